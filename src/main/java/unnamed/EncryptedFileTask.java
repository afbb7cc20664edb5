/*
 * Plain holder with public, unchecked fields; the two path lists pair by index, so they must be
 * the same length.
 */
package unnamed;

import java.util.List;

/** Files to encrypt or decrypt, pairwise source to target, with the sealed session key (keyInfo) and the task's status. */
public class EncryptedFileTask {
    public List<String> sourcePaths;
    public List<String> targetPaths;
    public byte[] keyInfo;
    public int status;
}
