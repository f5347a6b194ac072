/*
 * Keeps one shared instance and parses SVG text by submitting a task tagged PARSE_SVG to
 * PriorityExecutor, so the caller does not wait on the parse. The task reports to an optional
 * SVGViewListener: first parse started, then either a load error or region locations, drawable and
 * completion, in that order.
 */
package cn.ixtanix.trade.view.svgview.core.componet;

import cn.ixtanix.common.util.PriorityExecutor;
import cn.ixtanix.common.util.PriorityTask;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVG;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGBuilder;

import java.util.HashMap;

/**
 * svg资源解析类
 * 使用该类直接加载svg文件
 * svg文件解析时耗时操作，请使用异步方式调用
 *
 */
public class SVGResolution {
    /**
     * Marked volatile so that, under double-checked locking, another thread cannot see a reference
     * to a partly constructed instance.
     */
    private static volatile SVGResolution svgResolution;

    private SVGResolution() {
    }

    /**
     * 获取单例
     * @return SVGResolution
     */
    public static SVGResolution getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (svgResolution == null) {
            synchronized (SVGResolution.class) {
                if (svgResolution == null) {
                    svgResolution = new SVGResolution();
                }
            }
        }
        return svgResolution;
    }

    /**
     * 加载图片
     * @param svgString svgString
     * @param svgViewListener 回调
     */
    public void loadMapAsync(final String svgString, final SVGViewListener svgViewListener) {
        // Delegates with no region colours and rainbow support off.
        loadMapAsync(svgString, null, false, svgViewListener);
    }

    /**
     * 加载图片
     * @param svgString svgString
     * @param rgionColorData 区域染色
     * @param supportRainbow 是否支持彩虹
     * @param svgViewListener 回调
     */
    public void loadMapAsync(final String svgString, final HashMap<String, String> rgionColorData, final boolean supportRainbow, final SVGViewListener svgViewListener) {
        // The listener may be null; every callback below is guarded, so parsing still runs with no
        // one told of the result.
        PriorityExecutor.execute(new PriorityTask("PARSE_SVG", this) {
            @Override
            public void doTask() {
                try {
                    if (svgViewListener != null) {
                        svgViewListener.onSVGParseStarted();
                    }
                    SVG svg = new SVGBuilder()
                            .readFromString(svgString)
                            .setRegionColor(rgionColorData)
                            .isSupportRainbow(supportRainbow)
                            .build();

                    // A null result or one without a drawable counts as failure and reports the
                    // fixed reason svg_build_fail, not an exception.
                    if (svg == null || svg.getDrawable() == null) {
                        if (svgViewListener != null) {
                            svgViewListener.onMapLoadError("svg_build_fail");
                        }
                    } else {
                        if (svgViewListener != null) {
                            svgViewListener.onSVGLoadRegionLocation(svg.getRegionLocationMap());
                            svgViewListener.onGetPictureDrawable(svg.getDrawable());
                            svgViewListener.onSVGParseCompleted(svg);
                        }
                    }
                } catch (Exception e) {
                    // Any Exception from building or from a callback ends up here; the reason
                    // passed on is e.getMessage(), which can be null.
                    e.printStackTrace();
                    if (svgViewListener != null) {
                        svgViewListener.onMapLoadError(e.getMessage());
                    }
                }
            }
        });
    }
}
