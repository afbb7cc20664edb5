// Stand-in for the file reader SDK's entry point (document and archive reader engine).
package com.tencent.tbs.reader;

import android.os.Handler;
import android.os.Looper;

/** The engine starts on request; until then documents that need it cannot be opened. */
public class TbsFileInterfaceImpl {
    private static final String[] EXTS = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub", "zip", "rar", "7z"};
    private static volatile boolean inited;

    public static boolean canOpenFileExt(String ext) {
        for (String e : EXTS) if (e.equalsIgnoreCase(ext)) return true;
        return false;
    }

    public static boolean isEngineLoaded() { return inited; }

    /** Loads the engine; done runs on the main looper with 0 on success. */
    public static void initEngine(IReaderCallback done) {
        new Handler(Looper.getMainLooper()).post(() -> { inited = true; done.onResult(0); });
    }

    public interface IReaderCallback { void onResult(int code); }
}
