/*
 * Prepares GaiaX template data for a bound list item before its view is rendered. asyncPrepare
 * first pulls raw JSON from the module, component or item that getRawDataType selects, and parses
 * template infos from it. It then picks the current template and asks the GaiaX stable service to
 * fetch any template found neither in assets nor remotely, scheduling removal of the enclosing
 * module in that case. Next it reads the template configs and layout config, and optionally
 * preloads a view. setItem marks when a different item is bound, so the infos are reparsed for it.
 */
package com.alibaba.vasecommon.gaiax.base;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.gaiax.utils.GaiaXLayoutConfig;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.view.AbsPreRender;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.IStable;
import com.youku.gaiax.LoadType;
import com.youku.gaiax.common.utils.Log;
import com.youku.gaiax.common.utils.ScreenUtils;
import com.youku.gaiax.module.layout.GViewData;
import com.youku.resource.utils.JsonUtils;

import java.util.List;

@Keep
public class GaiaXBasePreRender<I extends ItemValue> extends AbsPreRender<I> implements GaiaXBaseContract.PreRender {

    private static final String TAG = "[GaiaX][MVP]";

    /**
     * Set by setItem when a different item object is bound; forces initTemplateInfos to reparse
     * even though mTemplateInfos is already filled.
     */
    private boolean mIsDataChanged;
    protected List<TemplateInfo> mTemplateInfos;
    protected TemplateInfo mTemplateInfo;
    @Nullable
    protected JSONObject mTemplateConfig;
    @Nullable
    protected JSONObject mTemplateRawConfigs;
    @Nullable
    protected GaiaXLayoutConfig mTemplateViewConfig;
    protected JSONObject mRawJson;
    @Nullable
    protected GViewData mPreLoadResult;
    /**
     * Last item passed to setItem, compared by identity to detect rebinding and used to reach the
     * page context and module for removal.
     */
    private IItem mItem;

    public final void asyncLayout() {

    }

    @Override
    public LoadType getLoadType() {
        return LoadType.ASYNC_NORMAL;
    }

    public final int getAssistantLayoutId() {
        return 0;
    }

    public final ViewGroup getAssistantLayout(boolean isPad) {
        return null;
    }

    public final int calculateMainImageWidth() {
        return 0;
    }

    @Override
    public void asyncPrepare(ItemValue value) {
        // Order matters: infos parse mRawJson, the selected template needs the infos, the download
        // check and configs need the selection, and the layout config supplies the preload width.
        initRawJson();
        initTemplateInfos();
        initTemplateInfo();
        checkTemplatesIfNeedToRequest();
        initTemplateConfigs();
        initTemplateViewConfig();
        initPreLoadTemplate();
    }

    /**
     * Collects the ids of templates present neither in assets nor in remote storage, requests them
     * all in one async call as a JSON array string, then removes the current module; with no
     * stable service nothing is requested.
     */
    private void checkTemplatesIfNeedToRequest() {
        if (mTemplateInfos != null) {
            IStable stable = GaiaX.Companion.getInstance().stable();
            if (stable == null) {
                return;
            }
            JSONArray templatesId = new JSONArray();
            for (TemplateInfo templateInfo : mTemplateInfos) {
                // Example: infos for a and b where only b exists in assets gives templatesId
                // ["a"].
                if (!stable.templateExistWithAssets(templateInfo.biz, templateInfo.id) && !stable.templateExistWithRemote(templateInfo.biz, templateInfo.id)) {
                    templatesId.add(templateInfo.id);
                }
            }
            if (!templatesId.isEmpty()) {
                if (Log.INSTANCE.isLog()) {
                    Log.INSTANCE.d(TAG, "触发纯远程模板下载逻辑 templatesIds = " + templatesId);
                }
                stable.requestRemoteTemplatesWithAsync(templatesId.toJSONString());
                tryToRemoveCurModule(templatesId);
            }
        }
    }

