/*
 * Maps a node type to the view-type configuration used to build its container view. getConfig
 * picks one of two config classes using the ranges from GaiaXOneArchConfig, and keeps the last
 * instance of each kind in static fields. Both configs share one layout, the single layout helper
 * and DefaultViewHolder. They differ only in the model, presenter and view class names and in the
 * pre-render class.
 */
package com.youku.gaiax.container;

import com.alibaba.vasecommon.gaiax.common.GaiaXCommonPreRender;
import com.youku.arch.v2.adapter.ViewTypeConfig;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.upgc.dynamic.container.common.prerender.GaiaxCommonPreRender;

public class GaiaXOneArchViewTypeSupport {
    /**
     * Last configs handed out of each kind; each stays null until getConfig has returned one of
     * that kind.
     */
    private static ViewTypeConfig vaseConfig;
    private static ViewTypeConfig dynamicConfig;

    public static ViewTypeConfig getConfig(int type) {
        // Each matching call builds a new instance and overwrites the stored one. The vase range
        // is tested first, and the dynamic check below can trigger the first read of the discovery
        // switch.
        if (GaiaXOneArchConfig.isGaiaX30000To31000(type)){
            vaseConfig = new VaseViewTypeConfig();
            return vaseConfig;
        }
        if (GaiaXOneArchConfig.isGaiaX31500To32999(type)){
            dynamicConfig = new DynamicViewTypeConfig();
            return dynamicConfig;
        }
        // Any other type, for example 12000, gets the last vase config, or null if no vase type
        // has been requested yet; dynamicConfig is never returned here.
        return vaseConfig;
    }

    private static class VaseViewTypeConfig extends ViewTypeConfig {

        @Override
        public String getLayoutHelper() {
            return "single";
        }

        @Override
        public String getLayoutResString() {
            return "gaiax_common_container";
        }

        @Override
        public int getLayoutResId() {
            return R.layout.gaiax_common_container;
        }

        /**
         * The Opt getters delegate to the plain ones, so both report the same layout string and
         * id.
         */
        @Override
        public String getLayoutResStringOpt() {
            return getLayoutResString();
        }

        @Override
        public int getLayoutResIdOpt() {
            return getLayoutResId();
        }

        /**
         * Model, presenter and view are given as fully qualified class names rather than as Class
         * objects.
         */
        @Override
        public String getModelOpt() {
            return "com.alibaba.vasecommon.gaiax.common.GaiaXCommonModel";
        }

        @Override
        public String getPresentOpt() {
            return "com.alibaba.vasecommon.gaiax.common.GaiaXCommonPresenter";
        }

        @Override
        public String getViewOpt() {
            return "com.alibaba.vasecommon.gaiax.common.GaiaXCommonView";
        }

        @Override
        public Class getPreRenderClass() {
            return GaiaXCommonPreRender.class;
        }

        @Override
        public Class getViewHolderClass() {
            return DefaultViewHolder.class;
        }
    }

    private static class DynamicViewTypeConfig extends ViewTypeConfig {
        @Override
        public String getLayoutHelper() {
            return "single";
        }
        @Override
        public String getLayoutResString() {
            return "gaiax_common_container";
        }
        @Override
        public int getLayoutResId() {
            return R.layout.gaiax_common_container;
        }
        @Override
        public String getLayoutResStringOpt() {
            return getLayoutResString();
        }
        @Override
        public int getLayoutResIdOpt() {
            return getLayoutResId();
        }
        /**
         * Same layout as VaseViewTypeConfig; only these names and the pre-render class differ.
         */
        @Override
        public String getModelOpt() {
            return "com.youku.upgc.dynamic.container.common.model.GaiaxCommonModel";
        }
        @Override
        public String getPresentOpt() {
            return "com.youku.upgc.dynamic.container.common.presenter.GaiaxCommonPresenter";
        }
        @Override
        public String getViewOpt() {
            return "com.youku.upgc.dynamic.container.common.view.GaiaxCommonView";
        }
        @Override
        public Class getPreRenderClass() {
            return GaiaxCommonPreRender.class;
        }

        @Override
        public Class getViewHolderClass() {
            return DefaultViewHolder.class;
        }

    }
}
