/*
 * Holds an immutable status and byte pair that fastjson can build through its annotated
 * constructor.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/** Data with the cipher's status code for it. */
public class CryptoResult {
    private final int status;
    private final byte[] data;

    /**
     * fastjson maps the JSON keys status and data onto these parameters, so the fields can stay
     * final without setters.
     */
    @JSONCreator
    public CryptoResult(@JSONField(name = "status") int status, @JSONField(name = "data") byte[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored array itself, so changing it changes this result.
     */
    public byte[] getData() {
        return data;
    }
}
