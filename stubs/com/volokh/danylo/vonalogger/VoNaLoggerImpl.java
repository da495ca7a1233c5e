// Stand-in for VoNaLogger (com.volokh.danylo.vonalogger, not served): a small working version. It
// creates its log file "<name>.log" in the given folder, as the library does when it is built.
package com.volokh.danylo.vonalogger;

import java.io.File;
import java.io.IOException;

public class VoNaLoggerImpl implements VoNaLogger {

    public VoNaLoggerImpl(File logDir, String logFileName, long maxFileSize, Integer minimumEntriesCount,
                          Boolean writeBuffer) throws IOException {
        if (!logDir.isDirectory() && !logDir.mkdirs()) {
            throw new IOException("Cannot create the log directory " + logDir);
        }
        new File(logDir, logFileName + ".log").createNewFile();
    }
}
