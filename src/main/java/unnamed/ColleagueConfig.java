/*
 * Reads the corp's anonymous-posting switch from ColleagueBbsService on every call, with nothing
 * cached.
 */
package unnamed;

import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

/** Colleague board switches set by the corp. */
public class ColleagueConfig {
    public static boolean isAnonymousEnabled() {
        return ColleagueBbsService.getService().isAnonymousEnabled();
    }
}
