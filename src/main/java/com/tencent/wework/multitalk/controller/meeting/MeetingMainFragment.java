package com.tencent.wework.multitalk.controller.meeting;

import com.tencent.wework.multitalk.controller.VoipOnCallFragment;

/** The meeting version of the call screen. */
public class MeetingMainFragment extends VoipOnCallFragment {
}
