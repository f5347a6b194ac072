package cn.ixtanix.trade.view.svgview.core.componet;

import android.graphics.drawable.PictureDrawable;

import cn.ixtanix.trade.view.svgview.core.helper.parser.SVG;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.List;

/**
 * 类描述：SVG监听
 */
public interface SVGViewListener {

    /**
     * SVG开始解析回调
     */
    void onSVGParseStarted();

    /**
     * 解析完成回调
     * @param svg
     */
    void onSVGParseCompleted(SVG svg);

    /**
     * 地图加载错误
     * @param reason
     */
    void onMapLoadError(String reason);
    /**
     * 获取PictureDrawable
     * @param pictureDrawable
     */
    void onGetPictureDrawable(PictureDrawable pictureDrawable);

    /**
     * 获取地图区域坐标信息
     * @param regionLocationMap
     */
    void onSVGLoadRegionLocation(List<List<PointLocation>> regionLocationMap);
}
