package com.tencent.wework.multitalk.controller.meeting;

import unnamed.MeetingFragment;

/** The meeting's invite screen. */
public class MeetingInviteFragment extends MeetingFragment {
}
