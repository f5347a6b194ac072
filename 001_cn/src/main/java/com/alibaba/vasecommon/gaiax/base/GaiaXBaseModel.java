/*
 * Turns an item into what a GaiaX template needs. parseModel records the item, then resolves in
 * turn the raw JSON to bind, the candidate templates, the one template to show, that template's
 * configs from the GaiaX stable service, and its layout config. At each step a value from the
 * pre-render wins; only without one does the model read the item, its component or its module.
 * Results are kept in protected fields that getters and subclasses read. A soft reference to the
 * context serves screen-width lookups.
 */
package com.alibaba.vasecommon.gaiax.base;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.gaiax.utils.GaiaXLayoutConfig;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.view.AbsModelOpt;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.IStable;
import com.youku.gaiax.LoadType;
import com.youku.gaiax.common.utils.ScreenUtils;
import com.youku.resource.utils.JsonUtils;

import java.lang.ref.SoftReference;
import java.util.List;

@Keep
public class GaiaXBaseModel<D extends IItem, PR extends GaiaXBasePreRender> extends AbsModelOpt<D, PR> implements GaiaXBaseContract.Model<D> {

    private static final String TAG = "[GaiaX][MVP]";

    /**
     * The item from the last parseModel call, compared by reference to detect a new item.
     */
    protected IItem mItem;

    // 当前试图使用的是哪一个模板信息
    protected TemplateInfo mTemplateInfo;

    // 样式对应区块 data 部分的数据
    @Nullable
    protected JSONObject mRawJson;

    // 根据的配置的模板返回的json
    @Nullable
    protected JSONObject mTemplateConfig;

    /**
     * Configs fetched by template biz and id alone, without the raw JSON that mTemplateConfig is
     * built from.
     */
    @Nullable
    protected JSONObject mTemplateRawConfigs;

    // 模板需要的各个区块样式类型
    protected List<TemplateInfo> mTemplateInfos;

    // 模板的布局配置
    @Nullable
    protected GaiaXLayoutConfig mTemplateViewConfig;

    /**
     * Soft reference, so the model does not keep the context alive. getScreenWidth falls back to
     * the context-free width once it is cleared.
     */
    protected SoftReference<Context> mContext;

    /**
     * Set on each parse and read only by initTemplateInfos. It is true on the first parse of a
     * non-null item because mItem starts null.
     */
    private boolean mIsDataChanged;

    @Override
    public void parseModel(D data) {
        super.parseModel(data);
        // Reference comparison: re-parsing the same item object counts as unchanged even if its
        // contents were edited, so cached template infos are kept.
        mIsDataChanged = this.mItem != data;
        mItem = data;
        // 需要的各个原始数据
        initRawJson();
        // Order matters: the template list feeds the chosen template, that template names the
        // configs fetched next, and their "layout" feeds the view config. Raw JSON comes first
        // because the list and configs read it.
        initTemplateInfos();
        initTemplateInfo();
        initTemplateConfigs();
        initTemplateViewConfig();
    }

    /**
     * 处理模板的配置
     */
    protected void initTemplateConfigs() {
        // With no template chosen nothing is fetched, and any configs from an earlier parse stay
        // as they were.
        TemplateInfo templateInfo = getTemplateInfo();
        if (templateInfo != null) {
            JSONObject rawJson = getDesireRawJson();
            // These keys go into whatever getDesireRawJson returns: the pre-render's object,
            // mRawJson itself, or a fresh empty object that is discarded afterwards.
            rawJson.put("templateBiz", templateInfo.biz);
            rawJson.put("templateId", templateInfo.id);
            IStable stableService = GaiaX.Companion.getInstance().stable();
            if (stableService != null) {
                mTemplateConfig = stableService.getConfigs(templateInfo.biz, templateInfo.id, rawJson);
                mTemplateRawConfigs = stableService.getRawConfigs(templateInfo.biz, templateInfo.id);
            }
        }

    }

