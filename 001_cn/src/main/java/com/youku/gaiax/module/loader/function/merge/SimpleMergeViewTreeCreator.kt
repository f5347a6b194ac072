/*
 * Creates real Android views for a merged layout tree. The root view is built from rootViewData,
 * and each child is built from its own type and view class and added to its parent ViewGroup. Each
 * view is recorded in its view data through a soft reference so the refresh counterpart can find
 * it. A child that needs a box shadow also gets a separate shadow view. When creation fails, an
 * alarm goes to the monitor if one is configured, and null is returned.
 */
package com.youku.gaiax.module.loader.function.merge

import android.view.View
import android.view.ViewGroup

import app.visly.stretch.b

import com.youku.gaiax.GContext
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualTreeMerge
import com.youku.gaiax.module.render.factory.ViewFactory
import com.youku.gaiax.module.render.utils.ViewDataUtils
import com.youku.gaiax.module.render.view.ViewLayoutParamsUtils

import java.lang.ref.SoftReference

internal class SimpleMergeViewTreeCreator(context: GContext, rootViewData: GViewData) : VisualTreeMerge<View>(context, rootViewData) {

    override fun getRoot(context: GContext, viewData: GViewData, layout: b): View? {
        // The type and class come from the rootViewData field, not from the viewData parameter.
        return ViewFactory.createView<View>(context.context, rootViewData.getType(), rootViewData.getViewClass())?.apply {
            rootViewData.viewRef = SoftReference(this)
            this.layoutParams = ViewLayoutParamsUtils.createLayoutParams(rootViewData)
            // This attaches the view data to the view itself, alongside the soft reference kept in
            // the view data.
            ViewDataUtils.setViewData(this, rootViewData)
        }.also {
            // 监控逻辑
            if (it == null) {
                // Failure is only reported, not retried, and nothing is reported when no monitor
                // is set.
                ProviderCore.getInstance().monitor?.apply {
                    val templateId = context.templateId
                    // A null templateId is sent as an empty string, so the alarm always gets a
                    // non-null id.
                    val templateIdStr = if (templateId == null) {
                        ""
                    } else {
                        templateId
                    }
                    alarm("4006", context.templateBiz ?: "", templateIdStr, "", "生成根节点失败 getRoot ${rootViewData.getType()} ${rootViewData.getViewClass()}")
                }
            }
        }
    }

    override fun getChild(context: GContext, childType: String, viewClass: String?, parentMergeView: View, childViewData: GViewData, childLayout: b, mergeX: Float, mergeY: Float): View? {
        // 生成 boxShadow 需要额外的节点
        if (childViewData.isNeedShadow()) {
            val shadowComponentView = ViewFactory.createView<View>(context.context, "shadow", null)
            shadowComponentView?.apply {
                // The shadow reference is kept separately so the refresh step can move the shadow
                // together with its child.
                childViewData.boxLayoutViewRef = SoftReference(this)
                // The shadow uses the same layout params and offsets as the child, so the two
                // overlap exactly.
                this.layoutParams = ViewLayoutParamsUtils.createLayoutParams(childViewData, mergeX, mergeY)
                childViewData.detailData?.css?.style?.setBoxShadow(this)
                childViewData.detailData?.css?.style?.setBoxShadowRadius(this)
                if (parentMergeView is ViewGroup) {
                    parentMergeView.addView(shadowComponentView)
                }
            }
        }

        return ViewFactory.createView<View>(context.context, childType, viewClass)?.apply {
            childViewData.viewRef = SoftReference(this)
            this.layoutParams = ViewLayoutParamsUtils.createLayoutParams(childViewData, mergeX, mergeY)
            // A parent that is not a ViewGroup cannot hold children, so the view is created and
            // recorded but left detached.
            if (parentMergeView is ViewGroup) {
                parentMergeView.addView(this)
            }
        }.also {
            // 监控逻辑
            if (it == null) {
                ProviderCore.getInstance().monitor?.apply {
                    val templateId = context.templateId
                    val templateIdStr = if (templateId == null) {
                        ""
                    } else {
                        templateId
                    }
                    // This uses a different alarm code from the root failure, which tells the two
                    // cases apart.
                    alarm("4007", context.templateBiz ?: "", templateIdStr, "", "生成子节点失败 getChild $childType $viewClass")
                }
            }
        }
    }
}
