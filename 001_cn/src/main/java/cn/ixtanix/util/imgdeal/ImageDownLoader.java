/*
 * Fetches a bitmap by URL on the calling thread. It returns the file-cached copy from
 * ImageCacheManager when one exists; otherwise it downloads the bytes, decodes them and saves the
 * result back to the file cache. It blocks on network I/O, which Android rejects on the main
 * thread, and unlike ImageDownLoaderAsync it never touches CheckImage's memory map.
 */
package cn.ixtanix.util.imgdeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownLoader {
	public static Bitmap DownLoad(String url, Context context) {
		InputStream is = null;
		ByteArrayOutputStream outstream = null;
		Bitmap bmp = ImageCacheManager.getBmp(url, context);
		if (bmp == null) {
			try {
				URL urlStr = new URL(url);
				// Only a 6-second read timeout is set; connecting uses the default timeout.
				URLConnection conn = urlStr.openConnection();
				// 设置超时
				conn.setReadTimeout(6000);
				is = conn.getInputStream();
				if (is != null) {
					outstream = new ByteArrayOutputStream();
					int len = -1;
					byte[] buffer = new byte[1024];
					// The whole body is buffered before decoding.
					while ((len = is.read(buffer)) != -1) {
						outstream.write(buffer, 0, len);
					}
					outstream.toByteArray();
					bmp = BitmapFactory.decodeByteArray(outstream.toByteArray(), 0,
							outstream.toByteArray().length);
				}
				// Any exception leaves bmp null, so a failed download returns null and caches
				// nothing.
				if (bmp != null) {
					ImageCacheManager.saveBmp(url, bmp, context);
				}
			} catch (Exception e) {
			} finally {
				try {
					if (outstream != null) {
						outstream.close();
					}
					if (is != null)
						is.close();
				} catch (Exception e) {
				}
			}
		}
		return bmp;
	}

}
