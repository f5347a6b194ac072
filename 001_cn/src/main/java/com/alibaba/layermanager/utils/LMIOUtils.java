/*
 * Stream helpers that read a whole stream into memory and close streams while ignoring
 * IOException.
 */
package com.alibaba.layermanager.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LMIOUtils {
	
	public static String getString(InputStream in) {
		byte[] obj = getBytes(in);
		// Bytes are decoded with the platform default charset; a failed read gives null.
		return obj == null ? null : new String(obj);
	}

	public static byte[] getBytes(InputStream in) {
		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			// Reads in 8192-byte chunks; the stream is closed on success and on failure, and an
			// IOException yields null.
			byte[] ba = new byte[1024 * 8];
			int readSize = -1;
			while ((readSize = in.read(ba)) != -1) {
				bao.write(ba, 0, readSize);
			}
			in.close();
			return bao.toByteArray();
		} catch (IOException e) {
		} finally {
			closeQuietly(in);
		}
		return null;
	}

	public static void closeQuietly(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}
	}

	public static void closeQuietly(OutputStream out) {
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
		}
	}

}
