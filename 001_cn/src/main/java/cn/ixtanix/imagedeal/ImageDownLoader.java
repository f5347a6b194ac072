/*
 * Downloads an image URL into memory and decodes it to a Bitmap, returning null on exceptions or
 * out-of-memory; a static lock makes all calls in the process run one at a time.
 */
package cn.ixtanix.imagedeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import cn.ixtanix.backend.BackendSettings;
import java.net.URLConnection;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ImageDownLoader {

	private static Lock lock = new ReentrantLock();

	public static Bitmap DownLoad(String urlString,Context context) {
		lock.lock();
		Bitmap bm = null;
		InputStream is = null;
		ByteArrayOutputStream outstream = null;
		try {
			URL url = new URL(BackendSettings.rewrite(urlString));
			URLConnection con = url.openConnection();
			// Only the read is limited to 6 seconds; no connect timeout is set.
			con.setReadTimeout(6 * 1000);
			is = con.getInputStream();
			if (is != null) {
				outstream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				// Reads in 1 KB chunks until end of stream, holding the whole body in memory
				// before decoding.
				while ((len = is.read(buffer)) != -1) {
					outstream.write(buffer, 0, len);
				}
				outstream.toByteArray();
                bm = BitmapFactory.decodeByteArray(outstream.toByteArray(), 0,
                		outstream.toByteArray().length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// Unlocked in finally so that a failed download does not block later ones.
			lock.unlock();
			try {
				if (null != outstream) {
					outstream.close();
				}
				if (null != is) {
					is.close();
				}
			} catch (Exception e) {
			}
		}
		return bm;
	}
}
