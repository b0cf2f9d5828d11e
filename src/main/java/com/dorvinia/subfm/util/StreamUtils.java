/*
 * Reads a stream to its end in 8 KB chunks, closes it even on failure, and decodes the bytes as
 * UTF-8.
 */
package com.dorvinia.subfm.util;

import java.io.*;

public class StreamUtils {
	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
