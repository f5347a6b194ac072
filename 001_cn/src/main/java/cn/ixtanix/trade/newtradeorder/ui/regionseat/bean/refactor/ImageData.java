/*
 * Result of loading a region image, built in one of three ways: as a successful SVG document, as a
 * successful bitmap, or as a failure carrying an error code and message. Whether it succeeded is
 * fixed at construction. The getters return whatever the chosen constructor stored, and null for
 * the other kind. Both reporting methods read this state and pass the URL, an "unknown" source and
 * the start and end times as strings to SeatXFlushHelper.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGDocument;

public class ImageData {

    public static final String CODE_NET_LIMIT = "svg_net_limit";
    public static final String CODE_NET_ERROR = "svg_net_error";
    public static final String CODE_SVG_NONE_CONTENT = "svg_text_content_empty";
    public static final String CODE_SVG_NONE_FLOOR = "svg_none_floor_id";
    public static final String CODE_SVG_BUILD_FAIL = "svg_build_fail";


    private final boolean isSuccess;

    private boolean isSvg;

    private String imageUrl;

    private SVGDocument mSVG;
    private Bitmap mJPG;

    private String errorCode;
    private String errorMsg;

    public ImageData(String imageUrl, SVGDocument svg) {
        isSuccess = true;
        isSvg = true;
        this.imageUrl = imageUrl;
        mSVG = svg;
    }

    public ImageData(String imageUrl, Bitmap bitmap) {
        isSuccess = true;
        isSvg = false;
        this.imageUrl = imageUrl;
        mJPG = bitmap;
    }

    public ImageData(boolean isSvg, String errorCode, String errorMsg) {
        isSuccess = false;
        this.isSvg = isSvg;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SVGDocument getSVG() {
        return mSVG;
    }

    public Bitmap getJPG() {
        return mJPG;
    }

    /**
     * Wraps the inner report so that any Exception it throws is printed and swallowed, and
     * reporting never breaks the caller's flow.
     */
    public void reportXFlush(long startTime, long endTime) {
        try {
            reportXFlushInner(startTime, endTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Successful results report nothing here. Failed SVG loads with CODE_SVG_BUILD_FAIL go to the
     * parse-error report, other SVG codes go to the data-error report, and failed bitmap loads go
     * to the JPG-image report. Times are sent as decimal strings, so 1000 becomes "1000".
     */
    private void reportXFlushInner(long startTime, long endTime) {
        if (!isSuccess) {
            if (isSvg) {
                if (TextUtils.equals(errorCode, CODE_SVG_BUILD_FAIL)) {
                    SeatXFlushHelper.reportSVGDataParseError(imageUrl, "unknown", errorCode,  startTime + "", endTime + "");
                } else if (TextUtils.equals(errorCode, CODE_SVG_NONE_CONTENT)) {
                    SeatXFlushHelper.reportSVGDataError(imageUrl, "unknown", errorCode,  startTime + "", endTime + "");
                } else {
                    SeatXFlushHelper.reportSVGDataError(imageUrl, "unknown", errorCode,  startTime + "", endTime + "");
                }
            } else {
                SeatXFlushHelper.reportLoadRegionJPGImageError(imageUrl, "unknown", errorCode,  startTime + "", endTime + "");
            }
        }
    }

    /**
     * Reports CODE_SVG_NONE_FLOOR only for a successful result whose SVG and paint data both exist
     * and whose paint data has no floor data. Any missing piece returns silently. Unlike
     * reportXFlush, this method does not catch exceptions from the helper.
     */
    public void reportIfNoneFloorId(long startTime, long endTime) {
        if (!isSuccess || mSVG == null || mSVG.getSvgPaintData() == null || mSVG.getSvgPaintData().hasFloorData()) {
            return;
        }
        SeatXFlushHelper.reportSVGDataError(imageUrl, "unknown", CODE_SVG_NONE_FLOOR,  startTime + "", endTime + "");
    }
}
