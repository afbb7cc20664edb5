/*
 * Wraps one stream and one reused buffer. Each read fills the buffer as far as the file allows,
 * and getArray returns a trimmed copy, so call read first.
 */
package unnamed;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** Reads a file in blocks of a fixed size; only the last one may be shorter. */
public class FileBlockReader implements Closeable {
    private final InputStream in;
    private final byte[] block;
    private int length;

    public FileBlockReader(String path, int blockSize) throws IOException {
        in = new FileInputStream(path);
        block = new byte[blockSize];
    }

    /** Reads the next block: its length, or -1 at the end. */
    public int read() throws IOException {
        length = in.readNBytes(block, 0, block.length);
        // readNBytes returns fewer bytes only at the end, so an 8-byte file with blockSize 4 reads
        // 4, 4, then -1; a zero blockSize gives -1 at once.
        return length == 0 ? -1 : length;
    }

    public byte[] getArray() {
        // The copy keeps later reads from overwriting arrays already handed out.
        return Arrays.copyOf(block, length);
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
