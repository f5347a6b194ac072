/*
 * Keeps a shared map from image URL to Bitmap so that loaded bitmaps can be released together. The
 * constructor creates the map on first use and publishes the new object as instance. Download
 * tasks register bitmaps through add, and clearAllBitmap releases every one of them and empties
 * the map.
 */
package cn.ixtanix.baseview.imagedeal;

import android.content.Context;
import android.graphics.Bitmap;

import cn.ixtanix.imagedeal.ToolsForImage;
import cn.ixtanix.util.LogUtil;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * 针对需要重复加载已经绘制的Bitmap, 当项目停止运行时回收图片资源
 */
public class CheckImage {

    public interface DownloadBitmap {
        void onLoadComplete(Bitmap bitmap);
    }

    public static CheckImage instance; // 单例

    /**
     * Shared by all instances and created by the first constructor call; until then add cannot run
     * and clearAllBitmap returns at once.
     */
    public static WeakHashMap<String, Bitmap> hm = null;

    public static final int maxCount = 50; // 阀值设置

    public Context context = null;

    public CheckImage(Context context) {
        this.context = context;
        if (hm == null)
            hm = new WeakHashMap<String, Bitmap>();
        instance = this; // 构造函数直接创建单例
    }

    // 增加一张Bitmap
    public void add(String url, Bitmap bm) {
        // 检查是重复添加
        synchronized (hm) {
            // A URL already present keeps its first bitmap, so a later bitmap for the same URL is
            // ignored.
            if (!hm.containsKey(url)) {
                hm.put(url, bm);
            }
        }
    }

    // 当Stop的时候，就要回收资源
    public static void clearAllBitmap() {
        // 遍历WeakHashMap,回收Bitmap.
        if (hm == null) {
            return;
        }
        synchronized (hm) {
            try {
                if (hm != null && hm.size() > 0) {
                    Iterator<String> it = hm.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        Bitmap bit = hm.get(key);

                        ToolsForImage.releaseBitmap(bit);

                        // Entries are removed through the iterator so the key set can change while
                        // it is being walked.
                        it.remove();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("aa", "exception---hm.clear----~~~~~~");
            }
            // 清空WeakHashMap
            hm.clear();
        }
    }

}
