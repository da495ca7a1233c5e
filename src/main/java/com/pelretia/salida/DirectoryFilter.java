/*
 * Accepts only names that resolve to a directory inside the given folder.
 */
package com.pelretia.salida;

import java.io.File;
import java.io.FilenameFilter;

public final class DirectoryFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return new File(dir, filename).isDirectory();
    }
}
