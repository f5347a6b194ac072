/*
 * Holds the parsed style properties of one template node and applies them to Android views or to
 * LightView, LightText and LightImage. create builds a style from a CSS-like JSONObject by running
 * one init step per property, and each property is a typed wrapper whose Undefined case means "not
 * set". Later layers are folded in by update(GStyle), which copies only defined properties, or by
 * update(JSONObject), which re-parses only the properties whose keys appear and merges padding and
 * corner radii side by side. Rendering code then calls the set* methods, which come in pairs, one
 * overload per view kind. Some set* methods depend on what others left on the view, such as the
 * GradientDrawable that setBackgroundColor leaves for setBackgroundCornerRadius.
 */
package com.youku.gaiax.module.data.template

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.visly.stretch.b

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.api.view.IImageViewCircleBorder
import com.youku.gaiax.api.view.IImageViewRadius
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxSize
import com.youku.gaiax.module.data.template.style.GStyleBackgroundColor
import com.youku.gaiax.module.data.template.style.GStyleBackgroundImage
import com.youku.gaiax.module.data.template.style.GStyleBorderColor
import com.youku.gaiax.module.data.template.style.GStyleBorderRadius
import com.youku.gaiax.module.data.template.style.GStyleBorderWidth
import com.youku.gaiax.module.data.template.style.GStyleBoxShadow
import com.youku.gaiax.module.data.template.style.GStyleCornerRadii
import com.youku.gaiax.module.data.template.style.GStyleDisplay
import com.youku.gaiax.module.data.template.style.GStyleFont
import com.youku.gaiax.module.data.template.style.GStyleFontColor
import com.youku.gaiax.module.data.template.style.GStyleFontFamily
import com.youku.gaiax.module.data.template.style.GStyleFontLineHeight
import com.youku.gaiax.module.data.template.style.GStyleFontLinearColor
import com.youku.gaiax.module.data.template.style.GStyleFontLines
import com.youku.gaiax.module.data.template.style.GStyleFontTextAlign
import com.youku.gaiax.module.data.template.style.GStyleFontTextOverflow
import com.youku.gaiax.module.data.template.style.GStyleFontWeight
import com.youku.gaiax.module.data.template.style.GStyleHidden
import com.youku.gaiax.module.data.template.style.GStyleMode
import com.youku.gaiax.module.data.template.style.GStyleMode2
import com.youku.gaiax.module.data.template.style.GStyleOpacity
import com.youku.gaiax.module.data.template.style.GStyleOverflow
import com.youku.gaiax.module.data.template.style.GStylePadding
import com.youku.gaiax.module.data.template.style.GStyleTextBackgroundImage
import com.youku.gaiax.module.data.template.style.GStyleTextDecoration
import com.youku.gaiax.module.data.value.SizeValue
import com.youku.gaiax.module.render.light.view.LightImage
import com.youku.gaiax.module.render.light.view.LightText
import com.youku.gaiax.module.render.light.view.LightView
import com.youku.gaiax.module.render.light.view.LightViewGroup
import com.youku.gaiax.module.render.view.boxshadow.GBoxShadowLayout
import com.youku.gaiax.module.render.view.setBorderRadius
import com.youku.gaiax.module.render.view.setBorderRadiusWithWidthColor
import com.youku.gaiax.module.render.view.setTextAlign
import com.youku.gaiax.module.render.view.setTextDecoration
import com.youku.gaiax.module.render.view.setTextFontFamily
import com.youku.gaiax.module.render.view.setTextFontSize
import com.youku.gaiax.module.render.view.setTextLineHeight
import com.youku.gaiax.module.render.view.setTextLines
import com.youku.gaiax.module.render.view.setTextOverFlow

/**
 * Every property defaults to its Undefined case, so a freshly constructed style sets nothing, and
 * the merge methods and most setters test for Undefined to decide whether a property counts. As a
 * data class, equals compares the property objects, and the generated copy() reuses those same
 * objects; doCopy instead builds new ones through each property's own doCopy.
 */
