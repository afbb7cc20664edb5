// Stand-in for the mini-program runtime's check-verify-code response message (a host program's protocol).
package com.tencent.mm.protocal.protobuf;

public class CheckVerifyCodeResp {
    /** 0: the code is wrong; any other value: accepted. */
    public int status;
}
