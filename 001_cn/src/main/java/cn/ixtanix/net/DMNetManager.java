/*
 * Implements NetConstants with a reader that drains a stream into memory as UTF-8 text; close does
 * nothing.
 */
package cn.ixtanix.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DMNetManager implements NetConstants {
	
	@Override
	public String getContentByString(InputStream is) throws IOException {
		if (is != null) {
			ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
			byte[] bufferArray = new byte[4096];
			int len = -1;
			try {
				while ((len = is.read(bufferArray)) != -1) {
					outSteam.write(bufferArray, 0, len);
				}
			} finally {
				// The input stream is closed even when a read throws; null input returns null.
				is.close();
			}
			String content = outSteam.toString("UTF-8");
			outSteam.close();
			return content.toString();
		}
		return null;
	}	


	@Override
	public void close() {
	}

}
