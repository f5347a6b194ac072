/*
 * Shows a row of playback function entries (speed, definition, language, episodes) built from a
 * FunItem list, and sends each tap to a DlnaFunListener. refreshData turns the list into one
 * inflated row per item and tags each row with its FunItem. The update methods find a row by that
 * tag's value and relabel it. Projection events from mDlnaProjListener relabel definition and
 * language on each new request, and add, remove or relabel the speed entry when the player's speed
 * changes. The listener gets mControlResultCallback so a speed chosen elsewhere comes back as a
 * new label. addSpeedFun reloads the list from the listener, so registerFunListener should run
 * before speed updates arrive.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.trunk.control.data.FunItem;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.ArrayList;
import java.util.Iterator;

import tb.ApiAvailability;

/**
 * 应用(倍速,剧集,语言)
 */
public class ControlPanelFunctionsVew extends FrameLayout {

    /**
     * Bound in onFinishInflate and null before that; each child is one function row whose tag
     * holds its FunItem.
     */
    private GridRowLayout mRowContainer;
    private DlnaFunListener mDlnaListener;          // 回调接口
    /**
     * Starts at 0, so the first nonzero speed reported by the player always relabels the speed
     * row.
     */
    private int mLastSpeed = 0;                      // 记录上一次投放的倍速投放

    public ControlPanelFunctionsVew(@NonNull Context context) {
        super(context);
        constructor();
    }

    public ControlPanelFunctionsVew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public ControlPanelFunctionsVew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    // 相应UI层主动控制玩后的状态刷新
    private UiApiDef.IActionCallback mControlResultCallback = new UiApiDef.IActionCallback() {
        // Relabels the SPEED row with the formatted speed once a speed has been chosen; the other
        // three selections change nothing here.
        @Override
        public void onSpeedSelected(int speed) {
            String speedStr = getFormatSpeedStr(speed);
            updateFunItemInfo(FunItem.FunValue.SPEED, speedStr);
        }

        @Override
        public void onLanSelected(String language) {
        }

        @Override
        public void onDefinitonSelected(String definition) {
        }

        @Override
        public void onSeriesSelected(String definition) {
        }

    };

    /**
     * A null listener is ignored. Handing over mControlResultCallback lets the listener report
     * selections back into this view.
     */
    public void registerFunListener(DlnaFunListener listener) {
        if (listener != null) {
            mDlnaListener = listener;
            listener.setActionCallback(mControlResultCallback);
        }
    }

    /**
     * Detaches the callback from the currently held listener, then stores the argument as the new
     * listener, so passing null clears it.
     */
    public void unregisterFunListener(DlnaFunListener listener) {
        if (mDlnaListener != null) {
            mDlnaListener.setActionCallback(null);
        }

        mDlnaListener = listener;
    }

    /**
     * The click handler calls one of the four on* methods for the tapped row. getFunList supplies
     * the list that addSpeedFun appends to, and setActionCallback receives mControlResultCallback
     * or null.
     */
    public interface DlnaFunListener {
        void onSpeed(); // 倍速

        void onDefinition(); //清晰度

        void onLanguage();

        void onSeries(); //剧集

        ArrayList<FunItem> getFunList();

        void setActionCallback(UiApiDef.IActionCallback callback);
    }

    // 订阅Dlna协议器状态/值 回调
    public void registerDlnaLisener() {
        // When the API is unavailable nothing is subscribed, so the labels are not refreshed by
        // projection events.
        if (!ApiAvailability.isAvailable()) {
            return;
        }

        DlnaApiProvider.api().proj().registerListener(mDlnaProjListener);
    }

    public void unregisterDlnaListener() {
        if (!ApiAvailability.isAvailable()) {
            return;
        }

        DlnaApiProvider.api().proj().unregisterListenerIf(mDlnaProjListener);
    }

    /**
     * Sets the first DEFINITION row's label to the current request's mDefinition and stops. With
     * no rows it returns at once.
     */
    public void updateShowDefinition() {
        if (mRowContainer == null || mRowContainer.getChildCount() < 1) {
            return;
        }

        for (int i = 0; i < mRowContainer.getChildCount(); i++) {
            View view = mRowContainer.getChildAt(i);
            TextView titleView = (TextView) view.findViewById(R.id.fun_name);
            FunItem info = (FunItem) view.getTag();

            if (info.value == FunItem.FunValue.DEFINITION) {
                DlnaPublic.DlnaProjReq req = DlnaApiProvider.api().proj().req();
                titleView.setText(req.mDefinition);
                return;
            }
        }
    }

