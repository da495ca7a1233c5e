/*
 * Writes a loaded bitmap as a PNG into the app's cache directory and reports the file through a
 * FileSaveCallback. As a BitmapCallback, it receives the result of a BitmapLoadTarget load. With
 * no file name, the name comes from the cache key's MD5 hex digest plus a random suffix; otherwise
 * the given name is used. A null bitmap is reported as a null file.
 */
package me.melnedor.base.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageFileSaver implements BitmapCallback {

    public final FileSaveCallback callback;

    public final String fileName;

    public final String cacheKey;

    public final Context context;

    public ImageFileSaver (FileSaveCallback callback, String fileName, Context context, String cacheKey) {
        this.callback = callback;
        this.fileName = fileName;
        this.context = context;
        this.cacheKey = cacheKey;
    }

    @Override
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            callback.onFileSaved(null);
            return;
        }
        File file;
        // A null or empty file name selects the hash-based name, and cacheKey must then be
        // non-null.
        if (fileName == null || fileName.equals("")) {
            String key = this.cacheKey;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(key.getBytes());
                byte[] bytes = messageDigest.digest();

                StringBuilder sb = new StringBuilder();

                // Each digest byte becomes two lowercase hex characters, high nibble first: 0x3f
                // gives '3' (3+48) then 'f' (15-10+97). The 16-byte MD5 therefore yields 32
                // characters.
                for (int i = 0; i < bytes.length; i++) {
                    byte b = (byte) ((bytes[i] & 0xf0) >> 4);
                    b = (byte) (b > 9 ? b - 10 + 97 : b + 48);
                    sb.append((char) b);
                    b = (byte) (bytes[i] & 0x0f);
                    b = (byte) (b > 9 ? b - 10 + 97 : b + 48);
                    sb.append((char) b);
                }
                key = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // External cache is preferred, with internal cache as the fallback when external
            // storage is unavailable.
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            // A random number from 0 to 999 is appended, so one key can yield different files,
            // such as the hex digest followed by _417.png.
            file = new File(cacheDir.getAbsolutePath(), String.format("%s_%d%s", key, (int) (Math.random() * 1000), ".png"));
        } else {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            file = new File(cacheDir.getAbsolutePath(), this.fileName);
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a lossless format, the compression factor (100) is ignored
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The callback gets the file even when writing failed, because errors are only logged.
        callback.onFileSaved(file);
    }
}
