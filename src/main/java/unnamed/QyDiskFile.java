/*
 * An immutable record of file id, store id, name and size. equals is not overridden, so two
 * instances with the same id are distinct to lists and maps.
 */
package unnamed;

/** A file of the enterprise disk. */
public class QyDiskFile {
    private final String fileId, name;
    private final long storeId, size;

    /**
     * The arguments come in the order id, store, name, size, which differs from the order the
     * fields are declared in.
     */
    public QyDiskFile(String fileId, long storeId, String name, long size) { this.fileId = fileId; this.storeId = storeId; this.name = name; this.size = size; }
    public String getFileId() { return fileId; }
    public long getStoreId() { return storeId; }
    public String getName() { return name; }
    public long getSize() { return size; }
}
