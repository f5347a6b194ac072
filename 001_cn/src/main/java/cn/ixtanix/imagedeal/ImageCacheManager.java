/*
 * Stores and loads bitmaps in two on-disk caches and reports or clears their size. One cache lives
 * in the app's files directory under MD5 names from DMHttpConnectionClassic (saveBmp, getBmp), and
 * clearBitmaps prunes it before each write. The other lives in the CACHE folder on external
 * storage or, when that is unmounted, in the app cache directory, under StringUtil MD5 names with
 * a .jpeg suffix (saveBmpToSD, getBmpFromSD). clearImageAllCache and getBitmapImageCacheSize act
 * instead on the image loader library's disk cache.
 */
package cn.ixtanix.imagedeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.ixtanix.net.DMHttpConnectionClassic;
import cn.ixtanix.util.StringUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ImageCacheManager {

	private static ImageLoader imageLoader = ImageLoader.getInstance();

	// 自己缓存的图片文件目录
	public static final String CACHE = "damai/cache";
	public static final String CACHE2 = "damai/imagecache";

	/**
	 * Falls back to the internal cache directory when external storage is not mounted, and creates
	 * the CACHE folder if needed; since it runs on every save and load, the folder is recreated
	 * after deletion.
	 */
	public static String getSDPath(Context context) {
		String path = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			path = context.getCacheDir().getAbsolutePath();
		}
		File dir = new File(path + File.separator + CACHE);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String getSDPath2(Context context) {
		String path = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			path = context.getCacheDir().getAbsolutePath();
		}
		File dir = new File(path + File.separator + CACHE2);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static Bitmap getBmpFromSD(String url, Context context) throws OutOfMemoryError {
		Bitmap bitmap = null;
		try {
			// The name must match saveBmpToSD: StringUtil MD5 plus ".jpeg". getBmp uses
			// DMHttpConnectionClassic.getMD5 instead, so the two caches cannot read each other's files.
			String k = StringUtil.getMD5Str(url) + ".jpeg";
			String filename = getSDPath(context) + File.separator + k;
			File file = new File(filename);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(filename);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			// On out-of-memory the shared in-memory bitmap cache is emptied and released, and null
			// is returned.
			CheckImage.clearAllBitmap();
		}
		return bitmap;
	}

	public static Bitmap getBmp(String key, Context context) throws OutOfMemoryError {
		Bitmap bitmap = null;
		try {
			String k = DMHttpConnectionClassic.getMD5(key);
			String filename = context.getFilesDir() + File.separator + k;
			File file = new File(filename);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(filename);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			Log.i("aa", "OutOfMemoryError~~~~~~~getBmp------sdcard-----");
		}
		return bitmap;
	}

	/**
	 * Decodes any file path as given; returns null when the file is missing or decoding fails.
	 */
	public static Bitmap getBmp(String path) throws OutOfMemoryError {
		Bitmap bitmap = null;
		try {
			String filename = path;
			File file = new File(filename);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(filename);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			Log.i("aa", "OutOfMemoryError~~~~~~~getBmp------sdcard-----");
		}
		return bitmap;
	}

	/**
	 * 
	 * @param urlString
	 *            图片存入SD卡的文件名，用url的MD5值代替
	 * @return 文件所在的路径
	 */
	public static String saveBmpToSD(String urlString, Bitmap bm, Context c) {
		String path = "";
		if (bm != null) {
			String k = StringUtil.getMD5Str(urlString) + ".jpeg";
			FileOutputStream fos = null;
			try {
				// Prunes the files-directory cache, not this folder.
				clearBitmaps(c);
				File file = new File(getSDPath(c));
				if (file.exists() && file.isDirectory()) {
					// Every file already in the folder is deleted first, so afterwards the folder
					// holds only the image being saved.
					for (File temp : file.listFiles()) {
						temp.delete();
					}
				} else {
					file.mkdirs();
				}
				path = getSDPath(c) + File.separator + k;
				File f = new File(path);
				if (!f.exists()) {
					f.createNewFile();
				}

				fos = new FileOutputStream(path);
				// Written as JPEG at quality 100, whatever format the bitmap came from.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
				}
			}
		}
		// Empty when bm is null or when an error occurs before the path is built.
		return path;
	}

	public static void saveBmp(String urlString, Bitmap bm,Context c) {
		if (null != bm) {
			String k = DMHttpConnectionClassic.getMD5(urlString);
			Log.i("aa", "kkk----" + k);
			FileOutputStream fos = null;
			try {
				clearBitmaps(c);
				// MODE_PRIVATE overwrites an existing file of the same name, so saving a URL again
				// replaces its image.
				fos = c.openFileOutput(k, Context.MODE_PRIVATE);
				File f = new File(c.getFilesDir(), k);
				Log.i("aa", "kkk--" + f.getAbsolutePath());
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	public static int getBitmapCacheSize(Context context){
		int size = 0;
		try{
			File path = new File(context.getFilesDir()+File.separator);
			File[] files = path.listFiles();
			for(File file:files){
				size += file.length();
			}
		}catch(Exception e){
			return size;
		}
		// Integer megabytes, rounded down: 5,500,000 bytes gives 5.
		return size/1024/1024;
	}
	
	public static int getBitmapImageCacheSize(Context context){
		int size = 0;
		try{
			// Measures the image loader library's disk cache, the one clearImageAllCache empties.
			File cacheDir = StorageUtils.getCacheDirectory(context);
			File[] files = cacheDir.listFiles();
			for(File file:files){
				size += file.length();
			}
		}catch(Exception e){
			return size;
		}
		return size/1024/1024;
	}

	private static class Mycomparator implements Comparator<File> {

		// 按修改时间从旧到新排序
		@Override
		public int compare(File object1, File object2) {
			return Long.compare(object1.lastModified(), object2.lastModified());
		}

	}

	private static void clearBitmaps(Context context) {
		try {
			File path = new File(context.getFilesDir() + File.separator);
			File[] files = path.listFiles();
			// Pruning starts only above 400 files and keeps the 200 most recently modified; with
			// 450 files the 250 oldest are deleted.
			if (files.length > 400) {
				ArrayList<File> fileList = new ArrayList<File>();
				for (File file : files) {
					fileList.add(file);
				}
				Mycomparator comparator = new Mycomparator();

				// Sorted oldest first by Mycomparator, so the loop below deletes from the front.
				Collections.sort(fileList, comparator);

				int delSum = fileList.size() - 200;
				for (int i = 0; i < delSum; i++) {
					File file = fileList.get(i);
					file.delete();
				}
			}
		} catch (Exception e) {
			// Errors, including a null listing, simply leave the directory unpruned.
			return;
		}
	}

	public static boolean clearAllCache(Context context) {
		boolean res = true;
		try {
			File path = new File(context.getFilesDir() + File.separator);
			File[] files = path.listFiles();
			// Deletes every file in the files directory, not only images; returns false only if
			// listing or deleting throws.
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				f.delete();
			}
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	public static boolean clearImageAllCache(Context context) {
		boolean res = true;
		imageLoader.clearDiskCache();
		// Always true; the library call's outcome is not checked.
		return res;
	}
}