    /**
     * Checks the data list, not the views, so it reflects the last list passed to refreshData or
     * loaded by addSpeedFun.
     */
    private boolean haveSpeedFun() {
        boolean ret = false;

        if (mFunList != null) {
            for (FunItem info : mFunList) {
                if (info.value == FunItem.FunValue.SPEED) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * index counts the items before the first SPEED entry. Because haveSpeedFun has just found
     * one, the index lands inside the list. The entry is removed and every row is rebuilt.
     */
    private void removeSpeedFun() {
        if (haveSpeedFun()) {
            int index = 0;

            if (mFunList != null) {
                for (FunItem info : mFunList) {
                    if (info.value == FunItem.FunValue.SPEED) {
                        break;
                    }
                    index++;
                }

                if (index >= 0 && index < mFunList.size()) {
                    mFunList.remove(index);
                    refreshData(mFunList);
                }
            }
        }
    }

    /**
     * Replaces mFunList with the listener's list when a listener is set, then appends a SPEED
     * entry labelled with the current speed and rebuilds all rows. Without a listener it appends
     * to the existing list.
     */
    private void addSpeedFun() {
        if (mDlnaListener != null) {
            mFunList = mDlnaListener.getFunList();
        }

        if (mFunList != null) {
            String speed = getCurrentSpeedStr();            // 倍速字符串

            FunItem info = new FunItem(speed, 0, FunItem.FunValue.SPEED);

            mFunList.add(info);

            refreshData(mFunList);
        }
    }

    /**
     * An IDLE projection yields "1.0" with no X suffix. Any other state formats the player's
     * current speed.
     */
    private String getCurrentSpeedStr() {
        String ret;
        DlnaPublic.DlnaProjStat stat = DlnaApiProvider.api().proj().stat();

        if (stat == DlnaPublic.DlnaProjStat.IDLE) {
            ret = "1.0";
        } else {
            ret = getFormatSpeedStr(DlnaApiProvider.api().proj().getPlayerPlaySpeed());
        }

        return ret;
    }

    /**
     * The integer is divided by 100. Multiples of 50 get one decimal: 150 gives "1.5X" and 100
     * gives "1.0X". Anything else gets two decimals: 125 gives "1.25X".
     */
    private String getFormatSpeedStr(int speed) {
        String format = null;
        double speedNum = speed / 100.0;

        if (speed % 50 == 0) {
            format = String.format("%.1f", speedNum) + "X";
        } else {
            format = String.format("%.2f", speedNum) + "X";
        }

        return format;
    }

    /**
     * A speed of 0 removes the speed entry. A nonzero speed makes sure the entry exists, then
     * relabels it only when the value differs from mLastSpeed.
     */
    public void updateShowSpeed() {
        int speed = DlnaApiProvider.api().proj().getPlayerPlaySpeed();

        if (speed == 0) {
            removeSpeedFun();
        } else {
            if (!haveSpeedFun()) {
                addSpeedFun();
            }

            if (speed != mLastSpeed) {
                mLastSpeed = speed;

                for (int i = 0; i < mRowContainer.getChildCount(); i++) {
                    View view = mRowContainer.getChildAt(i);
                    TextView titleView = (TextView) view.findViewById(R.id.fun_name);
                    FunItem info = (FunItem) view.getTag();

                    if (info.value == FunItem.FunValue.SPEED) {
                        titleView.setText(getCurrentSpeedStr());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets the first LANGUAGE row's label to the current request's mLang. It does nothing with no
     * request or no rows.
     */
    private void updatelanguge() {
        DlnaPublic.DlnaProjReq req = DlnaApiProvider.api().proj().req();

        if (req == null || mRowContainer == null || mRowContainer.getChildCount() < 1) {
            return;
        }

        String lang = req.mLang;

        for (int i = 0; i < mRowContainer.getChildCount(); i++) {
            View view = mRowContainer.getChildAt(i);
            TextView titleView = (TextView) view.findViewById(R.id.fun_name);
            FunItem info = (FunItem) view.getTag();

            if (info.value == FunItem.FunValue.LANGUAGE) {
                titleView.setText(lang);
                return;
            }
        }
    }

    /**
     * 玩请求开始
     */
    private void updateSpeed() {
        // Only while projecting: the device UUIDs of the previous and current requests are
        // compared without regard to case. A missing device or UUID, or a mismatch, removes the
        // speed entry. updateShowSpeed adds it back once a nonzero speed is reported.
        DlnaPublic.DlnaProjStat stat = DlnaApiProvider.api().proj().stat();
        if (stat != DlnaPublic.DlnaProjStat.IDLE) {
            DlnaPublic.DlnaProjReq preReq = DlnaApiProvider.api().proj().preReq();
            DlnaPublic.DlnaProjReq req = DlnaApiProvider.api().proj().req();

            if (preReq == null || req == null) {
                return;
            }

            // 设备未知或已切换设备时移除倍速项
            if (preReq.mDev == null || req.mDev == null || preReq.mDev.getDeviceUuid() == null
                    || req.mDev.getDeviceUuid() == null
                    || !preReq.mDev.getDeviceUuid().equalsIgnoreCase(req.mDev.getDeviceUuid())) {
                removeSpeedFun();
            }
        }
    }

    // 订阅Dlna 播控器状态和智能回调
    private DlnaPublic.IDlnaProjListener mDlnaProjListener = new DlnaPublic.IDlnaProjListener() {
        // Each new request relabels definition and language, then checks whether the speed entry
        // must go because the device changed.
        @Override
        public void onProjReqStart() {
            updateShowDefinition();
            updatelanguge();
            updateSpeed();
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
        }

        @Override
        public void onProjReqResult(int code) {
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
        }

        // Only speed changes are handled by this view; the other attributes are ignored.
        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
            if (attr == DlnaPublic.DlnaPlayerAttr.PLAYSPEED) {
                updateShowSpeed();
            }
        }
    };

    /**
     * 内部构建
     */
    private void constructor() {
        // Adds the layout's views as children of this view. The row container is not looked up
        // here.
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_funs_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRowContainer = (GridRowLayout) findViewById(R.id.fun_container);
    }

    /**
     * A null list is ignored. Otherwise the old rows are discarded, the grid's item count is set
     * to the list size, and one row is inflated per item. The list object itself becomes mFunList,
     * so later add and remove calls change the caller's list too.
     */
    public void refreshData(ArrayList<FunItem> funItems) {

        if (funItems != null) {
            mRowContainer.removeAllViews();
            mRowContainer.setMaxItemCnt(funItems.size());

            for (FunItem ii : funItems) {
                LayoutInflater.from(getContext()).inflate(R.layout.dlna_fun_item, mRowContainer);
                // inflate appends the new row to mRowContainer, so it is the last child.
                View view = mRowContainer.getChildAt(mRowContainer.getChildCount() - 1);
                TextView tv_title = (TextView) view.findViewById(R.id.fun_name);
                tv_title.setText(ii.title);

                // Right after the first row is inflated the child count is 1, so the first row's
                // separator is always hidden. A single-item list falls under the same case.
                if (funItems.size() == 1 || mRowContainer.getChildCount() == 1) {
                    View separator = view.findViewById(R.id.fun_separator);
                    separator.setVisibility(View.INVISIBLE);
                }

                view.setOnClickListener(mOnclickListener);
                view.setTag(ii);
            }

            mFunList = funItems;
        }
    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps need a listener. While the current request's scene is AD_PROJ in a non-idle
            // projection, they are dropped before the tag is read.
            if (mDlnaListener != null) {
                // 广告投屏期间不响应功能点击
                if (DlnaPublic.DlnaProjStat.IDLE != DlnaApiProvider.api().proj().stat()) {
                    DlnaPublic.DlnaProjReq previousReq = DlnaApiProvider.api().proj().req();
                    if (previousReq != null && previousReq.mScene == DlnaPublic.DlnaProjScene.AD_PROJ) {
                        return;
                    }
                }

                FunItem info = (FunItem) v.getTag();

                if (info.value == FunItem.FunValue.EPISODE) {
                    mDlnaListener.onSeries();
                } else if (info.value == FunItem.FunValue.LANGUAGE) {
                    mDlnaListener.onLanguage();
                } else if (info.value == FunItem.FunValue.SPEED) {
                    mDlnaListener.onSpeed();
                } else if (info.value == FunItem.FunValue.DEFINITION) {
                    mDlnaListener.onDefinition();
                }
            }
        }
    };

    /**
     * Relabels only the first row whose FunItem has the given value. Rows with other values are
     * left alone.
     */
    private void updateFunItemInfo(FunItem.FunValue itemValue, String value) {
        for (int i = 0; i < mRowContainer.getChildCount(); i++) {
            View view = mRowContainer.getChildAt(i);
            TextView tv_title = (TextView) view.findViewById(R.id.fun_name);
            FunItem info = (FunItem) view.getTag();

            if (info.value == itemValue) {
                tv_title.setText(value);
                break;
            }
        }
    }

    /**
     * Shared by refreshData, addSpeedFun, removeSpeedFun and haveSpeedFun. It holds the same
     * object as the last list shown.
     */
    private ArrayList<FunItem> mFunList = null; //应用功能添加数据

}