    /**
     * Walks item to component to module to container; any null link ends the method without
     * removing anything.
     */
    private void tryToRemoveCurModule(JSONArray templatesId) {
        if (mItem != null) {
            IComponent iComponent = mItem.getComponent();
            if (iComponent != null) {
                final IModule iModule = iComponent.getModule();
                if (iModule != null) {
                    IContainer container = iModule.getContainer();
                    if (container != null) {
                        final IContainer finalContainer = container;
                        // Removal is posted to the page's DOM thread rather than done on the
                        // calling thread.
                        mItem.getPageContext().runOnDomThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalContainer != null && iModule != null) {
                                    finalContainer.removeModule(iModule, true);
                                    if (Log.INSTANCE.isLog()) {
                                        Log.INSTANCE.d(TAG, "成功移除当前抽屉 templatesIds = " + templatesId);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private void initTemplateViewConfig() {
        // Built only when the config has a "layout" key; otherwise the previous value stays and
        // getDefaultDesireWidth falls back to screen width.
        if (mTemplateConfig != null && mTemplateConfig.containsKey("layout")) {
            mTemplateViewConfig = GaiaXLayoutConfig.create(JsonUtils.getJSONObjectValueNotNull(mTemplateConfig, "layout"));
        }
    }

    /**
     * An existing selection is kept even after the infos are reparsed; only when none is set is
     * one taken from the list, and a null result leaves the field unchanged.
     */
    protected void initTemplateInfo() {
        TemplateInfo templateInfo = getTemplateInfo();
        if (templateInfo == null) {
            templateInfo = initTemplateInfo(mTemplateInfos);
            if (templateInfo != null) {
                mTemplateInfo = templateInfo;
            }
        } else {
            mTemplateInfo = templateInfo;
        }
    }

    protected void initTemplateInfos() {
        // Parses on first call or after setItem bound a different item, using the item's type
        // together with the raw JSON.
        if (this.mTemplateInfos == null || this.mIsDataChanged) {
            this.mTemplateInfos = TemplateInfo.parseList(this.iItem.getType(), getDesireRawJson());
        }
    }

    @Nullable
    protected TemplateInfo initTemplateInfo(List<TemplateInfo> infos) {
        if (infos != null && !infos.isEmpty()) {
            return infos.get(0);
        }
        return null;
    }

    protected void initPreLoadTemplate() {
        if (isNeedPreLoadTemplate()) {
            calculatePreLoadTemplate();
        }
    }

    /**
     * Uses the template id as both the params id and templateId, with width from the layout config
     * or screen; the result stays for getPreLoadResult until resetPreLoadResult clears it.
     */
    private void calculatePreLoadTemplate() {
        TemplateInfo templateInfo = getTemplateInfo();
        if (templateInfo != null) {
            GaiaX.Params param = new GaiaX.Params.Builder()
                    .id(templateInfo.id)
                    .templateId(templateInfo.id)
                    .templateBiz(templateInfo.biz)
                    .templateVersion(templateInfo.version)
                    .data(getDesireRawJson())
                    .context(getPageContext().getActivity())
                    .width(getDefaultDesireWidth(getPageContext().getActivity()))
                    .buildPreLoad();
            IStable stable = GaiaX.Companion.getInstance().stable();
            if (stable != null && param != null) {
                mPreLoadResult = stable.preloadTemplate(param);
            }
        }
    }

    /**
     * With no raw JSON a fresh empty object is returned each call, so anything written into it is
     * not kept.
     */
    public JSONObject getDesireRawJson() {
        return mRawJson != null ? mRawJson : new JSONObject();
    }

    @Override
    public void setItem(IItem iItem) {
        super.setItem(iItem);
        // Identity comparison: rebinding the same item object leaves the data marked unchanged, so
        // infos are not reparsed.
        mIsDataChanged = (this.mItem != iItem);
        this.mItem = iItem;
    }

    /**
     * Hook; the default false skips preloading unless a subclass overrides it.
     */
    protected boolean isNeedPreLoadTemplate() {
        return false;
    }

    protected float getDefaultDesireWidth(Context context) {
        return mTemplateViewConfig != null ? mTemplateViewConfig.getDesireWidth(context) : getScreenWidth(context);
    }

    @Deprecated
    protected final float getScreenWidth() {
        return ScreenUtils.INSTANCE.getScreenWidthPx();
    }

    protected final float getScreenWidth(Context context) {
        // A null context falls back to the context-free screen width.
        return context != null ? ScreenUtils.INSTANCE.getScreenWidthPx(context) : ScreenUtils.INSTANCE.getScreenWidthPx();
    }

    private void initRawJson() {
        GaiaXRawDataType type = getRawDataType();
        // Each initializer leaves mRawJson untouched when its module, component or property is
        // missing, so an earlier value can remain.
        switch (type) {
            case MODULE:
                initModuleRawJson();
                break;
            case COMPONENT:
                initComponentRawJson();
                break;
            case ITEM:
                initItemRawJson();
                break;
        }

    }

    protected void initModuleRawJson() {
        IModule iModule = iItem.getModule();
        if (iModule != null) {
            ModuleValue moduleValue = iModule.getProperty();
            if (moduleValue != null) {
                mRawJson = moduleValue.getRawJson();
            }
        }
    }

    protected void initComponentRawJson() {
        IComponent iComponent = iItem.getComponent();
        if (iComponent != null) {
            ComponentValue componentValue = iComponent.getProperty();
            if (componentValue != null) {
                mRawJson = componentValue.getRawJson();
            }
        }
    }

    protected void initItemRawJson() {
        ItemValue itemValue = iItem.getProperty();
        if (itemValue != null) {
            mRawJson = itemValue.getRawJson();
        }
    }

    /**
     * Hook choosing which level's raw JSON feeds the templates; component by default.
     */
    protected GaiaXRawDataType getRawDataType() {
        return GaiaXRawDataType.COMPONENT;
    }

    protected void initTemplateConfigs() {
        TemplateInfo templateInfo = getTemplateInfo();
        if (templateInfo != null) {
            JSONObject rawDataJson = getDesireRawJson();
            // Writes templateBiz and templateId into the raw JSON itself (mutating mRawJson when
            // present) before passing it to getConfigs.
            rawDataJson.put("templateBiz", templateInfo.biz);
            rawDataJson.put("templateId", templateInfo.id);
            IStable stable = GaiaX.Companion.getInstance().stable();
            // Both configs are assigned only when the stable service exists; otherwise their
            // previous values remain.
            if (stable != null) {
                mTemplateConfig = stable.getConfigs(templateInfo.biz, templateInfo.id, rawDataJson);
                mTemplateRawConfigs = stable.getRawConfigs(templateInfo.biz, templateInfo.id);
            }
        }
    }

    public void handleTrackerMaps(ItemValue value) {

    }

    @Override
    public GViewData getPreLoadResult() {
        return mPreLoadResult;
    }

    @Nullable
    @Override
    public TemplateInfo getTemplateInfo() {
        return mTemplateInfo;
    }

    @Override
    public void resetPreLoadResult() {
        // The preload is refilled only by a later asyncPrepare with preloading enabled.
        mPreLoadResult = null;
    }

    @Nullable
    public List<TemplateInfo> getTemplateInfos() {
        return mTemplateInfos;
    }

    @Nullable
    public JSONObject getTemplateConfig() {
        return mTemplateConfig;
    }

    @Nullable
    public GaiaXLayoutConfig getTemplateViewConfig() {
        return mTemplateViewConfig;
    }

    @Nullable
    public JSONObject getTemplateRawConfigs() {
        return mTemplateRawConfigs;
    }
}
