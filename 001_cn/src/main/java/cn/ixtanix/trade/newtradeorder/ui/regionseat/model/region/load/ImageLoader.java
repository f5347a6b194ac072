/*
 * Process-wide loader for seat-map images that reuses BaseLoader's request merging and caching.
 * For each option it chooses between an SVG request and a JPG request, based on the option's extra
 * data. Callers obtain it through singleton and start loads with one listener for several
 * ImageOption values. They can later detach that listener from those options without stopping the
 * downloads.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.ImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageOption;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request.IRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request.JPGRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request.SVGRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageLoader extends BaseLoader<ImageData, ImageExtra> {
    public static transient IpChange $ipChange;
    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * Created lazily under the class lock, so every caller shares one request pool and cache.
     */
    public static synchronized ImageLoader singleton() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageLoader) ipChange.ipc$dispatch("singleton.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/ImageLoader;", new Object[0]);
        }
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    @Override
    public IRequest<ImageData, ImageExtra> createRequest(@NonNull Option<ImageExtra> option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IRequest) ipChange.ipc$dispatch("createRequest.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/request/IRequest;", new Object[]{this, option});
        }
        IRequest request;
        // option.extra() must be non-null here. isSVG true picks SVGRequest; anything else picks
        // JPGRequest.
        if (option.extra().isSVG()) {
            request = new SVGRequest(option);
        } else {
            request = new JPGRequest(option);
        }
        return request;
    }

    /**
     * Each option is loaded on its own, so the listener is called once per option that completes,
     * with that option passed back to tell the results apart. A null array does nothing.
     */
    public void load(@Nullable RequestListener<ImageData, ImageExtra> listener, ImageOption... options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("load.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/listener/RequestListener;[Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/ImageOption;)V", new Object[]{this, listener, options});
            return;
        }
        if (options != null) {
            for (final ImageOption option : options) {
                load(option, listener);
            }
        }
    }

    /**
     * remove listeners from pool
     */
    public void removeListener(Option<ImageExtra>[] options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeListener.([Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;)V", new Object[]{this, options});
            return;
        }
        // Null or empty arrays are ignored. For each option the running request is kept and only
        // the callbacks are removed.
        if (options != null && options.length > 0) {
            for (final Option<ImageExtra> option : options) {
                removeListener(option);
            }
        }
    }
}
