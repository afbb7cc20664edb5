/*
 * Reads a forwarded disk message's file id out of UTF-8 JSON bytes into a ForwardInfo, whose
 * FileInfo keeps that id as UTF-8 bytes.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Enterprise-disk messages; forward info travels as UTF-8 JSON. */
public interface QyDiskProto {
    /** The disk file a forwarded message came from. */
    class ForwardInfo {
        public FileInfo fileInfo = new FileInfo();

        /**
         * Throws JSONException when the text is not a JSON object or has no fileId entry.
         */
        public static ForwardInfo parseFrom(byte[] data) throws JSONException {
            ForwardInfo f = new ForwardInfo();
            f.fileInfo.fileId = new JSONObject(new String(data, StandardCharsets.UTF_8)).getString("fileId").getBytes(StandardCharsets.UTF_8);
            return f;
        }
    }

    class FileInfo {
        public byte[] fileId;
    }
}
