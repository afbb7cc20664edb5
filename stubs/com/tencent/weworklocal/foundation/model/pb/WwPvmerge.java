// Stands in for the native core's protobuf-nano messages of merged meeting members (never serialized here).
package com.tencent.weworklocal.foundation.model.pb;

/** Meeting members as the audio and video core merges them. */
public interface WwPvmerge {
    /** One member in the meeting. */
    final class PVMergeMember {
        public String username;
    }
}
