/*
 * Wraps the TBS reader: isInited asks whether its engine is loaded, and reload asks it to load the
 * engine, then runs done.
 */
package unnamed;

import com.tencent.tbs.reader.TbsFileInterfaceImpl;

/** The document reader engine that some file types need. */
public class FileReaderPlugin {
    public static boolean isInited() { return TbsFileInterfaceImpl.isEngineLoaded(); }
    /** Loads the engine; done runs on the main looper whether or not it loaded. */
    public static void reload(Runnable done) { TbsFileInterfaceImpl.initEngine(code -> done.run()); }
}
