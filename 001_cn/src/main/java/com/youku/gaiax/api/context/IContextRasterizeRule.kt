/*
 * Published interface mapping a RasterizeRule.Config to a RasterizeRule.Result, or to null when an
 * implementation gives none.
 */
package com.youku.gaiax.api.context

import com.youku.gaiax.annotaion.PublishedApi
import com.youku.gaiax.api.data.RasterizeRule

@PublishedApi
interface IContextRasterizeRule {

    fun getRasterizeRuleResult(ruleConfig: RasterizeRule.Config): RasterizeRule.Result?
}
