/*
 * Holds one fragment class, set fluently and handed back unchanged by mapFragmentClass, and tests
 * classes against the known call screens. The main and share-doc tests compare class identity, so
 * a subclass of either does not match, while the invite test accepts subclasses too.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.VoipOnCallFragment;
import com.tencent.wework.multitalk.controller.VoipShareDocFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingInviteFragment;

/** Chooses the fragment class a call screen shows; the generic call fragments map to themselves. */
public class MeetingFragmentMapper {
    private Class<? extends MeetingFragment> fragmentClass;

    public MeetingFragmentMapper setFragmentClass(Class<? extends MeetingFragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public Class<? extends MeetingFragment> mapFragmentClass() {
        return fragmentClass;
    }

    public boolean isMeetingMainFragment(Class<? extends MeetingFragment> fragmentClass) {
        return fragmentClass == VoipOnCallFragment.class;
    }

    public boolean isMeetingShareDocFragment(Class<? extends MeetingFragment> fragmentClass) {
        return fragmentClass == VoipShareDocFragment.class;
    }

    /** Any invite screen, that is the invite fragment or a subclass of it. */
    public boolean isMeetingInviteFragment(Class<? extends MeetingFragment> fragmentClass) {
        // A null class gives false here instead of failing in isAssignableFrom.
        return fragmentClass != null && MeetingInviteFragment.class.isAssignableFrom(fragmentClass);
    }
}
