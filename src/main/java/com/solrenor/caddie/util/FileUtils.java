/*
 * Reads a file or stream into a single string and writes a string to a file, closing streams in
 * finally blocks.
 */
package com.solrenor.caddie.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

	public static String readFile(File file) throws IOException {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			// readStream closes its reader, which closes this stream as well; the second close in
			// finally comes after that.
			return readStream(is);
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	public static String readStream(InputStream is) throws IOException {
		BufferedReader r = null;
		StringBuffer sb = new StringBuffer();

		try {
			// Decodes with the platform default charset.
			r = new BufferedReader(new InputStreamReader(is));

			String line = null;
			while ((line = r.readLine()) != null) {
				// readLine strips line terminators and none are added back, so "a\nb" becomes
				// "ab".
				sb.append(line);
			}
		} finally {
			if (r != null) {
				r.close();
			}
		}

		return sb.toString();
	}

	public static void writeFile(File file, String s) throws IOException {
		DataOutputStream dos = null;
		try {
			// FileOutputStream without append truncates, so the file is replaced, not extended.
			dos = new DataOutputStream(new FileOutputStream(file));
			dos.write(s.getBytes());
		} finally {
			if (dos != null) {
				dos.close();
			}
		}

	}
}
