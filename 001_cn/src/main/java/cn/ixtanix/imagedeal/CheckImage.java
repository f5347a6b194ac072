/*
 * Caches decoded bitmaps in memory by URL and fills ImageViews either from that cache or from a
 * background download. Callers put the URL in the view's tag. doTask shows a cached, non-recycled
 * bitmap at once; otherwise it blanks the view and passes an ImageInfo, which carries this
 * instance, to ImageDownLoaderAsync. clearAllBitmap releases every cached bitmap.
 */
package cn.ixtanix.imagedeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.ixtanix.util.LogUtil;

import java.util.Iterator;
import java.util.WeakHashMap;

public class CheckImage {

	/**
	 * Holds the most recently constructed instance.
	 */
	public static CheckImage instance = null;
	/**
	 * Static and created only once, so every instance shares it; because the map is weak on its
	 * keys, an entry can vanish once its URL string is no longer referenced.
	 */
	public static WeakHashMap<String, Bitmap> hm = null;
	public Context context = null;
	
	public static final int maxCount = 50;
	
	public interface DownloadBitmap {
		void onLoadComplete(Bitmap bitmap);
	}
	public CheckImage(Context context) {
		super();
		this.context = context;
		if(hm==null)hm = new WeakHashMap<String, Bitmap>();
		instance = this;
	}

	public void add(String url, Bitmap bm) {
		synchronized (hm) {
			// The first bitmap stored for a URL wins.
			if (!hm.containsKey(url)) {
				hm.put(url, bm);
			}
		}
	}

	public void doTask(ImageView imgView,boolean isRound) throws OutOfMemoryError {
		doTask(imgView, null, isRound);
	}
	
	public void doTask(ImageView imgView) throws OutOfMemoryError {
		doTask(imgView, false);
	}

	public void doTask(ImageView imgView, DownloadBitmap loadComplete,boolean isRound)
			throws OutOfMemoryError {
		try {
			// Once there are more than 50 entries, the whole cache is emptied rather than trimmed.
			// The bitmaps are not recycled, since other views may still be showing them.
			if (hm!=null && hm.size() > maxCount) {
				synchronized (hm) {
					hm.clear();
				}
			}

			// A view without a tag throws here; the exception is caught and printed, so nothing is
			// shown or loaded.
			String url = imgView.getTag().toString();

			if (hm.containsKey(url)) {
				Bitmap bm = hm.get(url);
				if (bm != null && !bm.isRecycled()) {
					LogUtil.i("bitmap", "from ram");
					if(isRound){
						// The rounded copy is shown but not cached.
						bm = ToolsForImage.getRoundedCornerBitmap(bm);
					}
					imgView.setImageBitmap(bm);
					if (loadComplete != null) {
						loadComplete.onLoadComplete(bm);
					}
					return;
				}
			}

			ImageInfo imageInfo = new ImageInfo();
			imageInfo.checkImage = this;
			imageInfo.imageView = imgView;
			imageInfo.isRound = isRound;
			imageInfo.isReadCache = true;
			imageInfo.imageView.setImageBitmap(null);
			new ImageDownLoaderAsync(context, loadComplete).execute(imageInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doTask(ImageView imgView, DownloadBitmap loadComplete)
			throws OutOfMemoryError {
		doTask(imgView, loadComplete, false);
	}
	/**
	 * 
	 * @param imgView 图片控件
	 */
	public void doTaskWithNoCache(ImageView imgView)throws OutOfMemoryError{
		try {
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.checkImage = this;
			imageInfo.imageView = imgView;
			// No callback is passed and isRound is not set.
			imageInfo.isReadCache = false;
			new ImageDownLoaderAsync(context).execute(imageInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearAllBitmap() {

		if (hm == null) {
			return;
		}
		synchronized (hm) {
			Iterator<String> it;
			try {
				if (hm != null && hm.size() > 0) {
					it = hm.keySet().iterator();
					String key;
					Bitmap bit;
					while (it.hasNext()) {
						key = it.next();
						bit = hm.get(key);
						// Removing through the iterator avoids a ConcurrentModificationException
						// while walking the keys.
						ToolsForImage.releaseBitmap(bit);
						it.remove();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("aa", "exception---hm.clear----~~~~~~");
			}
			hm.clear();
		}
	}
}
