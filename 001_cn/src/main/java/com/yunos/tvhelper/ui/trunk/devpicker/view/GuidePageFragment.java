/*
 * One page of a guide pager, chosen by a guide type (1, 2 or 3) stored in the fragment arguments
 * by create. onViewCreated reads that type and fills the background image, tag image, title,
 * message and button text from resources. The choice of tag image also depends on the
 * support_ott_cloudcast flag read through SupportApi. A tap on the button runs the action that
 * matches the type and then records a click event carrying the type.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.ui.app.popup.PopupDef;
import com.yunos.tvhelper.ui.trunk.devpicker.util.CloudCastScanHelper;

import java.util.Properties;

public class GuidePageFragment extends BaseFragment {

    /**
     * Argument key that carries the guide type from create to onViewCreated.
     */
    private static final String GUIDE_TYPE = "guide_type";

    private ImageView mGuideView;
    private ImageView mGuideTagView;
    private TextView mGuideTitleView;
    private TextView mGuideMsgView;
    private TextView mGuideBtnView;

    private String mGuideTitle;
    private String mGuideMsg;
    private String mGuideBtn;
    private int mBgResId;
    private int mGuidTag;

    private int mGuideType;

    /**
     * The button action depends on the stored type; for any type other than 1 to 3 no action runs,
     * but the click event is still recorded.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mGuideType == 1) { // 酷喵安装指引
                UiApi.trunk().openCibnInstallGuide(getActivity());
            } else if (mGuideType == 2) { // 手机环境检测
                showEnvCheckerDlg(getActivity());
            } else if (mGuideType == 3) { // 云转屏扫描
                CloudCastScanHelper.getInstance().startScan(getActivity(), "guide");
            }

            uploadUT(mGuideType);
        }
    };

    private String tag() {
        return LogEx.tag(this);
    }

    public static GuidePageFragment create(int option) {
        GuidePageFragment fragment = new GuidePageFragment();
        // getArgumentsEx(true) is expected to give a writable Bundle to put the type into;
        // onViewCreated reads it back with false.
        Bundle args = fragment.getArgumentsEx(true);
        args.putInt(GUIDE_TYPE, option);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.guide_content, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArgumentsEx(false);
        mGuideType = bundle.getInt(GUIDE_TYPE);
        mGuideView = (ImageView) view.findViewById(R.id.tp_guide);
        mGuideTagView = (ImageView) view.findViewById(R.id.tp_guide_tag);
        mGuideTitleView = (TextView) view.findViewById(R.id.tp_guide_title);
        mGuideMsgView = (TextView) view.findViewById(R.id.tp_guide_msg);
        mGuideBtnView = (TextView) view.findViewById(R.id.tp_guide_btn);
        mGuideBtnView.setOnClickListener(mOnClickListener);

        if (mGuideType == 1) { // 酷喵安装引导
            // The tag image depends on the cloudcast flag: with the flag on, types 3, 1 and 2 use
            // tag images 1, 2 and 3; with it off, types 1 and 2 use tag images 1 and 2.
            if (SupportApi.api().orange().multiscreen().support_ott_cloudcast) {
                mGuidTag = R.mipmap.tp_guide_2_tag;
            } else {
                mGuidTag = R.mipmap.tp_guide_1_tag;
            }
            mBgResId = R.mipmap.tp_guide_install_kumiao;
            mGuideTitle = getString(R.string.tp_guid_kumiao_title);
            mGuideMsg = getString(R.string.tp_guid_kumiao_msg);
            mGuideBtn = getString(R.string.tp_guid_kumiao_btn);
        } else if (mGuideType == 2) { // 手机环境检测
            mBgResId = R.mipmap.tp_guide_env_check;
            if (SupportApi.api().orange().multiscreen().support_ott_cloudcast) {
                mGuidTag = R.mipmap.tp_guide_3_tag;
            } else {
                mGuidTag = R.mipmap.tp_guide_2_tag;
            }
            mGuideTitle = getString(R.string.tp_env_check_title);
            mGuideMsg = getString(R.string.tp_env_check_msg);
            mGuideBtn = getString(R.string.tp_env_check_btn);
        } else if (mGuideType == 3) { // 云转屏入口
            mBgResId = R.mipmap.tp_guide_cloud_scan;
            mGuidTag = R.mipmap.tp_guide_1_tag;
            mGuideTitle = getString(R.string.tp_cloud_scan_title);
            mGuideMsg = getString(R.string.tp_cloud_scan_msg);
            mGuideBtn = getString(R.string.tp_cloud_scan_btn);
        }

        // For a type outside 1 to 3, these views get the field defaults, a resource id of 0 and
        // null text.
        mGuideView.setImageResource(mBgResId);
        mGuideTitleView.setText(mGuideTitle);
        mGuideTagView.setImageResource(mGuidTag);
        mGuideMsgView.setText(mGuideMsg);
        mGuideBtnView.setText(mGuideBtn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The popup is set up in order: caller, then options, then show. Touches outside it do not
     * dismiss it.
     */
    private void showEnvCheckerDlg(Activity activity) {
        // 环境检测
        EnvCheckPopup popup = new EnvCheckPopup();
        PopupDef.PopupOptions options = new PopupDef.PopupOptions();
        options.outsideCancelable = false;
        popup.setCaller(activity);
        popup.prepare(options);
        popup.showAsPopup();
    }

    private void uploadUT(int guideType) {
        // PropUtil.fill takes alternating key and value entries, here one pair mapping "guideType"
        // to the type as text.
        Properties properties = PropUtil.fill(new Properties(), new String[]{"guideType", String.valueOf(guideType)});
        SupportApi.api().ut().commitEvt("tp_helper_click", properties);
    }
}
