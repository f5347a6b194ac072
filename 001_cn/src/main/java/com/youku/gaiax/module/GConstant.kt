/*
 * Shared string keys and literal values, as compile-time constants, for template identity fields,
 * accessibility, template resource file names, highlight styling, extend, layout direction,
 * dimension units and placeholders.
 */
package com.youku.gaiax.module

object GConstant {

    const val TEMPLATE_BIZ = "templateBiz"
    const val TEMPLATE_ID = "templateId"
    const val TEMPLATE_VERSION = "templateVersion"
    const val TEMPLATE_TYPE = "templateType"

    const val ACCESSIBILITY_ENABLE = "accessibilityEnable"
    const val ACCESSIBILITY_DESC = "accessibilityDesc"

    /**
     * INDEX_JSON, INDEX_JS, INDEX_CSS and INDEX_DATABINDING are full file names, while JS, CSS and
     * DATABINDING below are the matching short keys.
     */
    const val URL = "url"
    const val INDEX_JSON = "index.json"
    const val INDEX_JS = "index.js"
    const val INDEX_CSS = "index.css"
    const val INDEX_DATABINDING = "index.databinding"
    const val JS = "js"
    const val CSS = "css"
    const val DATABINDING = "databinding"

    /**
     *  高亮相关
     */
    const val HIGHLIGHT_REGEX = "(.*?)"
    /**
     * Each highlight attribute key shares the highlight- prefix.
     */
    const val HIGHLIGHT_TAG = "highlight-tag"
    const val HIGHLIGHT_COLOR = "highlight-color"
    const val HIGHLIGHT_FONT_SIZE = "highlight-font-size"
    const val HIGHLIGHT_FONT_WEIGHT = "highlight-font-weight"
    const val HIGHLIGHT_FONT_FAMILY = "highlight-font-family"

    /**
     * extend相关
     */
    const val EXTEND = "extend"

    /**
     * HORIZONTAL, VERTICAL and AUTO are values, and DIRECTION below is the key they sit beside.
     */
    const val LAYER = "layer"
    const val HORIZONTAL = "horizontal"
    const val VERTICAL = "vertical"
    const val AUTO = "auto"

    const val DIRECTION = "direction"

    const val VALUE = "value"

    //维度
    const val DIM = "dim"
    const val PX = "px"
    /**
     * PE is the percent sign, grouped with px and pt as a dimension suffix.
     */
    const val PE = "%"
    const val PT = "pt"

    //占位标志
    const val PLACEHOLDER = "placeholder"
}
