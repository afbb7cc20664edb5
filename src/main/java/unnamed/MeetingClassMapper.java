/*
 * Replaces the generic fragment classes chosen by the base mapper with their meeting-specific
 * versions. It also extends the base type checks so the meeting classes are recognised. Each check
 * accepts the meeting class directly and otherwise defers to the base answer.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.VoipOnCallFragment;
import com.tencent.wework.multitalk.controller.VoipShareDocFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingInviteFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingMainFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingShareDocFragment;

public class MeetingClassMapper extends MeetingFragmentMapper {
    @Override
    public Class<? extends MeetingFragment> mapFragmentClass() {
        Class<? extends MeetingFragment> fragmentClass = super.mapFragmentClass();

        if (fragmentClass == VoipOnCallFragment.class) {
            return MeetingMainFragment.class;
        } else if (fragmentClass == VoipShareDocFragment.class) {
            return MeetingShareDocFragment.class;
        } else if (isMeetingInviteFragment(fragmentClass)) {
            return MeetingInviteFragment.class;
        }

        // Classes with no meeting counterpart pass through unchanged.
        return fragmentClass;
    }

    @Override
    public boolean isMeetingMainFragment(Class<? extends MeetingFragment> fragmentClass) {
        if (fragmentClass == MeetingMainFragment.class) {
            return true;
        }

        return super.isMeetingMainFragment(fragmentClass);
    }

    @Override
    public boolean isMeetingShareDocFragment(Class<? extends MeetingFragment> fragmentClass) {
        return fragmentClass == MeetingShareDocFragment.class || super.isMeetingShareDocFragment(fragmentClass);
    }

    @Override
    public boolean isMeetingInviteFragment(Class<? extends MeetingFragment> fragmentClass) {
        if (fragmentClass == MeetingInviteFragment.class) {
            return true;
        }

        return super.isMeetingInviteFragment(fragmentClass);
    }
}
