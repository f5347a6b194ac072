package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import anetwork.channel.Response;

import cn.ixtanix.common.AppContext;
import cn.ixtanix.trade.download.DownloadHelper;
import cn.ixtanix.trade.download.OnDownLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.ImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader.SVGNetAssist;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGBuilder;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGDocument;

import java.util.concurrent.Future;

/**
 * Loads an SVG venue map (mOption.url()) and builds it. When the SVG can't be had and the option
 * carries a fallback, the map's picture is loaded instead.
 */
public class SVGRequest extends IRequest<ImageData, ImageExtra> {
    private Future<Response> mFuture;

    public SVGRequest(Option<ImageExtra> option) {
        super(option);
    }

    @Override
    public void request(@NonNull final RequestListener<ImageData, ImageExtra> listener) {
        final String url = mOption.url();
        final ImageExtra extra = mOption.extra();
        mFuture = DownloadHelper.download(AppContext.getApplication(), url, new OnDownLoadListener<Object>() {
            @Override
            public Object callSubThread(byte[] body) throws Exception {
                String text = new String(body, "UTF-8");
                if (TextUtils.isEmpty(text.trim())) {
                    return ImageData.CODE_SVG_NONE_CONTENT;
                }
                try {
                    return new SVGBuilder().readFromString(text).isSupportRainbow(extra != null && extra.isRainBowUrl()).build();
                } catch (Exception e) {
                    return ImageData.CODE_SVG_BUILD_FAIL;
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (result instanceof SVGDocument) {
                    listener.onSuccess(mOption, new ImageData(url, (SVGDocument) result));
                } else {
                    fail((String) result, (String) result);
                }
            }

            @Override
            public void onFail(int code, String message) {
                fail(ImageData.CODE_NET_ERROR, message);
            }

            @Override
            public void onLimit() {
                listener.onFail(mOption, ImageData.CODE_NET_LIMIT, "");
            }

            private void fail(String code, String message) {
                SVGNetAssist assist = extra != null ? extra.getAssist() : null;
                if (assist != null && !TextUtils.isEmpty(assist.degradeImageUrl)) {
                    mFuture = JPGRequest.load(mOption, assist.degradeImageUrl, listener);
                } else {
                    listener.onFail(mOption, code, message);
                }
            }
        });
    }

    @Override
    public void cancelInner() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
    }
}
