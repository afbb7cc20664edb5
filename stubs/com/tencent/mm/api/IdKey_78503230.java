// Stand-in for the mini-program runtime's report keys (a host program): where a launch comes from.
package com.tencent.mm.api;

public class IdKey_78503230 {
    public enum FromScene { CONVERSATION }
}
