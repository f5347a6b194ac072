/*
 * Caches bitmaps as files in the app's private files directory, one file per image, named by
 * Common.getMD5 of its URL. getBmp decodes the file if it exists, saveBmp trims the directory and
 * writes the bitmap as JPEG, and clearAllImageCache deletes every file in that directory. Failures
 * are caught, so callers get null or false rather than exceptions.
 */
package cn.ixtanix.util.imgdeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ixtanix.util.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FileTimeComparator;

public class ImageCacheManager {

	protected static Bitmap getBmp(String url, Context context) {
		try {
			String encryptUrl = Common.getMD5(url);
			String imgPath = context.getFilesDir() + File.separator + encryptUrl;
			Bitmap bmp = null;
			if (new File(imgPath).exists()) {
				// decodeFile returns null for a file that isn't a decodable image, so a corrupt
				// entry reads as a miss.
				bmp = BitmapFactory.decodeFile(imgPath);
			}
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}

	protected static void saveBmp(String url, Bitmap pic, Context context) {
		if (pic != null) {
			String encryptUrl = Common.getMD5(url);
			FileOutputStream fos = null;
			try {
				try {
					// 文件缓冲文件个数>400时,删除排序在前的文件,只保留200个
					File[] cacheImageFiles = new File(context.getFilesDir() + File.separator).listFiles();
					// Keeps the last 200 files in FileTimeComparator order, so 401 files means the
					// first 201 are deleted. A null listFiles result throws here; the inner catch
					// then skips trimming, and the save still goes ahead.
					if (cacheImageFiles.length > 400) {
						List<File> fileList = new ArrayList<File>();
						for (File file : cacheImageFiles) {
							fileList.add(file);
						}
						Collections.sort(fileList, new FileTimeComparator((byte) 0));
						for (int i = 0, n = fileList.size() - 200; i < n; i++) {
							fileList.get(i).delete();
						}
					}
				} catch (Exception e) {
				}

				// MODE_PRIVATE replaces any existing file of that name, so saving a URL twice
				// overwrites it. The file lands in getFilesDir, the same directory getBmp reads.
				fos = context.openFileOutput(encryptUrl, Context.MODE_PRIVATE);
				// JPEG has no alpha channel, so transparency is not kept when the file is decoded
				// again.
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (Exception e) {
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public static boolean clearAllImageCache(Context context) {
		try {
			File[] cacheImageFiles = new File(context.getFilesDir() + File.separator).listFiles();
			// The first exception stops the loop and returns false, leaving the remaining files.
			// delete's own false results are ignored, so true means no exception, not that every
			// file is gone.
			for (int i = 0; i < cacheImageFiles.length; i++) {
				cacheImageFiles[i].delete();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
