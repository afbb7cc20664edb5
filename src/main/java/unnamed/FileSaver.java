/*
 * One shared instance keeps the path set by setFilePath for the next saveToPhone. The two calls
 * therefore go together in that order, and callers on different threads share that one path.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies a file to the phone's download folder. */
public class FileSaver {
    private static final FileSaver instance = new FileSaver();
    private String path;

    public static FileSaver getInstance() { return instance; }
    public FileSaver setFilePath(String path) { this.path = path; return this; }

    /** Copies the file and tells where it went; false when there is nothing to copy or it fails. */
    public boolean saveToPhone(SuperActivity activity, boolean quiet) {
        if (!FileUtil.isFileExist(path)) {
            ToastUtil.show(com.behc.diankongtong.R.string.common_failed, Toast.LENGTH_SHORT);
            return false;
        }
        // Example: path "/data/x/report.pdf" is copied to report.pdf in the storage Download
        // folder, and an existing file of that name is replaced.
        File dest = new File(FileUtil.getStoragePath("Download"), new File(path).getName());
        try {
            Files.copy(new File(path).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            ToastUtil.show(com.behc.diankongtong.R.string.common_failed, Toast.LENGTH_SHORT);
            return false;
        }
        // quiet hides only the success toast; every failure still shows one.
        if (!quiet) ToastUtil.show(AppUtils.getString(com.behc.diankongtong.R.string.file_preview_saved, dest.getPath()));
        return true;
    }
}
