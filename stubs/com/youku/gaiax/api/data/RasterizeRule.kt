/* Stand-in for the GaiaX render core's rasterize rule (com.youku.gaiax.api.data.RasterizeRule):
 * the rule a host is asked about, and its answer. */
package com.youku.gaiax.api.data

class RasterizeRule {
    class Config(val rule: String?)
    class Result(val isRasterize: Boolean)
}
