/*
 * Downloads an image through Picasso and saves it as a full-quality PNG in the app's cache
 * directory, then returns that file. When no file name is given, it builds one from the MD5 hex
 * digest of the URL plus a random suffix.
 */
package com.zenrezo.core.data.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageDownloader {

    /**
     * Blocks the caller while it loads and writes the image. The file goes to external cache when
     * that exists, and to internal cache otherwise.
     */
    public static File downloadToCache(Context context, String urlStr, String fileName) throws IOException {

        try {
            String secureUrl = urlStr.replace("http:", "https:");

            Bitmap bitmap = Picasso.get().load(secureUrl).get();

            // A null or empty name both lead to a generated name.
            if (fileName == null || fileName.equals(""))
            {
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("MD5");
                    // the file name is derived from the original url, not the https one
                    md.update(urlStr.getBytes());

                    byte byteData[] = md.digest();

                    //convert the bytes to hex format
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < byteData.length; i++) {
                        // Each digest byte is split into two nibbles, mapping 0-9 to '0'-'9' and
                        // 10-15 to 'a'-'f'; for example, 0x3F becomes "3f", and the 16 MD5 bytes
                        // give 32 characters.
                        byte hi = (byte)((byteData[i] & 0xf0) >> 4);
                        byte lo = (byte)(byteData[i] & 0x0f);
                        if (hi > 9) hi = (byte)(hi - 10 + 'a');
                        else hi = (byte)(hi + '0');
                        sb.append((char)hi);
                        if (lo > 9) lo = (byte)(lo - 10 + 'a');
                        else lo = (byte)(lo + '0');
                        sb.append((char)lo);
                    }
                    urlStr = sb.toString();

                } catch (NoSuchAlgorithmException e) {
                    // If MD5 is unavailable, urlStr keeps the raw URL text, and that text becomes
                    // the base of the file name.
                    e.printStackTrace();
                }

                // The random suffix runs from 0 to 999, so the same URL can give different names,
                // such as "3f..._427.png".
                fileName = String.format("%s_%d%s", urlStr, (int) (Math.random() * 1000), ".png");
            }


            FileOutputStream fos = null;
            File cacheDirFile = context.getExternalCacheDir();
            boolean cacheDir = (cacheDirFile != null);
            if (!cacheDir) cacheDirFile = context.getCacheDir();
            File catchFile = new File(cacheDirFile.getAbsolutePath(), fileName);

            try {
                fos = new FileOutputStream(catchFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                // Write errors are printed, not thrown, so the File is returned whether or not the
                // PNG was fully written.
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            return catchFile;

        } catch (Exception e) {
            throw e;
        }

    }


}
