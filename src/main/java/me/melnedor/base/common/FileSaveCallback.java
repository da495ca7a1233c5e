/*
 * Receives the saved image file, or null when there was no bitmap to save.
 */
package me.melnedor.base.common;

import java.io.File;

public interface FileSaveCallback {
    void onFileSaved(File file);
}
