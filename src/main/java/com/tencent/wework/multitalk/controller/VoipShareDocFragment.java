package com.tencent.wework.multitalk.controller;

import unnamed.MeetingFragment;

/** The screen of a document shared in a call. */
public class VoipShareDocFragment extends MeetingFragment {
}
