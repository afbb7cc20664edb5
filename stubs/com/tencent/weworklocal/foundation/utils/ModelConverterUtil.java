// Stands in for the native core's converter between its local and SaaS protobuf-nano models.
package com.tencent.weworklocal.foundation.utils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.weworklocal.foundation.model.pb.VoipConference;

/** Converts between messages of the same wire format by going through their bytes. */
public final class ModelConverterUtil {

    private ModelConverterUtil() {
    }

    /** Merges src's bytes into dst and returns dst; a null src leaves dst as it is. */
    public static <T extends MessageNano> T mergeFrom(T dst, MessageNano src) {
        if (src == null) {
            return dst;
        }
        try {
            return MessageNano.mergeFrom(dst, MessageNano.toByteArray(src));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static com.tencent.wework.foundation.model.pb.VoipConference.MeetingMember convertToSaasMeetingMember(
            VoipConference.MeetingMember member) {
        return mergeFrom(new com.tencent.wework.foundation.model.pb.VoipConference.MeetingMember(), member);
    }
}
