/*
 * Runnable that adds one entry per run to the file laost by reading the whole file, appending
 * "<current millis>-<tag>", trimming to the last 50 lines and overwriting the file. It does
 * nothing when the context or the external cache directory is null. I/O errors are printed rather
 * than thrown.
 */
package com.pelretia.salida;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 * Appends a timestamped line to the "laost" file in the external cache dir, keeping only the last 50 lines.
 */
public final class LogFileWriter implements Runnable
{
	public final Context context;
	public final String tag;

	public LogFileWriter(final Context context, final String tag)
	{
		this.context = context;
		this.tag = tag;
	}

	@Override
	public void run() {
		if (context != null)
		{
			final File extDir = context.getExternalCacheDir();
			if (extDir != null)
			{
				final String filePath = extDir.getPath() + File.separator + "laost";
				// For tag "sync" at millis 1000 the entry is "1000-sync".
				String fileContent = System.currentTimeMillis() + "-" + tag;

				// Read old values, if any
				String oldContent = null;
				final File file = new File(filePath);
				try {
					BufferedReader br = new BufferedReader(new FileReader(file));
					String line;
					StringBuilder sb = new StringBuilder();
					// Each old line gets a trailing newline, so the new entry lands on its own
					// line.
					while ((line = br.readLine()) != null) {
						sb.append(line).append("\n");
					}
					oldContent = sb.toString();
				} catch (final FileNotFoundException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				}
				if (oldContent != null)
				{
					fileContent = oldContent + fileContent;
				}

				// Check for limit
				if (fileContent.split("\r\n|\r|\n").length > 50)
				{
					final String[] lines = fileContent.split("\r\n|\r|\n");
					fileContent = TextUtils.join("\n", Arrays.copyOfRange(lines, lines.length - 50, lines.length));
				}

				// Save data
				try {
					// Overwrites instead of appending, because fileContent already holds the old
					// lines.
					final FileOutputStream fos = new FileOutputStream(file.getPath());
					fos.write(fileContent.getBytes());
					fos.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
