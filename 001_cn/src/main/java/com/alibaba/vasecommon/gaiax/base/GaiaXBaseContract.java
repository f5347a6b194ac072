/*
 * Defines the contract for cards drawn with GaiaX templates. The model supplies the template's id,
 * biz and version, the raw JSON to bind, a load type, width hints and a few on/off switches. The
 * presenter and view are typed on it, and the view exposes both its outer container and the GaiaX
 * container. A pre-render holds a preloaded GViewData result that can be reset, along with
 * template info and load type.
 */
package com.alibaba.vasecommon.gaiax.base;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.view.IContract;
import com.youku.gaiax.LoadType;
import com.youku.gaiax.module.layout.GViewData;

@Keep
public interface GaiaXBaseContract extends IContract {

    @Keep
    interface Model<D extends IItem> extends IContract.Model<D> {

        String getId();

        String getBiz();

        String getVersion();

        JSONObject getDesireRawJson();

        LoadType getLoadType();

        float getDefaultDesireWidth(Context context);

        void setContext(Context act);

        float getResponsiveWidth(Context context, float desireWidth);

        boolean forceCreate();

        boolean openSimpleMerge();

        boolean openMinHeight();

    }

    @Keep
    interface Presenter<M extends Model, D extends IItem> extends IContract.Presenter<M, D> {

    }

    @Keep
    interface View<P extends Presenter> extends IContract.View<P> {

        android.view.View getContainer();

        android.view.View getGaiaXContainer();
    }

    @Keep
    interface PreRender {
        GViewData getPreLoadResult();

        void resetPreLoadResult();

        @Nullable TemplateInfo getTemplateInfo();

        LoadType getLoadType();
    }
}
