package unnamed;

/** Another name for AppUtils. */
public class WwUtil extends AppUtils {
}
