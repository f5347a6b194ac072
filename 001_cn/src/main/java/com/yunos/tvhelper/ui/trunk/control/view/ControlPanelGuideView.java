/*
 * Loads a list of guide banners with a network request as soon as the view is inflated, and shows
 * each one as an image tile in a GridRowLayout. On success it rebuilds the tiles and logs an
 * exposure event for each item that has a report string. Tapping a tile opens that item's jumpUrl
 * in a web view and logs a click event. The title shows only when the host Activity is
 * DevpickerActivity, and a failed request hides it. onDestroy asks the request service to cancel
 * the request tied to mMtopListener.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.alibaba.fastjson.JSONObject;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropertiesUtil;
import com.yunos.tvhelper.support.api.MtopPublic;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.trunk.activities.DevpickerActivity;
import com.yunos.tvhelper.ui.trunk.control.data.GuideProperty;
import com.yunos.tvhelper.ui.trunk.control.data.UserGuideItem;
import com.yunos.tvhelper.ui.trunk.control.data.UserGuideMtopReq;
import com.yunos.tvhelper.ui.trunk.control.data.UserGuideMtopResp;

import java.util.ArrayList;
import java.util.Properties;

import tb.ApiAvailability;

/**
 * 新手指南
 */

public class ControlPanelGuideView extends FrameLayout {

    private GridRowLayout mRowContainer;
    private TextView mTitleView;
    private boolean mIsFinishInflated = false;

    public ControlPanelGuideView(@NonNull Context context) {
        super(context);

        construct();
    }

    public ControlPanelGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        construct();
    }

    public ControlPanelGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        construct();
    }

    private void construct() {
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_user_guide_layout, this);
    }


    /**
     * Cancellation is keyed on mMtopListener, the same listener passed to sendReq in refreshData.
     */
    public void onDestroy() {
        SupportApi.api().mtop().cancelReqIf(mMtopListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The row container and title are bound before refreshData, because the response callbacks
        // write to both.
        if (!mIsFinishInflated) {
            mRowContainer = (GridRowLayout) findViewById(R.id.guide_contain);
            mTitleView = (TextView) findViewById(R.id.guide_title);
            refreshData();
        }
    }

    /**
     * Casts the context to Activity, so this view must be created with an Activity context.
     */
    private void checkShowTitle() {
        Activity activity = (Activity) getContext();

        if (activity instanceof DevpickerActivity) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

    }

    /**
     * Sends nothing when the API is unavailable. Otherwise a default GuideProperty is serialized
     * to JSON as the request's property field, and the reply arrives in mMtopListener.
     */
    private void refreshData() {
        if (!ApiAvailability.isAvailable()) {
            return;
        }

        UserGuideMtopReq req = new UserGuideMtopReq();

        GuideProperty property = new GuideProperty();
        req.property = JSONObject.toJSONString(property);

        SupportApi.api().mtop().sendReq(req, UserGuideMtopResp.class, mMtopListener);
    }

    /**
     * A null context or an empty url leaves the image view as it is. The context is checked but
     * not used to load the image.
     */
    public void loadImage(Context context, String url, TUrlImageView imageView) {
        if (context != null && !TextUtils.isEmpty(url)) {
            imageView.setImageUrl(url);
        }
    }

    /**
     * A missing response or list changes nothing, including the title. Otherwise the tiles are
     * rebuilt from bottomList, and every item in it gets a tile whether or not it has an image
     * url.
     */
    private void updateGuideInfo(UserGuideMtopResp resp) {
        if (resp == null || resp.bottomList == null) {
            return;
        }

        checkShowTitle();
        mRowContainer.removeAllViews();
        mRowContainer.setMaxItemCnt(resp.bottomList.size());

        for (UserGuideItem ii : resp.bottomList) {
            LayoutInflater.from(getContext()).inflate(R.layout.dlna_user_guide_item, mRowContainer);
            View view = mRowContainer.getChildAt(mRowContainer.getChildCount() - 1);
            TUrlImageView imageView = (TUrlImageView) view.findViewById(R.id.iv_user_guide);
            loadImage(getContext(), ii.imageUrl, imageView);
            view.setOnClickListener(mOnclickListener);
            view.setTag(ii);
        }


        reportExposure(resp.bottomList);
    }

    /**
     * Items that are null or have no report string are skipped. Every other item sends one
     * exposure event carrying its report value.
     */
    private void reportExposure(ArrayList<UserGuideItem> list) {
        for (UserGuideItem item : list) {
            if (item != null && item.report != null) {
                Properties props = PropertiesUtil.fill(new Properties(), new String[]{"report", item.report});

                SupportApi.api().ut().commitEvt("tp_on_banner_exposure", props);
            }
        }
    }

    private void reportClick(UserGuideItem item) {
        if (item != null && item.report != null) {
            Properties props = PropertiesUtil.fill(new Properties(), new String[]{"report", item.report});

            SupportApi.api().ut().commitEvt("tp_on_banner_click", props);
        }
    }

    /**
     * Success casts the reply to UserGuideMtopResp and rebuilds the tiles. Failure only hides the
     * title and leaves any existing tiles.
     */
    private MtopPublic.IMtopListener<UserGuideMtopResp> mMtopListener = new MtopPublic.IMtopListener() {
        @Override
        public void onMtopSucc(MtopPublic.MtopBaseReq req,
                               @NonNull MtopPublic.IMtopDo resp, MtopPublic.MtopDataSource source) {
            handleGuideResp(req, (UserGuideMtopResp) resp, source);
        }

        public void handleGuideResp(MtopPublic.MtopBaseReq req, @NonNull UserGuideMtopResp resp,
                                    MtopPublic.MtopDataSource source) {
            updateGuideInfo(resp);
        }

        @Override
        public void onMtopFailed(MtopPublic.MtopBaseReq req, MtopPublic.MtopErr err) {
            mTitleView.setVisibility(View.GONE);
        }
    };

    private OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set in updateGuideInfo. The web view opens with the host Activity before
            // the click event is logged.
            UserGuideItem info = (UserGuideItem) v.getTag();

            UiApi.api().openWebView((Activity) getContext(), info.jumpUrl);
            reportClick(info);
        }
    };

}
