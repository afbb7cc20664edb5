package com.tencent.wework.multitalk.controller;

import unnamed.MeetingFragment;

/** The screen of a call in progress. */
public class VoipOnCallFragment extends MeetingFragment {
}
