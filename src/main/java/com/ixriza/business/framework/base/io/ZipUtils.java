/*
 * Extracts a ZIP archive into a destination directory, reading entries in order and copying each
 * file through a buffer of bufferSize bytes. The public File overload opens a stream and passes it
 * to the private stream version, which creates the destination, rejects any entry whose canonical
 * path leaves it, creates directory entries and missing parent folders, and overwrites existing
 * files.
 */
package com.ixriza.business.framework.base.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {
	/**
	 * Shared by every call; it sizes the copy buffer, the buffered input and each buffered output.
	 */
	public static int bufferSize = 1024;
	
	public static void unzip(File file, String destination) throws IOException {
		unzip(new FileInputStream(file), destination);
	}

	private static void unzip(InputStream is, String destination) throws IOException {
		final byte[] buffer = new byte[bufferSize];
		// Makes entry names land as children, e.g. "out" plus "a.txt" gives "out/a.txt".
		if (!destination.endsWith("/")) destination += "/";

		File destinationFile = new File(destination);
		if (!destinationFile.isDirectory())
			destinationFile.mkdirs();
		String destinationPath = destinationFile.getCanonicalPath();

		ZipInputStream zi = new ZipInputStream(new BufferedInputStream(is, bufferSize));
		ZipEntry ze;
		try {
			while ((ze = zi.getNextEntry()) != null) {
				String filePath = destination + ze.getName();
				File file = new File(filePath);

				// reject entries that would be written outside the destination directory
				String canonicalPath = file.getCanonicalPath();
				// Example: destination /data/out and entry ../x resolve to /data/x, which fails
				// both tests and aborts the extraction with an IOException.
				if (!canonicalPath.equals(destinationPath)
						&& !canonicalPath.startsWith(destinationPath + File.separator)) {
					throw new IOException("Zip entry outside of destination: " + ze.getName());
				}

				if (ze.isDirectory()) {
					if (!file.isDirectory())
						file.mkdirs();
					continue;
				}
				File parent = file.getParentFile();
				if ((parent != null) && (!parent.isDirectory())) {
					parent.mkdirs();
				}
				// Opened with append false, so an existing file of the same name is replaced.
				final FileOutputStream fOut = new FileOutputStream(file, false);
				final BufferedOutputStream bufferOut = new BufferedOutputStream(fOut, bufferSize);
				int byteCount;
				try {
					while ((byteCount = zi.read(buffer, 0, bufferSize)) != -1) {
						bufferOut.write(buffer, 0, byteCount);
					}
					zi.closeEntry();
				} finally {
					bufferOut.flush();
					bufferOut.close();
				}
			}
		} finally {
			zi.close();
		}
	}
}
