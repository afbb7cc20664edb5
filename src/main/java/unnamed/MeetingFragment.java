package unnamed;

import androidx.fragment.app.Fragment;

/** Base of the call and meeting screens' fragments. */
public class MeetingFragment extends Fragment {
}
