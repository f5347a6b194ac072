/*
 * Loads a venue region's SVG image by URL and reports the outcome to an IRegionImageCallback as a
 * RegionImageData. loadRegionImage first checks SVGCache; on a miss it records the URL in the
 * handler and asks SeatNetGetData to fetch the SVG text, which comes back as a handler message.
 * The handler passes text for the current URL to parseSVGData, which starts an asynchronous parse
 * with a LoadSVGListener that posts the parsed SVG or the error back to the same handler. Because
 * the handler runs on the main looper, results that pass through it reach the callback on the main
 * thread.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.loader;

import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.constant.SeatConstant;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.SVGCache;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader.SeatNetGetData;
import cn.ixtanix.trade.seat.monitor.SeatMonitorHelper;
import cn.ixtanix.trade.view.svgview.core.componet.SVGResolution;
import cn.ixtanix.trade.view.svgview.core.componet.SVGViewListener;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVG;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.List;

public class SVGRegionImage implements IRegionImage{
    private IRegionImageCallback mRegionImageCallback;

    /**
     * This static nested handler is bound to the main looper and holds the owning loader and the
     * URL of the most recent network request, which it compares against incoming results.
     */
    static class LoadVenueSVGImageHandler extends Handler {
        private SVGRegionImage mSVGRegion;

        /**
         * Holds the latest requested URL; a text or parse result tagged with a different URL is
         * dropped, so if A and then B are requested, A's late result is ignored.
         */
        private String mSVGUrl;

        public LoadVenueSVGImageHandler(SVGRegionImage svgRegion) {
            super(Looper.getMainLooper());
            mSVGRegion = svgRegion;
        }

        public void setSVGImageUrl(String svgUrl) {
            mSVGUrl = svgUrl;
        }

        // 5000: text loaded, 6000: text load failed, 6500: SVG parsed, 7500: SVG parse failed
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5000) {
                Bundle data = msg.getData();

                // Text is parsed only when its TEXT_DATA_URL equals the latest requested URL, so
                // results of superseded requests never reach parsing.
                if (!TextUtils.isEmpty(mSVGUrl) && mSVGUrl.equals(data.getString(SeatConstant.TEXT_DATA_URL))) {
                    mSVGRegion.parseSVGData(data.getString(SeatConstant.TEXT_CONTENT), mSVGUrl,mSVGRegion.new LoadSVGListener());
                }
            } else if (msg.what == 6000) {
                // A missing reason becomes "unknown", giving a failReason of "svg:unknown", and
                // the failure is reported under the latest requested URL.
                String reason = msg.getData().getString(SeatConstant.SVG_ERROR_REASON,"unknown");
                mSVGRegion.onLoadRegionImageFailed(mSVGUrl, RegionImageData.RegionImageStatus.LOAD_FAILED,reason);
            } else if (msg.what == 6500) {
                // msg.obj carries the SVG that onSVGParseCompleted attached.
                SVG svg = (SVG) msg.obj;
                if (!TextUtils.isEmpty(mSVGUrl) && mSVGUrl.equals(msg.getData().getString(SeatConstant.TEXT_DATA_URL))) {
                    mSVGRegion.onLoadRegionImageSuccess(mSVGUrl,svg);
                }
            } else if (msg.what == 7500) {
                String reason = msg.getData().getString(SeatConstant.SVG_ERROR_REASON,"unknown");
                mSVGRegion.onLoadRegionImageFailed(mSVGUrl, RegionImageData.RegionImageStatus.PARSE_FAILED,reason);
            }
        }
    }

    private LoadVenueSVGImageHandler mLoadVenueSVGImageHandler;

    /**
     * The handler is created here, so each loader instance has one handler whose URL is shared by
     * all of its requests.
     */
    public SVGRegionImage( IRegionImageCallback iRegionImageCallback) {
        mRegionImageCallback = iRegionImageCallback;
        mLoadVenueSVGImageHandler = new LoadVenueSVGImageHandler(this);
    }

    @Override
    public void loadRegionImage(String regionImageUrl) {
        // Without a callback there is nothing to report to, so nothing is loaded.
        if (null == mRegionImageCallback) {
            return;
        }

        // An empty or null URL fails at once on the calling thread, with failReason
        // "svg:imgUrl=null".
        if (TextUtils.isEmpty(regionImageUrl)) {
            String reason = "imgUrl=null";
            onLoadRegionImageFailed(regionImageUrl,RegionImageData.RegionImageStatus.LOAD_FAILED,reason);
        } else {
            // A cache hit reports success synchronously and skips both the network request and
            // parsing.
            SVG svg = SVGCache.getInstance().getSVGData(regionImageUrl);
            if (svg == null) {
                // The URL must be recorded before the request starts, since the handler compares
                // every returned text against it.
                mLoadVenueSVGImageHandler.setSVGImageUrl(regionImageUrl);
                try {
                    SeatNetGetData.requestStringInfo(regionImageUrl,mLoadVenueSVGImageHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the exception has no message, string concatenation makes the failReason
                    // "svg:null".
                    String reason = e.getMessage();
                    onLoadRegionImageFailed(regionImageUrl,RegionImageData.RegionImageStatus.LOAD_FAILED,reason);
                }
            } else {
                onLoadRegionImageSuccess(regionImageUrl,svg);
            }
        }
    }

    private void parseSVGData(final String svgData, final String svgImgUrl, LoadSVGListener svgViewListener) {
        // Null text is reported as a load failure, not a parse failure.
        if (svgData == null) {
            String reason = "svg_content=null";
            onLoadRegionImageFailed(svgImgUrl,RegionImageData.RegionImageStatus.LOAD_FAILED,reason);
        } else {
            // Each parse has its own listener, so its result carries the URL it was parsed for.
            svgViewListener.setSvgImagUrl(svgImgUrl);
            svgViewListener.setSvgImagData(svgData);
            SVGResolution.getInstance().loadMapAsync(svgData, svgViewListener);
        }
    }

    /**
     * This is an inner class so it can post to the outer loader's handler, and each parser
     * callback is turned into a handler message rather than calling the owner directly.
     */
    class LoadSVGListener implements SVGViewListener{
        private String svgImagUrl;
        private String svgImagData;
        private SeatMonitorHelper appMonitor;

        public void setSvgImagUrl(String imgUrl) {
            svgImagUrl = imgUrl;
        }

        public void setSvgImagData(String data) {
            svgImagData = data;
        }

        @Override
        public void onSVGParseStarted() {
            // The timer starts when parsing starts, and its result is committed in
            // onSVGParseCompleted.
            appMonitor = new SeatMonitorHelper(1603);
            appMonitor.begionRecordeTime();
        }

        @Override
        public void onMapLoadError(String reason) {
            Message msg = mLoadVenueSVGImageHandler.obtainMessage();
            msg.what = 7500;
            // The error message carries no URL, so the handler reports it under its latest URL.
            msg.getData().putString(SeatConstant.SVG_ERROR_REASON,reason);
            msg.sendToTarget();
        }

        @Override
        public void onSVGParseCompleted(SVG svg) {
            // Parse time is recorded only if onSVGParseStarted ran and the text was set, with the
            // text's byte length measured in the platform default charset.
            if (appMonitor != null && svgImagData != null) {
                appMonitor.commitSVGDataParseTime(System.currentTimeMillis(), svgImagData.getBytes().length);
            }

            Message msg = mLoadVenueSVGImageHandler.obtainMessage();
            msg.obj = svg;
            msg.what = 6500;
            // The URL tag lets the handler drop parses that belong to a superseded request.
            msg.getData().putString(SeatConstant.TEXT_DATA_URL, svgImagUrl);
            msg.sendToTarget();
        }

        @Override
        public void onSVGLoadRegionLocation(List<List<PointLocation>> regions) {

        }

        @Override
        public void onGetPictureDrawable(PictureDrawable pictureDrawable) {

        }
    }

    /**
     * Builds a SUCCESS result holding the URL and the parsed SVG, then hands it to the callback.
     */
    private void onLoadRegionImageSuccess(String imgUrl, SVG svg) {
        RegionImageData regionImageData = new RegionImageData();
        regionImageData.setRegionImageUrl(imgUrl);
        regionImageData.setRegionImageStatus(RegionImageData.RegionImageStatus.SUCCESS);
        regionImageData.setRegionSVG(svg);
        mRegionImageCallback.onLoadRegionImageSuccess(regionImageData);
    }

    private void onLoadRegionImageFailed(String imgUrl,RegionImageData.RegionImageStatus status,String reason) {
        RegionImageData regionImageData = new RegionImageData();
        regionImageData.setRegionImageUrl(imgUrl);
        regionImageData.setRegionImageStatus(status);
        // Every reason gets the "svg:" prefix, so for example "timeout" becomes "svg:timeout".
        regionImageData.failReason = "svg:"+reason;
        mRegionImageCallback.onLoadRegionImageFailed(regionImageData);
    }

    /**
     * Being static, this needs no loader instance and cancels the network request for the given
     * URL through SeatNetGetData.
     */
    public static void cancel(String svgImgUrl){
        SeatNetGetData.cancelRequest(svgImgUrl);
    }
}
