/*
 * Process-wide, lazily created map from string keys to parsed SVGDocument objects; callers read
 * with getSVGData and store with updateSVGData.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data;

import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGDocument;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class SVGCache {
    public static transient IpChange $ipChange;

    /**
     * volatile, so a thread that sees a non-null value also sees the fully constructed cache.
     */
    public volatile static SVGCache mInstance;
    private HashMap<String, SVGDocument> mSVGCache = new HashMap<>();

    public static SVGCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SVGCache) ipChange.ipc$dispatch("getInstance.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/image/data/SVGCache;", new Object[0]);
        }
        if (mInstance == null) {
            synchronized (SVGCache.class) {
                // Checked again under the class lock, so two threads that both passed the first
                // check still create only one instance.
                if (mInstance == null) {
                    mInstance = new SVGCache();
                }
            }
        }
        return mInstance;
    }

    private SVGCache() {}

    public SVGDocument getSVGData(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SVGDocument) ipChange.ipc$dispatch("getSVGData.(Ljava/lang/String;)Lcn/ixtanix/trade/view/svgview/core/helper/parser/b;", new Object[]{this, key});
        }
        // Returns null for a key never stored, or for one stored with a null document.
        return mSVGCache.get(key);
    }

    public void updateSVGData(String key, SVGDocument data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSVGData.(Ljava/lang/String;Lcn/ixtanix/trade/view/svgview/core/helper/parser/b;)V", new Object[]{this, key, data});
            return;
        }
        // Storing under an existing key replaces the previous document; entries are never removed.
        mSVGCache.put(key, data);
    }
}
