package com.tencent.wework.msg.controller;

/** The file page for messages of the SaaS side, which cannot be favorited. */
public class SaasFileDownloadPreviewFragment extends FileDownloadPreviewBaseFragment {
}
