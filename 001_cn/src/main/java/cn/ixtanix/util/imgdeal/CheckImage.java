/*
 * Loads images into ImageViews that carry their URL in the view tag. doTask looks first in an
 * in-memory WeakHashMap, then in ImageCacheManager's file cache, and only then starts an
 * ImageDownLoaderAsync, which puts the result back through add. doTaskWithNoCache skips both
 * lookups and goes straight to the download. The map is cleared whenever it holds more than 150
 * entries, and recycleBitmap recycles and drops every cached bitmap.
 */
package cn.ixtanix.util.imgdeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class CheckImage {

	/**
	 * Weak keys let an entry vanish once nothing else strongly references its key String.
	 */
	public WeakHashMap<String, Bitmap> hm = null;
	public Context context = null;

	public CheckImage(Context context) {
		this.context = context;
		hm = new WeakHashMap<String, Bitmap>();
	}

	public void recycleBitmap() {
		try {
			if (hm != null) {
				Iterator<Map.Entry<String, Bitmap>> it = hm.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, Bitmap> me = it.next();
					Bitmap b = me.getValue();
					if (b != null && !b.isRecycled()) {
						b.recycle();
						System.gc();
						// 尝试回收内存
					}
					// Removing through the iterator avoids ConcurrentModificationException while
					// walking the map.
					it.remove();
				}
				hm.clear();
			}
		} catch (Exception e) {
		}
	}

	public void add(String url, Bitmap bmp) {
		// The first bitmap for a URL wins. A later one for the same URL is ignored even if the
		// stored one has since been recycled.
		if (!hm.containsKey(url)) {
			hm.put(url, bmp);
		}
	}

	public void doTask(ImageView iv) {
		try {
			if (null != hm) {
				// At 151 entries the whole map is dropped before the lookup; older entries are not
				// evicted one by one.
				if (hm.size() > 150) {
					hm.clear();
				}
			}
			// A view without a tag throws here, and the catch logs the error without loading
			// anything.
			String url = iv.getTag().toString();
			// 1.高速缓存中查找
			if (hm.containsKey(url)) {
				Bitmap bmp = hm.get(url);
				// A recycled or null bitmap falls through to the file cache instead of being
				// shown.
				if (bmp != null && !bmp.isRecycled()) {
					iv.setImageBitmap(bmp);
					return;
				}
			}
			// 2.文件缓冲中查找
			Bitmap bmp = ImageCacheManager.getBmp(url, context);
			if (bmp != null) {
				iv.setImageBitmap(bmp);
				return;
			} else {
				// 3.网络中查找(异步下载) 绑定一个任务
				ImageInfo info = new ImageInfo();
				info.imageView = iv;
				info.checkImage = this;
				new ImageDownLoaderAsync(context).execute(info);
			}
		} catch (Exception e) {
			Log.e("CheckImage", "doTask failed", e);
		}

	}
	
	public void doTaskWithNoCache(ImageView iv) {
		try {
			if (null != hm) {
				if (hm.size() > 150) {
					hm.clear();
				}
			}
			ImageInfo info = new ImageInfo();
			info.imageView = iv;
			info.checkImage = this;
			new ImageDownLoaderAsync(context).execute(info);
		} catch (Exception e) {
		}

	}
}
