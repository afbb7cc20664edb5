/*
 * Both directions go through fastjson; deserialize turns any runtime failure while parsing into
 * null, so callers test for null instead of catching.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

/** Cipher messages to bytes and back, as JSON with byte arrays in Base64; bytes that don't parse give null. */
public final class MessageSerializer {
    public static byte[] serialize(Object value) {
        return JSON.toJSONBytes(value);
    }

    public static <T> T deserialize(byte[] data, Class<T> type) {
        try {
            return JSON.parseObject(data, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
