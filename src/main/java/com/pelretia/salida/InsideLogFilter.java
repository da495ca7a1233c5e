/*
 * Selects files whose name starts with "inside_log_", the prefix used by InsideLogFileProvider.
 */
package com.pelretia.salida;

import java.io.File;
import java.io.FilenameFilter;

public class InsideLogFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("inside_log_");
    }
}
