/*
 * Extracts a zip archive from the app's assets into outputDirectory, creating folders as needed.
 * With isReWrite false, an entry whose target already exists is left untouched, and getNextEntry
 * skips its data. The zip stream is closed in the finally block even when extraction fails.
 */
package com.garbeno.aibushishu.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipAssets {
	public static void unZip(Context context, String assetName,
			String outputDirectory, boolean isReWrite) throws IOException {
		File file = new File(outputDirectory);
		if (!file.exists()) {
			file.mkdirs();
		}
		InputStream inputStream = context.getAssets().open(assetName);
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
		try {
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			// One 1 MiB (1048576-byte) buffer is reused for every file.
			int BUFFER_SIZE = 1 * 1024 * 1024;
			byte[] buffer = new byte[BUFFER_SIZE];
			int count = 0;

			while (zipEntry != null) {
				if (zipEntry.isDirectory()) {

					file = new File(outputDirectory + File.separator
							+ zipEntry.getName());
					if (!isReWrite && file.exists()) {

					} else {
						file.mkdir();
					}
				} else {
					file = new File(outputDirectory + File.separator
							+ zipEntry.getName());

					if (!isReWrite && file.exists()) {

					} else {
						// Parent folders are made here because a file entry may come before its
						// directory entry, or have none.
						file.getParentFile().mkdirs();
						file.createNewFile();
						FileOutputStream fileOutputStream = new FileOutputStream(
								file);

						try {
							// read returns only the current entry's bytes and returns -1 at the
							// entry's end, which stops this loop.
							while ((count = zipInputStream.read(buffer)) > 0) {
								fileOutputStream.write(buffer, 0, count);
							}
						} finally {
							fileOutputStream.close();
						}
					}
				}

				zipEntry = zipInputStream.getNextEntry();
			}
		} finally {
			zipInputStream.close();
		}
	}
}
