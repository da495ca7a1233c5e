/*
 * Holds a log name, a suffix and a VoNaLoggerImpl that the constructor builds once the directory,
 * file name and size limit pass their checks; a failed check throws IllegalArgumentException and
 * no logger is set.
 */
package com.pelretia.salida;

import java.io.File;
import java.io.IOException;

public class LogFileAppender {
    public String logName;
    public String logSuffix;
    public com.volokh.danylo.vonalogger.VoNaLogger logger;

    /**
     * Creates the disk logger writing to the file "filePrefix_logName" inside the given directory.
     */
    public LogFileAppender(String logName, File path, String filePrefix, int maxFileSize, boolean isWriteBuffer, String logSuffix) throws IOException {
        this.logName = logName;
        this.logSuffix = logSuffix;
        String str = filePrefix + "_" + logName;
        long maxSize = maxFileSize;
        Boolean writeBuffer = isWriteBuffer;
        // Checks run in the order directory, name, size. Only a size of exactly 0 is rejected; the
        // int is widened to long before that test.
        if (path == null) {
            throw new IllegalArgumentException("No log directory was specified. Please specify directory for log file");
        } else if (str == null) {
            throw new IllegalArgumentException("No log file name was specified. Please specify log file name");
        } else if (maxSize == 0L) {
            throw new IllegalArgumentException("No max file size specified. Please specify max file size");
        } else {
            this.logger = new com.volokh.danylo.vonalogger.VoNaLoggerImpl(path, str, maxSize, null, writeBuffer);
        }
    }
}