data class GStyle(
        var fontSize: GStyleFont = GStyleFont.Undefined,
        var fontFamily: GStyleFontFamily = GStyleFontFamily.Undefined,
        var fontWeight: GStyleFontWeight = GStyleFontWeight.Undefined,
        var fontLines: GStyleFontLines = GStyleFontLines.Undefined,
        var fontColor: GStyleFontColor = GStyleFontColor.Undefined,
        var fontLinearColor: GStyleFontLinearColor = GStyleFontLinearColor.Undefined,
        var fontTextOverflow: GStyleFontTextOverflow = GStyleFontTextOverflow.Undefined,
        var fontTextAlign: GStyleFontTextAlign = GStyleFontTextAlign.Undefined,
        var backgroundColor: GStyleBackgroundColor = GStyleBackgroundColor.Undefined,
        var backgroundImage: GStyleBackgroundImage = GStyleBackgroundImage.Undefined,
        var textBackgroundImage: GStyleTextBackgroundImage = GStyleTextBackgroundImage.Undefined,
        var opacity: GStyleOpacity = GStyleOpacity.Undefined,
        var borderRadius: GStyleBorderRadius = GStyleBorderRadius.Undefined,
        var overflow: GStyleOverflow = GStyleOverflow.Undefined,
        var display: GStyleDisplay = GStyleDisplay.Undefined,
        var hidden: GStyleHidden = GStyleHidden.Undefined,
        var padding: GStylePadding = GStylePadding.Undefined,
        var borderWidth: GStyleBorderWidth = GStyleBorderWidth.Undefined,
        var borderColor: GStyleBorderColor = GStyleBorderColor.Undefined,
        var fontLineHeight: GStyleFontLineHeight = GStyleFontLineHeight.Undefined,
        var fontTextDecoration: GStyleTextDecoration = GStyleTextDecoration.Undefined,
        var cornerRadii: GStyleCornerRadii = GStyleCornerRadii.Undefined,
        @Deprecated("") var mode: GStyleMode = GStyleMode.Undefined,
        var mode2: GStyleMode2 = GStyleMode2.Undefined,
        var boxShadow: GStyleBoxShadow = GStyleBoxShadow.Undefined

) {
    companion object {

        private const val TAG = "[GaiaX][GStyle]"

        /**
         * Each property parses its own keys from the same css object, and keys nothing reads are
         * ignored. initMode fills either mode or mode2. Padding and corner radii are taken whole
         * here, whereas update(JSONObject) merges them side by side.
         */
        fun create(css: JSONObject): GStyle {
            val style = GStyle()
            style.initFontSize(css)
            style.initFontFamily(css)
            style.initFontWeight(css)
            style.initFontLines(css)
            style.initFontColor(css)
            style.initFontLinearColor(css)
            style.initFontTextOverflow(css)
            style.initFontTextAlign(css)
            style.initBackgroundColor(css)

            style.initBackgroundImage(css)
            style.initTextBackgroundImage(css)
            style.initMode(css)
            style.initOpacity(css)
            style.initBorderRadius(css)
            style.initOverflow(css)
            style.initDisplay(css)
            style.initHidden(css)
            style.initPadding(css)
            style.initBorderWidth(css)
            style.initBorderColor(css)
            style.initFontLineHeight(css)
            style.initTextDecoration(css)
            style.initCornerRadii(css)
            style.initBoxShadow(css)
            return style
        }
    }

    // Overlays another style onto this one. Each property of style that is not Undefined replaces
    // this one's, and Undefined ones keep the current value. Example: this has font-size 14 and
    // colour red, and style has only font-size 16, so the result has 16 and red. The objects are
    // assigned, not copied, so both styles then hold the same instance, and an in-place merge by
    // updatePadding or updateCornerRadii on one shows through the other. Returns this for
    // chaining.
    fun update(style: GStyle): GStyle {
        if (style.fontSize !is GStyleFont.Undefined) {
            fontSize = style.fontSize
        }
        if (style.fontFamily !is GStyleFontFamily.Undefined) {
            fontFamily = style.fontFamily
        }
        if (style.fontWeight !is GStyleFontWeight.Undefined) {
            fontWeight = style.fontWeight
        }
        if (style.fontLines !is GStyleFontLines.Undefined) {
            fontLines = style.fontLines
        }
        if (style.fontColor !is GStyleFontColor.Undefined) {
            fontColor = style.fontColor
        }
        if (style.fontLinearColor !is GStyleFontLinearColor.Undefined) {
            fontLinearColor = style.fontLinearColor
        }
        if (style.fontTextOverflow !is GStyleFontTextOverflow.Undefined) {
            fontTextOverflow = style.fontTextOverflow
        }
        if (style.fontTextAlign !is GStyleFontTextAlign.Undefined) {
            fontTextAlign = style.fontTextAlign
        }
        if (style.backgroundColor !is GStyleBackgroundColor.Undefined) {
            backgroundColor = style.backgroundColor
        }
        if (style.backgroundImage !is GStyleBackgroundImage.Undefined) {
            backgroundImage = style.backgroundImage
        }
        if (style.textBackgroundImage !is GStyleTextBackgroundImage.Undefined) {
            textBackgroundImage = style.textBackgroundImage
        }
        if (style.opacity !is GStyleOpacity.Undefined) {
            opacity = style.opacity
        }
        if (style.borderRadius !is GStyleBorderRadius.Undefined) {
            borderRadius = style.borderRadius
        }
        if (style.overflow !is GStyleOverflow.Undefined) {
            overflow = style.overflow
        }
        if (style.display !is GStyleDisplay.Undefined) {
            display = style.display
        }
        if (style.hidden !is GStyleHidden.Undefined) {
            hidden = style.hidden
        }
        if (style.padding !is GStylePadding.Undefined) {
            padding = style.padding
        }
        if (style.borderWidth !is GStyleBorderWidth.Undefined) {
            borderWidth = style.borderWidth
        }
        if (style.borderColor !is GStyleBorderColor.Undefined) {
            borderColor = style.borderColor
        }
        if (style.fontLineHeight !is GStyleFontLineHeight.Undefined) {
            fontLineHeight = style.fontLineHeight
        }
        if (style.fontTextDecoration !is GStyleTextDecoration.Undefined) {
            fontTextDecoration = style.fontTextDecoration
        }
        if (style.cornerRadii !is GStyleCornerRadii.Undefined) {
            cornerRadii = style.cornerRadii
        }
        if (style.mode !is GStyleMode.Undefined) {
            mode = style.mode
        }
        if (style.mode2 !is GStyleMode2.Undefined) {
            mode2 = style.mode2
        }
        if (style.boxShadow !is GStyleBoxShadow.Undefined) {
            boxShadow = style.boxShadow
        }
        return this
    }

    // Applies a partial CSS object. For each key present, it re-runs the matching parser over the
    // whole extend object, so only properties named by a key change, and unknown keys are skipped.
    // Plain init calls replace the property outright. The padding-* and border-*-radius keys
    // instead go through merging helpers that keep the sides a parse leaves Undefined. When
    // several of those keys are present, the same merge just runs once per key.
    fun update(extend: JSONObject) {
        extend.entries.forEach { entry ->
            when (entry.key) {
                "box-shadow" -> initBoxShadow(extend)
                "font-size" -> initFontSize(extend)
                "line-height" -> initFontLineHeight(extend)
                "font-family" -> initFontFamily(extend)
                "font-weight" -> initFontWeight(extend)
                "color" -> {
                    // One key drives two properties: both the solid and the linear text colour are
                    // re-parsed from it.
                    initFontColor(extend)
                    initFontLinearColor(extend)
                }
                "background-color" -> initBackgroundColor(extend)
                "text-align" -> initFontTextAlign(extend)
                "text-decoration" -> initTextDecoration(extend)
                "lines" -> initFontLines(extend)
                "text-overflow" -> initFontTextOverflow(extend)
                "overflow" -> initOverflow(extend)
                "opacity" -> initOpacity(extend)
                "hidden" -> initHidden(extend)
                "display" -> initDisplay(extend)

                "padding" -> updatePadding(extend)
                "padding-left" -> updatePadding(extend)
                "padding-top" -> updatePadding(extend)
                "padding-right" -> updatePadding(extend)
                "padding-bottom" -> updatePadding(extend)

                "border-width" -> initBorderWidth(extend)
                "border-color" -> initBorderColor(extend)

                "border-radius" -> initBorderRadius(extend)
                "border-top-left-radius" -> updateCornerRadii(extend)
                "border-top-right-radius" -> updateCornerRadii(extend)
                "border-bottom-right-radius" -> updateCornerRadii(extend)
                "border-bottom-left-radius" -> updateCornerRadii(extend)

                "mode", "background-size" -> initMode(extend)
                "background-image" -> {
                    // background-image likewise refreshes both the view background image and the
                    // text shader image.
                    initBackgroundImage(extend)
                    initTextBackgroundImage(extend)
                }
            }
        }
    }

    // Replaces the corner radii wholesale. Only create calls it; update(JSONObject) uses
    // updateCornerRadii instead.
    private fun initCornerRadii(css: JSONObject) {
        cornerRadii = GStyleCornerRadii.create(css)
    }

    private fun initBoxShadow(css: JSONObject) {
        boxShadow = GStyleBoxShadow.create(css)
    }

    // Merges the corners parsed from css into the current radii. If the parse is not a Value, the
    // current radii stay as they are, and if there were none yet, the new object is taken whole.
    // Otherwise each corner that is not SizeValue.Undefined overwrites the matching corner of the
    // existing object in place. Example: current corners are all 8 and the parse has only topLeft
    // 4, which gives 4, 8, 8, 8.
    private fun updateCornerRadii(css: JSONObject) {
        val evaluateCornerRadii = GStyleCornerRadii.create(css)
        if (evaluateCornerRadii is GStyleCornerRadii.Value) {
            when (cornerRadii) {
                is GStyleCornerRadii.Undefined -> cornerRadii = evaluateCornerRadii
                is GStyleCornerRadii.Value -> {
                    // cornerRadii is a mutable property, so Kotlin will not smart-cast it and the
                    // explicit cast is needed; the when branch has just checked its type.
                    val cornerRadiiValue = cornerRadii as GStyleCornerRadii.Value
                    val cornerRadiiEvaluateValue = evaluateCornerRadii as GStyleCornerRadii.Value
                    if (cornerRadiiEvaluateValue.cornerRadii.topLeft !is SizeValue.Undefined) {
                        cornerRadiiValue.cornerRadii.topLeft = cornerRadiiEvaluateValue.cornerRadii.topLeft
                    }
                    if (cornerRadiiEvaluateValue.cornerRadii.topRight !is SizeValue.Undefined) {
                        cornerRadiiValue.cornerRadii.topRight = cornerRadiiEvaluateValue.cornerRadii.topRight
                    }
                    if (cornerRadiiEvaluateValue.cornerRadii.bottomLeft !is SizeValue.Undefined) {
                        cornerRadiiValue.cornerRadii.bottomLeft = cornerRadiiEvaluateValue.cornerRadii.bottomLeft
                    }
                    if (cornerRadiiEvaluateValue.cornerRadii.bottomRight !is SizeValue.Undefined) {
                        cornerRadiiValue.cornerRadii.bottomRight = cornerRadiiEvaluateValue.cornerRadii.bottomRight
                    }
                }
            }
        }
    }

    private fun initTextDecoration(css: JSONObject) {
        fontTextDecoration = GStyleTextDecoration.create(css)
    }

    private fun initFontLineHeight(css: JSONObject) {
        fontLineHeight = GStyleFontLineHeight.create(css)
    }

    private fun initBorderColor(css: JSONObject) {
        borderColor = GStyleBorderColor.create(css)
    }

    private fun initBorderWidth(css: JSONObject) {
        borderWidth = GStyleBorderWidth.create(css)
    }

    // Replaces padding wholesale. Only create calls it; update(JSONObject) goes through
    // updatePadding.
    private fun initPadding(css: JSONObject) {
        padding = GStylePadding.create(css)
    }

    // Same merge as updateCornerRadii, applied to the sides a(), b(), c() and d(). Sides parsed as
    // SizeValue.Undefined keep their current value, and the rest overwrite the existing padding
    // object in place. Example: current sides 10, 10, 10, 10 and a parse where only c() is 4 give
    // 10, 10, 4, 10.
    private fun updatePadding(css: JSONObject) {
        val evaluatePadding = GStylePadding.create(css)
        if (evaluatePadding is GStylePadding.Value) {
            when (padding) {
                is GStylePadding.Undefined -> padding = evaluatePadding
                is GStylePadding.Value -> {
                    val paddingValue = padding as GStylePadding.Value
                    val paddingEvaluateValue = evaluatePadding as GStylePadding.Value

                    if (paddingEvaluateValue.padding.a() !is SizeValue.Undefined) {
                        val value = paddingEvaluateValue.padding.a()
                        paddingValue.padding.a(value)
                    }
                    if (paddingEvaluateValue.padding.b() !is SizeValue.Undefined) {
                        val value = paddingEvaluateValue.padding.b()
                        paddingValue.padding.b(value)
                    }
                    if (paddingEvaluateValue.padding.c() !is SizeValue.Undefined) {
                        val value = paddingEvaluateValue.padding.c()
                        paddingValue.padding.c(value)
                    }
                    if (paddingEvaluateValue.padding.d() !is SizeValue.Undefined) {
                        val value = paddingEvaluateValue.padding.d()
                        paddingValue.padding.d(value)
                    }
                }
            }
        }
    }

    private fun initHidden(css: JSONObject) {
        hidden = GStyleHidden.create(css)
    }

    private fun initDisplay(css: JSONObject) {
        display = GStyleDisplay.create(css)
    }

    private fun initOverflow(css: JSONObject) {
        overflow = GStyleOverflow.create(css)
    }

    private fun initBorderRadius(css: JSONObject) {
        borderRadius = GStyleBorderRadius.create(css)
    }

    // Tries the mode parser first. When it yields something other than Undefined, mode is set and
    // mode2 is left untouched. Otherwise mode2 takes whatever GStyleMode2.create returns. setMode
    // also gives mode precedence over mode2.
    private fun initMode(css: JSONObject) {
        val value = GStyleMode.createBackground(css)
        if (value != GStyleMode.Undefined) {
            mode = value
        } else {
            mode2 = GStyleMode2.create(css)
        }
    }

    private fun initOpacity(css: JSONObject) {
        opacity = GStyleOpacity.create(css)
    }

    private fun initTextBackgroundImage(css: JSONObject) {
        textBackgroundImage = GStyleTextBackgroundImage.create(css)
    }

    private fun initBackgroundImage(css: JSONObject) {
        backgroundImage = GStyleBackgroundImage.create(css)
    }

    private fun initBackgroundColor(css: JSONObject) {
        backgroundColor = GStyleBackgroundColor.create(css)
    }

    private fun initFontTextAlign(css: JSONObject) {
        fontTextAlign = GStyleFontTextAlign.create(css)
    }

    private fun initFontTextOverflow(css: JSONObject) {
        fontTextOverflow = GStyleFontTextOverflow.create(css)
    }

    private fun initFontColor(css: JSONObject) {
        fontColor = GStyleFontColor.create(css)
    }

    private fun initFontLinearColor(css: JSONObject) {
        fontLinearColor = GStyleFontLinearColor.create(css)
    }

    private fun initFontLines(css: JSONObject) {
        fontLines = GStyleFontLines.create(css)
    }

    private fun initFontWeight(css: JSONObject) {
        fontWeight = GStyleFontWeight.create(css)
    }

    private fun initFontFamily(css: JSONObject) {
        fontFamily = GStyleFontFamily.create(css)
    }

    private fun initFontSize(css: JSONObject) {
        fontSize = GStyleFont.create(css)
    }

    // View.setPadding takes left, top, right and bottom in that order. So a() is passed as left,
    // c() as top, b() as right and d() as bottom.
    fun setPadding(view: View) {
        val _padding = padding.value
        view.setPadding(_padding.a(), _padding.c(), _padding.b(), _padding.d())
    }

    // Same side order as the View overload: a(), c(), b(), d().
    fun setPadding(view: LightText) {
        val _padding = padding.value
        view.setPadding(_padding.a(), _padding.c(), _padding.b(), _padding.d())
    }

    // Does nothing when no font size value is present (null). Otherwise the shared setTextFontSize
    // helper applies it.
    fun setFontSize(view: View) {
        val _fontSize = fontSize.value ?: return
        setTextFontSize(view, _fontSize)
    }

    // LightText takes an Int, so the size is truncated: 13.8 becomes 13.
    fun setFontSize(view: LightText) {
        val _fontSize = fontSize.value ?: return
        view.setTextSize(_fontSize.toInt())
    }

    // Font weight goes through the same setTextFontFamily helper as font family, and on LightText
    // through the same setTextTypeface call.
    fun setFontWeight(view: View) {
        val _fontWeight = fontWeight.value ?: return
        setTextFontFamily(view, _fontWeight)
    }

    fun setFontWeight(view: LightText) {
        val _fontWeight = fontWeight.value ?: return
        view.setTextTypeface(_fontWeight)
    }

    fun setFontFamily(view: View) {
        val _fontFamily = fontFamily.value ?: return
        setTextFontFamily(view, _fontFamily)
    }

    fun setFontFamily(view: LightText) {
        val _fontFamily = fontFamily.value ?: return
        view.setTextTypeface(_fontFamily)
    }

    // Only TextView is affected. A solid colour first removes any shader so the colour shows. If a
    // linear colour is also defined, the text colour becomes white and a gradient shader built for
    // this view is installed on the paint. With no linear colour the shader is cleared again, so a
    // gradient from an earlier call does not remain.
    fun setFontColor(view: View) {
        if (fontColor != GStyleFontColor.Undefined) {
            if (view is TextView) {
                view.paint.shader = null
                view.setTextColor(fontColor.value)
            }
        }
        if (fontLinearColor != GStyleFontLinearColor.Undefined) {
            if (view is TextView) {
                view.setTextColor(Color.WHITE)
                view.paint.shader = (fontLinearColor as GStyleFontLinearColor.Value).createShader(view)
            }
        } else {
            if (view is TextView) {
                view.paint.shader = null
            }
        }
    }

    // Light version. The solid colour is set when defined, and the gradient is installed only when
    // a node is passed, because the shader is built from it. Unlike the View overload, an existing
    // textPaintShader is never cleared here.
    fun setFontColor(view: LightText, node: b? = null) {
        if (fontColor != GStyleFontColor.Undefined) {
            view.setTextColor(fontColor.value)
        }
        if (fontLinearColor != GStyleFontLinearColor.Undefined) {
            if (node != null) {
                view.textPaintShader = (fontLinearColor as GStyleFontLinearColor.Value).createShader(node)
            }
        }
    }

    fun setFontLines(view: View) {
        setTextLines(view, fontLines.value)
    }

    fun setFontLines(view: LightText) {
        view.setLines(fontLines.value)
    }

    fun setFontTextOverflow(view: View) {
        if (fontLines.value == 1) {
            setTextOverFlow(view, TextUtils.TruncateAt.END)
        } else {
            setTextOverFlow(view, fontTextOverflow.value)
        }
    }

    // This overload has no one-line rule and always uses the parsed text-overflow value.
    fun setFontTextOverflow(view: LightText) {
        view.setEllipsize(fontTextOverflow.value)
    }

    fun setFontTextAlign(view: View) {
        setTextAlign(view, fontTextAlign.value)
    }

    fun setFontTextAlign(view: LightText) {
        view.setGravity(fontTextAlign.value)
    }

    // Once a line height is set, there are two outcomes. If the flex box size is a Value whose b()
    // is PX, DesignTokenPX or PT, and the line height truncated to Int equals that value's
    // valueInt, the text is centred vertically and no line height is applied. Example: line-height
    // 20.5 and b() of 20px compare as 20 == 20, so gravity CENTER_VERTICAL is set. Otherwise the
    // line height is applied.
    fun setLineHeight(flexBox: GFlexBox, view: View) {
        if (fontLineHeight != GStyleFontLineHeight.Undefined) {
            if (flexBox.size is GFlexBoxSize.Value) {
                val sizeValue = flexBox.size as GFlexBoxSize.Value
                if (sizeValue.size.b() is SizeValue.PX || sizeValue.size.b() is SizeValue.DesignTokenPX || sizeValue.size.b() is SizeValue.PT) {
                    (sizeValue.size.b() as SizeValue).let {
                        if (fontLineHeight.value.toInt() == it.valueInt) {
                            if (fontTextAlign != GStyleFontTextAlign.Undefined) {
                                // OR-ing keeps the text-align gravity bits and adds vertical
                                // centring.
                                setTextAlign(view, fontTextAlign.value or Gravity.CENTER_VERTICAL)
                            } else {
                                setTextAlign(view, Gravity.CENTER_VERTICAL)
                            }
                            return
                        }
                    }
                }
            }


            var lineHeight = fontLineHeight.value

            // Scaling applies only when the font size is a design token and the features report
            // large-font mode. Example: 20 with a scale of 1.2 gives 24. If the second features
            // lookup returns null, the factor falls back to 1.
            val _fontSize = fontSize
            if (_fontSize is GStyleFont.Value && _fontSize.isDesignToken()) {
                val proxyFeatures = ProviderCore.getInstance().getFeatures()
                if (proxyFeatures != null && proxyFeatures.isLargeFontMode()) {
                    lineHeight *= ProviderCore.getInstance().getFeatures()?.largeFontScale() ?: 1f
                }
            }
            setTextLineHeight(view, lineHeight)
        }
    }

    // Same rules as the View overload, but gravity and line height are written to the LightText
    // directly.
    fun setLineHeight(flexBox: GFlexBox, view: LightText) {
        if (fontLineHeight != GStyleFontLineHeight.Undefined) {
            if (flexBox.size is GFlexBoxSize.Value) {
                val sizeValue = flexBox.size as GFlexBoxSize.Value
                if (sizeValue.size.b() is SizeValue.PX || sizeValue.size.b() is SizeValue.DesignTokenPX || sizeValue.size.b() is SizeValue.PT) {
                    (sizeValue.size.b() as SizeValue).let {
                        if (fontLineHeight.value.toInt() == it.valueInt) {
                            if (fontTextAlign != GStyleFontTextAlign.Undefined) {
                                view.setGravity(fontTextAlign.value or Gravity.CENTER_VERTICAL)
                            } else {
                                view.setGravity(Gravity.CENTER_VERTICAL)
                            }
                            return
                        }
                    }
                }
            }
            var lineHeight = fontLineHeight.value

            val _fontSize = fontSize
            if (_fontSize is GStyleFont.Value && _fontSize.isDesignToken()) {
                val proxyFeatures = ProviderCore.getInstance().getFeatures()
                if (proxyFeatures != null && proxyFeatures.isLargeFontMode()) {
                    lineHeight *= ProviderCore.getInstance().getFeatures()?.largeFontScale() ?: 1f
                }
            }


            view.setLineHeight(lineHeight)
        }
    }

    // Only ImageView is touched. A mode Value wins. Otherwise a mode2 Value styles the view
    // itself. With neither, the scale type falls back to FIT_XY, so an earlier scale type on the
    // view is replaced.
    fun setMode(view: View) {
        if (view is ImageView) {
            if (mode is GStyleMode.Value) {
                val value = mode as GStyleMode.Value
                view.scaleType = value.value
            } else if (mode2 is GStyleMode2.Value) {
                val value = mode2 as GStyleMode2.Value
                value.setNativeStyle(view)
            } else {
                view.scaleType = ImageView.ScaleType.FIT_XY
            }

        }
    }

    // Unlike the View overload, there is no FIT_XY fallback: with neither mode set, the scale type
    // stays as it is.
    fun setMode(view: LightImage) {
        if (mode is GStyleMode.Value) {
            val value = mode as GStyleMode.Value
            view.scaleType = value.value
        } else if (mode2 is GStyleMode2.Value) {
            val value = mode2 as GStyleMode2.Value
            value.setLightViewStyle(view)
        }
    }

    // Builds a two-stop GradientDrawable with the same colour at both stops. It paints a solid
    // fill but is still a GradientDrawable, which setBackgroundCornerRadius needs in order to
    // round it. An Undefined colour sets the background to null, which also removes an image set
    // earlier by setBackgroundImage.
    fun setBackgroundColor(view: View) {
        if (backgroundColor != GStyleBackgroundColor.Undefined) {
            val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                            backgroundColor.value,
                            backgroundColor.value
                    )
            )
            // The background property setter maps to View.setBackground, added in API 16. Older
            // versions use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                view.background = drawable
            } else {
                view.setBackgroundDrawable(drawable)
            }
        } else {
            view.background = null
        }
    }

    // The Light version only writes a defined colour and never clears an existing one.
    fun setBackgroundColor(view: LightView) {
        if (backgroundColor != GStyleBackgroundColor.Undefined) {
            view.backgroundColor = backgroundColor.value
        }
    }

    // A null opacity value leaves alpha untouched.
    fun setOpacity(view: View) {
        val _opacity = opacity.value ?: return
        view.alpha = _opacity
    }

    fun setOpacity(view: LightView) {
        val _opacity = opacity.value ?: return
        view.alpha = _opacity
    }

    // For TextView, the image becomes a text shader over black text, and the view background is
    // left alone. For other views, the image drawable becomes the background. With no image, the
    // background is cleared only when there is also no background colour, so a colour applied by
    // setBackgroundColor stays.
    fun setBackgroundImage(view: View) {
        if (view is TextView) {
            if (textBackgroundImage != GStyleTextBackgroundImage.Undefined) {
                view.setTextColor(Color.BLACK)
                view.paint.shader = (textBackgroundImage as GStyleTextBackgroundImage.Value).createShader(view)
            }
        } else {
            if (backgroundImage != GStyleBackgroundImage.Undefined) {
                view.background = backgroundImage.value
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    view.background = backgroundImage.value
                } else {
                    view.setBackgroundDrawable(backgroundImage.value)
                }
            } else {
                if (backgroundColor == GStyleBackgroundColor.Undefined) {
                    view.background = null
                }
            }
        }
    }

    // Light version. The text shader needs a node, and without one nothing changes. Other views
    // get the drawable only when an image is defined, and nothing is ever cleared.
    fun setBackgroundImage(view: LightView, node: b? = null) {
        if (view is LightText) {
            if (textBackgroundImage != GStyleTextBackgroundImage.Undefined && node != null) {
                view.textPaintShader = (textBackgroundImage as GStyleTextBackgroundImage.Value).createShader(node)
            }
        } else {
            if (backgroundImage != GStyleBackgroundImage.Undefined) {
                view.backgroundDrawable = backgroundImage.value
            }
        }
    }

    // Only ViewGroups are touched. A null overflow value returns before clipChildren is written.
    fun setOverflow(view: View) {
        if (view is ViewGroup) {
            view.clipChildren = overflow.value ?: return
        }
    }

    fun setOverflow(view: LightView) {
        if (view is LightViewGroup) {
            view.clipChildren = overflow.value ?: return
        }
    }

    // hidden and display both write visibility, so when both carry values, whichever setter runs
    // later decides. A null value leaves visibility unchanged.
    fun setHidden(view: View) {
        view.visibility = hidden.value ?: return
    }

    fun setHidden(view: LightView) {
        view.visibility = hidden.value ?: return
    }

    fun setDisplay(view: View) {
        view.visibility = display.value ?: return
    }

    fun setDisplay(view: LightView) {
        view.visibility = display.value ?: return
    }

    // Rounds the existing background only if it is a GradientDrawable, such as the one
    // setBackgroundColor installs, and corner radii are set. Other drawable types are left as they
    // are, so this has an effect only after setBackgroundColor has run. Below API 16 nothing
    // happens.
    fun setBackgroundCornerRadius(view: View) {
        val background = view.background
        if (background is GradientDrawable && cornerRadii != GStyleCornerRadii.Undefined) {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                if (view.background is GradientDrawable) {
                    (view.background as GradientDrawable).cornerRadii = cornerRadii.value
                }
            }
        }
    }

    // Runs only when no border width, radius or colour is set; the LightView border methods call
    // setCorner themselves. The corners are passed in top-left, top-right, bottom-left,
    // bottom-right order.
    fun setBackgroundCornerRadius(view: LightView) {
        if (borderWidth == GStyleBorderWidth.Undefined && borderRadius == GStyleBorderRadius.Undefined && borderColor == GStyleBorderColor.Undefined) {
            (cornerRadii as? GStyleCornerRadii.Value)?.let {
                val radii = it.cornerRadii
                view.setCorner(radii.topLeft.valueFloat, radii.topRight.valueFloat, radii.bottomLeft.valueFloat, radii.bottomRight.valueFloat)
            }
        }
    }

    fun setFontTextDecoration(view: View) {
        setTextDecoration(view, fontTextDecoration.value)
    }

    fun setFontTextDecoration(view: LightText) {
        view.setTextDecoration(fontTextDecoration.value)
    }

    // Chooses one of four cases; the first match wins. Width and colour with per-corner radii but
    // no single radius clear the foreground and draw a per-corner border. Width and colour in any
    // other combination draw a uniform-radius border. A radius alone clears the foreground and
    // only rounds. An IImageViewRadius with nothing but per-corner radii gets them directly. Any
    // other mix, such as a colour without a width, changes nothing.
    fun setBorderRadius(view: View, flexBox: GFlexBox) {
        if (borderWidth != GStyleBorderWidth.Undefined &&
                borderRadius == GStyleBorderRadius.Undefined &&
                borderColor != GStyleBorderColor.Undefined &&
                cornerRadii != GStyleCornerRadii.Undefined) {
            resetSameRadiusBorder(view)
            setDiffRadiusBorder(view)
        } else if (borderWidth != GStyleBorderWidth.Undefined &&
                borderColor != GStyleBorderColor.Undefined) {
            setSameRadiusBorder(view, flexBox)
        } else if (borderWidth == GStyleBorderWidth.Undefined &&
                borderRadius != GStyleBorderRadius.Undefined &&
                borderColor == GStyleBorderColor.Undefined) {
            resetSameRadiusBorder(view)
            setOnlySameRadius(view)
        } else if (view is IImageViewRadius &&
                borderWidth == GStyleBorderWidth.Undefined &&
                borderRadius == GStyleBorderRadius.Undefined &&
                borderColor == GStyleBorderColor.Undefined &&
                cornerRadii != GStyleCornerRadii.Undefined) {
            // GradientDrawable reads cornerRadii as four x/y pairs in top-left, top-right,
            // bottom-right, bottom-left order. Indices 0, 2, 5 and 7 therefore take one number
            // from each corner in that order.
            view.setRadius(
                    cornerRadii.value!![0],
                    cornerRadii.value!![2],
                    cornerRadii.value!![5],
                    cornerRadii.value!![7]
            )
        }
    }

    // Draws a rectangle with per-corner radii. A stroke in the border colour is added only when
    // the truncated width is above 0: width 0.6 truncates to 0 and gives no stroke. If the view
    // already has a background, the drawable goes into the foreground and the background stays.
    // Foreground is available from API 23 only, so below that an existing background is kept and
    // this drawable is not attached. Without a background, the drawable becomes the background.
    private fun setDiffRadiusBorder(view: View) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii = cornerRadii.value
        if (borderWidth.value.toInt() > 0) {
            drawable.setStroke(borderWidth.value.toInt(), borderColor.value)
        }

        if (android.os.Build.VERSION.SDK_INT >= 16) {
            if (view.background != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.foreground = drawable
                }
            } else {
                view.background = drawable
            }
        } else {
            view.setBackgroundDrawable(drawable)
        }
    }

    // Rounds the whole view with one radius through the shared setBorderRadius extension.
    private fun setOnlySameRadius(view: View) {
        setBorderRadius(view, borderRadius.value)
    }

    // Decides between a circular border on a square image and a general rounded border. The view
    // counts as a circle when it is an ImageView whose layout width equals its height, the colour
    // is not transparent, and width and radius are not zero. Example: 40×40 with width 2 and
    // radius 20 qualifies. Equal layout constants, such as both MATCH_PARENT, also compare equal
    // here.
    private fun setSameRadiusBorder(view: View, flexBox: GFlexBox) {
        val color = borderColor.value
        val width = borderWidth.value
        val radius = borderRadius.value

        val isCircle = if (view is ImageView &&
                view.layoutParams.width == view.layoutParams.height &&
                color != Color.TRANSPARENT &&
                width != 0f &&
                radius != 0f) {
            true
        } else false

        // In the circle case, a view implementing IImageViewCircleBorder draws the border itself,
        // and only the radius is applied here. Otherwise any earlier circle border is reset first,
        // so it does not stay after a switch from a circle style. The shared helper then draws
        // width and colour before the radius is set.
        if (isCircle) {
            if (view is IImageViewCircleBorder) {
                view.setCircleBorder(radius, width, color)
            }
            setBorderRadius(view, radius)
        } else {
            if (view is IImageViewCircleBorder) {
                view.resetCircleBorder()
            }
            setBorderRadiusWithWidthColor(view, color, width, radius)
            setBorderRadius(view, radius)
        }
    }

    // Removes a foreground left by setDiffRadiusBorder. Foreground exists from API 23, so older
    // versions have nothing to clear.
    private fun resetSameRadiusBorder(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = null
        }
    }

    // Light version with three cases. Width, radius and colour all set give a uniform border. A
    // radius alone gives corners only. Width and colour with per-corner radii and no single radius
    // give a per-corner border. Unlike the View overload, width and colour with neither kind of
    // radius change nothing, and there is no image-radius case.
    fun setBorderRadius(view: LightView) {
        if (borderWidth != GStyleBorderWidth.Undefined &&
                borderRadius != GStyleBorderRadius.Undefined &&
                borderColor != GStyleBorderColor.Undefined) {
            setSameRadiusBorder(view)
        } else if (borderWidth == GStyleBorderWidth.Undefined &&
                borderRadius != GStyleBorderRadius.Undefined &&
                borderColor == GStyleBorderColor.Undefined) {
            setOnlySameRadius(view)
        } else if (borderWidth != GStyleBorderWidth.Undefined &&
                borderRadius == GStyleBorderRadius.Undefined &&
                borderColor != GStyleBorderColor.Undefined &&
                cornerRadii != GStyleCornerRadii.Undefined) {
            setDiffRadiusBorder(view)
        }
    }

    // Installs a per-corner border drawable as the background and passes the same corners to
    // setCorner. The caller gets here only with cornerRadii not Undefined, and the cast treats
    // that as a Value.
    private fun setDiffRadiusBorder(view: LightView) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii = cornerRadii.value
        drawable.setStroke(borderWidth.value.toInt(), borderColor.value)
        view.backgroundDrawable = drawable
        (cornerRadii as GStyleCornerRadii.Value).cornerRadii.let {
            view.setCorner(it.topLeft.valueFloat, it.topRight.valueFloat, it.bottomLeft.valueFloat, it.bottomRight.valueFloat)
        }
    }

    // Expands the single radius into the eight values GradientDrawable expects, an x and a y for
    // each corner. It then draws the stroke with the width truncated to Int and passes the same
    // radius to setCorner for all four corners.
    private fun setSameRadiusBorder(view: LightView) {
        val color = borderColor.value
        val width = borderWidth.value
        val radius = borderRadius.value
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        drawable.setStroke(width.toInt(), color)
        view.backgroundDrawable = drawable
        view.setCorner(radius, radius, radius, radius)
    }

    private fun setOnlySameRadius(view: LightView) {
        view.setCorner(borderRadius.value, borderRadius.value, borderRadius.value, borderRadius.value)
    }

    // Only a GBoxShadowLayout with a defined shadow is touched. In every other case the view is
    // left as it is, so an existing shadow is not cleared.
    fun setBoxShadow(view: View) {
        if (view is GBoxShadowLayout) {
            when (boxShadow) {
                is GStyleBoxShadow.Value -> {
                    (boxShadow as GStyleBoxShadow.Value).run {
                        view.setShadowYOffset(yOffset.value)
                        view.setShadowXOffset(xOffset.value)
                        view.setShadowColor(color.value)
                        view.setShadowBlur(blurOffset.value)
                        view.setShadowSpread(spreadOffset.value)
                    }
                }
            }
        }
    }

    // The shadow radius follows the single border-radius only; per-corner radii are not used.
    // Nothing happens unless both the shadow and the border-radius are Values.
    fun setBoxShadowRadius(view: View) {
        if (view is GBoxShadowLayout) {
            when (boxShadow) {
                is GStyleBoxShadow.Value -> {
                    when (borderRadius) {
                        is GStyleBorderRadius.Value -> {
                            (borderRadius as GStyleBorderRadius.Value).let {
                                view.setBoxRadius(it.value)
                            }
                        }
                    }
                }
            }
        }
    }

    // Builds a new style whose properties come from each property's own doCopy rather than being
    // the same objects, unlike update(GStyle). The deprecated mode is copied too.
    fun doCopy(): GStyle {
        return GStyle().apply {
            this.boxShadow = this@GStyle.boxShadow.doCopy()
            this.fontSize = this@GStyle.fontSize.doCopy()
            this.fontFamily = this@GStyle.fontFamily.doCopy()
            this.fontWeight = this@GStyle.fontWeight.doCopy()
            this.fontLines = this@GStyle.fontLines.doCopy()
            this.fontColor = this@GStyle.fontColor.doCopy()
            this.fontLinearColor = this@GStyle.fontLinearColor.doCopy()
            this.fontTextOverflow = this@GStyle.fontTextOverflow.doCopy()
            this.fontTextAlign = this@GStyle.fontTextAlign.doCopy()
            this.backgroundColor = this@GStyle.backgroundColor.doCopy()
            this.backgroundImage = this@GStyle.backgroundImage.doCopy()
            this.textBackgroundImage = this@GStyle.textBackgroundImage.doCopy()
            this.mode = this@GStyle.mode.doCopy()
            this.mode2 = this@GStyle.mode2.doCopy()
            this.opacity = this@GStyle.opacity.doCopy()
            this.borderRadius = this@GStyle.borderRadius.doCopy()
            this.overflow = this@GStyle.overflow.doCopy()
            this.display = this@GStyle.display.doCopy()
            this.hidden = this@GStyle.hidden.doCopy()
            this.padding = this@GStyle.padding.doCopy()
            this.borderWidth = this@GStyle.borderWidth.doCopy()
            this.borderColor = this@GStyle.borderColor.doCopy()
            this.fontLineHeight = this@GStyle.fontLineHeight.doCopy()
            this.fontTextDecoration = this@GStyle.fontTextDecoration.doCopy()
            this.cornerRadii = this@GStyle.cornerRadii.doCopy()
        }
    }

    // Returns true only when each property tested here is Undefined. A single defined property,
    // such as an opacity, makes it false. padding is not among the tested properties.
    fun isNeedMerge(): Boolean {
        return this.fontSize == GStyleFont.Undefined &&
                this.fontFamily == GStyleFontFamily.Undefined &&
                this.fontWeight == GStyleFontWeight.Undefined &&
                this.fontLines == GStyleFontLines.Undefined &&
                this.fontColor == GStyleFontColor.Undefined &&
                this.fontLinearColor == GStyleFontLinearColor.Undefined &&
                this.fontTextOverflow == GStyleFontTextOverflow.Undefined &&
                this.fontTextAlign == GStyleFontTextAlign.Undefined &&
                this.backgroundColor == GStyleBackgroundColor.Undefined &&
                this.backgroundImage == GStyleBackgroundImage.Undefined &&
                this.textBackgroundImage == GStyleTextBackgroundImage.Undefined &&
                this.opacity == GStyleOpacity.Undefined &&
                this.borderRadius == GStyleBorderRadius.Undefined &&
                this.overflow == GStyleOverflow.Undefined &&
                this.display == GStyleDisplay.Undefined &&
                this.hidden == GStyleHidden.Undefined &&
                this.borderWidth == GStyleBorderWidth.Undefined &&
                this.borderColor == GStyleBorderColor.Undefined &&
                this.fontLineHeight == GStyleFontLineHeight.Undefined &&
                this.fontTextDecoration == GStyleTextDecoration.Undefined &&
                this.cornerRadii == GStyleCornerRadii.Undefined &&
                this.mode2 == GStyleMode2.Undefined &&
                this.mode == GStyleMode.Undefined &&
                this.boxShadow == GStyleBoxShadow.Undefined
    }
}
