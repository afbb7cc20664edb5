// Stands in for the native core's protobuf-nano meeting messages (local deployment side).
package com.tencent.weworklocal.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/** Meeting appointment messages. */
public interface VoipConference {

    /** One invited or joined member; memberFlag bits: 1 invited, 2 joined, 4 invite withdrawn, 8 removed. */
    final class MeetingMember extends MessageNano {
        public static final MeetingMember[] EMPTY_ARRAY = new MeetingMember[0];
        public long memberVid;
        public long memberFlag;
        public int status;
        public long dispOrder;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (memberVid != 0) out.writeUInt64(1, memberVid);
            if (memberFlag != 0) out.writeUInt64(2, memberFlag);
            if (status != 0) out.writeInt32(3, status);
            if (dispOrder != 0) out.writeUInt64(4, dispOrder);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (memberVid != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, memberVid);
            if (memberFlag != 0) size += CodedOutputByteBufferNano.computeUInt64Size(2, memberFlag);
            if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, status);
            if (dispOrder != 0) size += CodedOutputByteBufferNano.computeUInt64Size(4, dispOrder);
            return size;
        }

        @Override
        public MeetingMember mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: memberVid = in.readUInt64(); break;
                    case 16: memberFlag = in.readUInt64(); break;
                    case 24: status = in.readInt32(); break;
                    case 32: dispOrder = in.readUInt64(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** A meeting with its creator and members; orderType 1 means members keep dispOrder. */
    final class MeetingAppoint extends MessageNano {
        public long creator;
        public int status;
        public int orderType;
        public MeetingMember[] members = MeetingMember.EMPTY_ARRAY;
        public MeetingMember creatorInfo;

        public static MeetingAppoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingAppoint(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (creator != 0) out.writeUInt64(1, creator);
            if (status != 0) out.writeInt32(2, status);
            if (orderType != 0) out.writeInt32(3, orderType);
            for (MeetingMember m : members) out.writeMessage(4, m);
            if (creatorInfo != null) out.writeMessage(5, creatorInfo);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (creator != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, creator);
            if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            if (orderType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, orderType);
            for (MeetingMember m : members) size += CodedOutputByteBufferNano.computeMessageSize(4, m);
            if (creatorInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, creatorInfo);
            return size;
        }

        @Override
        public MeetingAppoint mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: creator = in.readUInt64(); break;
                    case 16: status = in.readInt32(); break;
                    case 24: orderType = in.readInt32(); break;
                    case 34:
                        MeetingMember m = new MeetingMember();
                        in.readMessage(m);
                        members = Arrays.copyOf(members, members.length + 1);
                        members[members.length - 1] = m;
                        break;
                    case 42:
                        if (creatorInfo == null) creatorInfo = new MeetingMember();
                        in.readMessage(creatorInfo);
                        break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** A host's microphone or camera control message. */
    final class PVControlMsg extends MessageNano {
        public int subtype;
        public int scene;
        public int controlType;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (subtype != 0) out.writeInt32(1, subtype);
            if (scene != 0) out.writeInt32(2, scene);
            if (controlType != 0) out.writeInt32(3, controlType);
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (subtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subtype);
            if (scene != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, scene);
            if (controlType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, controlType);
            return size;
        }

        @Override
        public PVControlMsg mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: subtype = in.readInt32(); break;
                    case 16: scene = in.readInt32(); break;
                    case 24: controlType = in.readInt32(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }
}
