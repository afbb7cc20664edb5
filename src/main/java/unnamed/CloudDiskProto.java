/*
 * Serialises cloud-disk file entries to and from UTF-8 JSON bytes.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Cloud-disk messages; entries travel as UTF-8 JSON. */
public interface CloudDiskProto {
    /** A cloud-disk file entry. */
    class FileEntry {
        public String objectId, name;
        public long size;

        public static FileEntry parseFrom(byte[] data) throws JSONException {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            FileEntry e = new FileEntry();
            // objectId is required, and getString throws JSONException when it is absent; a
            // missing name reads as empty and a missing size as 0.
            e.objectId = o.getString("objectId");
            e.name = o.optString("name");
            e.size = o.optLong("size");
            return e;
        }

        public byte[] toByteArray() throws JSONException {
            // Writes the same three keys that parseFrom reads, so an entry round-trips through
            // these bytes.
            return new JSONObject().put("objectId", objectId).put("name", name).put("size", size).toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
