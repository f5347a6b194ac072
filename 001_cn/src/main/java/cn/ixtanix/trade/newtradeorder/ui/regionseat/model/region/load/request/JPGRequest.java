package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import anetwork.channel.Response;

import cn.ixtanix.common.AppContext;
import cn.ixtanix.trade.download.DownloadHelper;
import cn.ixtanix.trade.download.OnDownLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.ImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;

import java.util.concurrent.Future;

/**
 * Loads a venue map picture (mOption.url()) into a bitmap.
 */
public class JPGRequest extends IRequest<ImageData, ImageExtra> {
    private Future<Response> mFuture;

    public JPGRequest(Option<ImageExtra> option) {
        super(option);
    }

    @Override
    public void request(@NonNull RequestListener<ImageData, ImageExtra> listener) {
        mFuture = load(mOption, mOption.url(), listener);
    }

    /** Loads the picture at url for the option: a failure or an unreadable picture goes to onFail. */
    static Future<Response> load(final Option<ImageExtra> option, final String url, final RequestListener<ImageData, ImageExtra> listener) {
        return DownloadHelper.download(AppContext.getApplication(), url, new OnDownLoadListener<Bitmap>() {
            @Override
            public Bitmap callSubThread(byte[] body) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap == null) {
                    throw new IllegalStateException("jpg:decode");
                }
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                listener.onSuccess(option, new ImageData(url, bitmap));
            }

            @Override
            public void onFail(int code, String message) {
                listener.onFail(option, ImageData.CODE_NET_ERROR, message);
            }

            @Override
            public void onLimit() {
                listener.onFail(option, ImageData.CODE_NET_LIMIT, "");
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
