package com.youku.upgc.dynamic.container.common.prerender;

import com.alibaba.vasecommon.gaiax.common.GaiaXCommonPreRender;

/**
 * The pre-render of the dynamic GaiaX container's items: the common GaiaX pre-render.
 */
public class GaiaxCommonPreRender extends GaiaXCommonPreRender {
}
