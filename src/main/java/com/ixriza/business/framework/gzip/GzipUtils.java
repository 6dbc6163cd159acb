/*
 * Converts between raw bytes and gzip data in memory: compress returns gzip bytes, and decompress
 * inflates gzip bytes and decodes them as UTF-8 text. An IOException, such as the ZipException
 * raised for input that is not gzip, is logged and produces null.
 */
package com.ixriza.business.framework.gzip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {

	public static byte[] compress(byte[] content) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
			gzipOutputStream.write(content);
			// closing finishes the gzip stream so the trailer is written
			gzipOutputStream.close();
			return byteArrayOutputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decompress(byte[] content) {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				content);
		// try-with-resources closes the gzip stream even when reading fails partway through.
		try (GZIPInputStream gzipInputStream = new GZIPInputStream(
					byteArrayInputStream, 32)) {
			InputStreamReader inputStreamReader = new InputStreamReader(
					gzipInputStream, "UTF-8");
			StringWriter outputStringWriter = new StringWriter();
			// Decoded text is copied 32 characters at a time until read returns -1.
			char[] buffer = new char[32];
			int index;
			while ((index = inputStreamReader.read(buffer)) != -1) {
				outputStringWriter.write(buffer, 0, index);
			}
			gzipInputStream.close();
			byteArrayInputStream.close();
			return outputStringWriter.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}



}