    private void initTemplateViewConfig() {
        // A layout from the pre-render wins. Otherwise it is built from the "layout" entry of
        // mTemplateConfig. If neither exists, the previous value is kept.
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            GaiaXLayoutConfig viewConfig = preRender.getTemplateViewConfig();
            if (viewConfig != null) {
                mTemplateViewConfig = viewConfig;
                return ;
            }
        }
        if (mTemplateConfig != null && mTemplateConfig.containsKey("layout")) {
            JSONObject viewConfig = JsonUtils.getJSONObjectValueNotNull(mTemplateConfig, "layout");
            mTemplateViewConfig = GaiaXLayoutConfig.create(viewConfig);
        }
    }

    /**
     * 处理可能用得到的模板信息，是从 Item 的 Type 当中来的。
     * 以下都不处理组件，而是处理 Item 的信息，因此需要使用 Item 的 Type
     */

    private void initTemplateInfo() {
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            TemplateInfo temp = preRender.getTemplateInfo();
            if (temp != null) {
                mTemplateInfo = temp;
                return ;
            }
        }
        // In this class getTemplateInfo returns mTemplateInfo, so once a template is chosen it is
        // kept on later parses, even for a new item, unless a subclass overrides it.
        TemplateInfo templateInfo = getTemplateInfo();
        // When nothing is chosen yet, the first candidate is taken. An empty or null list leaves
        // mTemplateInfo null.
        if (templateInfo == null) {
            templateInfo = initTemplateInfo(mTemplateInfos);
            if (templateInfo != null) {
                mTemplateInfo = templateInfo;
            }
        } else {
            mTemplateInfo = templateInfo;
        }
    }

    private void initTemplateInfos() {
        final GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            List<TemplateInfo> temp = preRender.getTemplateInfos();
            if (temp != null) {
                mTemplateInfos = temp;
                return ;
            }
        }
        // The list is rebuilt from the item's type and raw JSON only when there is none yet or a
        // different item arrived.
        if (mTemplateInfos == null || mIsDataChanged) {
            mTemplateInfos = TemplateInfo.fromType(mItem.getType(), getDesireRawJson());
        }
    }

    @Nullable
    protected TemplateInfo initTemplateInfo(List<TemplateInfo> mTemplateInfos) {
        // Returns the first entry, or null for a null or empty list.
        if (mTemplateInfos != null && !mTemplateInfos.isEmpty()) {
            return mTemplateInfos.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取需要展示的模板信息
     *
     * @return TemplateInfo
     */
    protected TemplateInfo getTemplateInfo() {
        return mTemplateInfo;
    }

    /**
     * 获取支持的所有的 TemplateInfos 信息
     *
     * @return List<TemplateInfo>
     */
    protected List<TemplateInfo> getTemplateInfos() {
        return mTemplateInfos;
    }

    /**
     * 根据需要取的 RawDataType 来决定应该取 Module、Component 还是 Item 中的 rawJson 数据
     */
    protected void initRawJson() {
        // Without a pre-render getRawDataType returns COMPONENT, so the module and item branches
        // are reached that way only if a subclass overrides it.
        GaiaXRawDataType type = getRawDataType();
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
        // As in the component and item variants, a pre-render's JSON wins whatever the level. A
        // missing module or property returns early and leaves mRawJson from the previous parse.
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            mRawJson = preRender.getDesireRawJson();
        } else {
            IModule module = mItem.getModule();
            if (module == null) {
                return ;
            }
            ModuleValue value = module.getProperty();
            if (value == null) {
                return ;
            }
            mRawJson = value.getRawJson();
        }
    }

    protected void initComponentRawJson() {
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            mRawJson = preRender.getDesireRawJson();
        } else {
            IComponent component = mItem.getComponent();
            if (component == null) {
                return ;
            }
            ComponentValue value = component.getProperty();
            if (value == null) {
                return ;
            }
            mRawJson = value.getRawJson();
        }
    }

    protected void initItemRawJson() {
        // A missing item property leaves mRawJson as it was.
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            mRawJson = preRender.getDesireRawJson();
        } else {
            ItemValue value = mItem.getProperty();
            if (value == null) {
                return ;
            }
            mRawJson = value.getRawJson();
        }
    }

    protected GaiaXRawDataType getRawDataType() {
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            return preRender.getRawDataType();
        }
        // Default level when no pre-render is attached.
        return GaiaXRawDataType.COMPONENT;
    }

    @Override
    public String getId() {
        // Null until a template has been resolved by parseModel; the same holds for biz and
        // version.
        return mTemplateInfo != null ? mTemplateInfo.id : null;
    }

    @Override
    public String getBiz() {
        return mTemplateInfo != null ? mTemplateInfo.biz : null;
    }

    @Override
    public String getVersion() {
        return mTemplateInfo != null ? mTemplateInfo.version : null;
    }

    @Override
    public JSONObject getDesireRawJson() {
        // Because the pre-render is asked first, mRawJson is returned only when there is no
        // pre-render.
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            return preRender.getDesireRawJson();
        } else if (mRawJson != null) {
            return mRawJson;
        } else {
            // A new object on every call, so anything written into it is lost.
            return new JSONObject(); // 防止意外产生，捕获一下
        }
    }

    /**
     * 获取模板的默认宽度，优先取布局配置中的宽，否则取屏幕宽度
     */
    @Override
    public float getDefaultDesireWidth(Context context) {
        // mTemplateViewConfig is set during parseModel, so before the first parse this is the
        // screen width.
        if (mTemplateViewConfig != null) {
            return mTemplateViewConfig.getDesireWidth(context);
        } else {
            return getScreenWidth();
        }

    }

    @Override
    public void setContext(Context activity) {
        mContext = new SoftReference<>(activity);
    }

    public final float getScreenWidth() {
        // Uses the remembered context while it is still reachable, else the ScreenUtils variant
        // that takes no context.
        if (mContext != null) {
            Context activity = mContext.get();
            if (activity != null) {
                return ScreenUtils.INSTANCE.getScreenWidthPx(activity);
            }
        }
        return ScreenUtils.INSTANCE.getScreenWidthPx();
    }

    @Override
    public LoadType getLoadType() {
        // ASYNC_NORMAL when no pre-render is attached; OGCModel and PGCModel override this with
        // ASYNC_NORMAL_SUPER_MERGE.
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            return preRender.getLoadType();
        } else {
            return LoadType.ASYNC_NORMAL;
        }
    }

    @Nullable
    public JSONObject getTemplateConfig() {
        // Reads the pre-render, not mTemplateConfig, so this is null without a pre-render even
        // when parseModel filled that field.
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            return preRender.getTemplateConfig();
        } else {
            return null;
        }
    }

    @Nullable
    public JSONObject getTemplateRawConfigs() {
        // Like getTemplateConfig, this ignores mTemplateRawConfigs and is null without a
        // pre-render.
        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            return preRender.getTemplateRawConfigs();
        } else {
            return null;
        }
    }

    @Override
    public boolean forceCreate() {
        return false;
    }

    @Override
    public float getResponsiveWidth(Context context, float desireWidth) {
        return desireWidth;
    }

    @Override
    @Deprecated
    public boolean openSimpleMerge() {
        return false;
    }

    @Override
    public boolean openMinHeight() {
        return false;
    }
}
