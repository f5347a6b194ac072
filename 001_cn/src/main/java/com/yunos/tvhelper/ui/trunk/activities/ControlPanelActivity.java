/*
 * A remote-control screen for a DLNA projection. It inflates the header, play-info, function,
 * remote-control and guide views, wires each to the projection service, and forwards their button
 * callbacks to a static IControlPanelListener. The function list (episode, definition, language)
 * is built from the live request, or from the pre-request while the projection is idle. When an
 * ad-scene projection starts and payment prompts are on, a dialog offering a link is posted one
 * second later. Teardown unregisters everything, may report exit for small-video mode, and drops
 * the static listener.
 */
package com.yunos.tvhelper.ui.trunk.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import cn.ixtanix.R;

import cn.ixtanix.common.nav.DMNav;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogHelper;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.TextUtil;
import com.youku.vip.info.IUserListener;
import com.youku.vip.info.VipUserService;
import com.yunos.lego.LegoAppHelper;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.dialog.AppDialog;
import com.yunos.tvhelper.ui.app.dialog.AppDialogBuilder;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.popup.PopupDef;
import com.yunos.tvhelper.ui.trunk.control.data.DlnaControlPublic;
import com.yunos.tvhelper.ui.trunk.control.data.FunItem;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelDeviceView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelFunctionsVew;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelGuideView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelPlayInfoView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelRcView;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.ArrayList;

import tb.TvActivityHelper;

public class ControlPanelActivity extends AppCompatActivity {

    private ControlPanelDeviceView deviceView;
    private ControlPanelPlayInfoView playInfoView;
    private ControlPanelRcView rcView;
    private ControlPanelFunctionsVew functionsView;
    private ControlPanelGuideView guideView;
    /**
     * Being static, this field is shared by every instance. Each use checks it for null, and
     * onDestroy sets it to null.
     */
    private static UiApiDef.IControlPanelListener controlPanelListener;

    /**
     * This activity, handed to listener calls made from inside the anonymous classes below.
     */
    private Activity activity;

    DlnaControlPublic.ControlListener controlListener = new DlnaControlPublic.ControlListener() {
        @Override
        public void onExit() {
            LogHelper.d("", " onExit");
            // Any non-idle projection is stopped before the exit is reported and the panel closes,
            // so leaving here also ends the projection.
            if (DlnaApiProvider.getInstance().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
                DlnaApiProvider.getInstance().proj().stop();
            }

            if (controlPanelListener != null) {
                controlPanelListener.onExit();
            }

            finish();
        }

        @Override
        public void onChangeDevice() {
            LogHelper.d("", " onChangeDevice");
            if (controlPanelListener != null) {
                controlPanelListener.onShowDeviceList(activity);
            }
        }

        @Override
        public void onBack() {
            DlnaPublic.DlnaProjReq req;
            // Back closes the panel unless a non-idle projection has a request in the ad scene. A
            // non-idle state with no request still closes.
            if (DlnaApiProvider.getInstance().proj().stat() == DlnaPublic.DlnaProjStat.IDLE) {
                finish();
            } else {
                req = DlnaApiProvider.getInstance().proj().req();
                if (null == req|| req.mScene != DlnaPublic.DlnaProjScene.AD_PROJ) {
                    finish();
                }
            }
        }
    };

    /**
     * Function-row callbacks forward to the static listener with this activity as host. getFunList
     * rebuilds the list on every call.
     */
    private ControlPanelFunctionsVew.DlnaFunListener funListener = new ControlPanelFunctionsVew.DlnaFunListener() {
        @Override
        public void onDefinition() {
            if (controlPanelListener != null) {
                controlPanelListener.showQuality(activity);
            }
        }

        @Override
        public void onSeries() {
            if (controlPanelListener != null) {
                controlPanelListener.showSeries(activity);
            }
        }

        @Override
        public void onSpeed() {
            if (controlPanelListener != null) {
                controlPanelListener.showSpeed(activity);
            }
        }

        @Override
        public void onLanguage() {
            if (controlPanelListener != null) {
                controlPanelListener.showLanguage(activity);
            }
        }

        @Override
        public void setActionCallback(UiApiDef.IActionCallback callback) {
            if (controlPanelListener != null) {
                controlPanelListener.setActionCallback(callback);
            }
        }

        @Override
        public ArrayList<FunItem> getFunList() {
            return buildFunList();
        }
    };

    // ///////////////////////////////////////////////////////////////////
    // life cycle

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is attached before refreshFunList runs, because buildFunList returns null unless
        // TvActivityHelper reports itself attached.
        TvActivityHelper.attach(this);

        applyStatusBarStyle();
        setContentView(R.layout.dlna_control_view);

        deviceView = (ControlPanelDeviceView) findViewById(R.id.dlna_control_header);
        playInfoView = (ControlPanelPlayInfoView) findViewById(R.id.dlna_play_info);
        functionsView = (ControlPanelFunctionsVew) findViewById(R.id.dlna_fun_info);
        rcView = (ControlPanelRcView) findViewById(R.id.dlna_rc_view);
        guideView = (ControlPanelGuideView) findViewById(R.id.dlna_guide_view);

        activity = this;

        // The views are looked up first so that refreshFunList and registerListeners act on
        // non-null targets.
        refreshFunList();

        registerListeners();
    }

    @SuppressWarnings("deprecation")
    public void applyStatusBarStyle() {
        // status bar text color, icon color should be dark/black
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // This runs only above API 22. The status bar is painted opaque white to match the
            // dark icons described above.
            getWindow().getDecorView().setSystemUiVisibility(0x2100);
            getWindow().setStatusBarColor(0xFFFFFFFF);
        }
    }

    private void refreshFunList() {
        ArrayList<FunItem> list = buildFunList();
        functionsView.refreshData(list);
    }

    public void registerListeners() {
        DlnaApiProvider.getInstance().proj().registerListener(projListener);
        playInfoView.registerDlnaListener();
        deviceView.registerDlnaListener();
        deviceView.setControlListener(controlListener);
        functionsView.registerDlnaLisener();
        functionsView.registerFunListener(funListener);
        rcView.registerDlnaListener();
    }

    public void unregisterListeners() {
        // This undoes registerListeners in the reverse order.
        rcView.unRegisterListener();
        functionsView.unregisterDlnaListener();
        functionsView.unregisterFunListener(null);
        deviceView.unregisterDlnaListener();
        deviceView.setControlListener(null);
        playInfoView.unregisterDlnaListener();
        DlnaApiProvider.getInstance().proj().unregisterListenerIf(projListener);
    }

    /**
     * Returns null when TvActivityHelper is not attached or no request exists. Otherwise
     * definition is always listed, episode only when the request sets mShowEpisode, and language
     * only when mLang is non-empty. For example, a request with mShowEpisode false and an empty
     * mLang yields a one-item list holding the definition.
     */
    private ArrayList<FunItem> buildFunList() {
        ArrayList<FunItem> list = null;
        if (TvActivityHelper.isAttached()) {
            DlnaPublic.DlnaProjReq req = null;
            // While idle the pre-request is used; otherwise the live request is.
            if (DlnaApiProvider.getInstance().proj().stat() == DlnaPublic.DlnaProjStat.IDLE) {
                req = DlnaApiProvider.getInstance().proj().preReq();
            } else {
                req = DlnaApiProvider.getInstance().proj().req();
            }
            if (null != req) {
                list = new ArrayList<FunItem>();
                if(req.mShowEpisode)
                    list.add(
                            new FunItem(
                                    activity.getString(R.string.tp_control_episode), 0,
                                    FunItem.FunValue.EPISODE));
                list.add(new FunItem(req.mDefinition, 0, FunItem.FunValue.DEFINITION));
                if (TextUtil.isNotEmpty(req.mLang)) {
                    list.add(new FunItem(req.mLang, 0, FunItem.FunValue.LANGUAGE));
                }
            }
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VipUserService.getInstance().unregisterListener(userListener);
        unregisterListeners();
        // Pending ad alerts are removed from the main handler so none of them builds a dialog for
        // this destroyed activity.
        for (Runnable task : adAlertTasks) {
            LegoAppHelper.getMainHandler().removeCallbacks(task);
        }
        adAlertTasks.clear();
        DlnaPublic.DlnaProjReq req;
        // The request is chosen as in buildFunList. A small-video request reports exit to the
        // listener when the panel is destroyed.
        if (DlnaApiProvider.getInstance().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            req = DlnaApiProvider.getInstance().proj().req();
        } else {
            req = DlnaApiProvider.getInstance().proj().preReq();
        }
        if (null != req && req.mMode == DlnaPublic.DlnaProjMode.SMALL_VIDEO && controlPanelListener != null) {
            controlPanelListener.onExit();
        }

        // Cleared after the exit report, so the next instance starts without a listener from this
        // one.
        controlPanelListener = null;

        guideView.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish so the control_exit animation plays as this screen leaves. The
        // 0 means no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.control_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the device through the remote-control view and are consumed; all
        // other keys get the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                rcView.volumeUp(true);
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                rcView.volumeDown(true);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Registered by openLink and unregistered in onDestroy. It overrides no callbacks.
     */
    private IUserListener userListener = new IUserListener() {
    };

    /**
     * Holds delayed ad-alert runnables that have not yet run. Each one removes itself when it
     * runs, and onDestroy cancels the rest.
     */
    private final ArrayList<Runnable> adAlertTasks = new ArrayList<Runnable>();

    private void showAdAlert(final DlnaPublic.ProjAdInfo adInfo) {
        // Nothing is queued once payment prompts are off, and the dialog's negative button turns
        // them off.
        if (DlnaApiProvider.getInstance().proj().needShowPayment()) {
            Runnable task = new Runnable() {

                @Override
                public void run() {
                    adAlertTasks.remove(this);
                    AppDialogBuilder b = new AppDialogBuilder();
                    b.setCaller(ControlPanelActivity.this);
                    PopupDef.PopupOptions p = new PopupDef.PopupOptions();
                    // Tapping outside does not dismiss the dialog, so the user has to pick a
                    // button.
                    p.setOutsideCancelable(false);
                    b.prepare(p);
                    b.getDialog().setTitle(LegoAppHelper.getAppContext().getString(R.string.ad_proj_alarm));
                    b.getDialog().setMsg(adInfo.title);
                    b.getDialog().btns().setYKBtnsOrient(true);
                    b.getDialog().btns()
                            .setBtn(DlgDef.DlgBtnId.NEGATIVE,
                                    LegoAppHelper.getAppContext().getString(R.string.ad_proj_alarm_once), null);
                    // The ad link travels as the button's attachment, and dlgListener casts it
                    // back to a String to open it.
                    b.getDialog().btns().setBtn(DlgDef.DlgBtnId.POSITIVE, adInfo.btntext, adInfo.link);
                    b.getDialog().btns().setHighlightedBtn(DlgDef.DlgBtnId.POSITIVE);
                    b.setDialogListener(dlgListener);
                    b.showAsPopup();
                }

            };
            adAlertTasks.add(task);
            // The dialog is built on the main handler one second after the request starts.
            LegoAppHelper.getMainHandler().postDelayed(task, 1000L);
        }
    }

    private DlnaPublic.IDlnaProjListener projListener = new DlnaPublic.IDlnaProjListener() {

        @Override
        public void onProjReqStart() {
            DlnaPublic.DlnaProjReq req = DlnaApiProvider.getInstance().proj().req();
            // Only ad-scene requests that carry ad info trigger the alert.
            if (null != req && req.mScene == DlnaPublic.DlnaProjScene.AD_PROJ) {
                if (null != req.mAdInfo)
                    showAdAlert(req.mAdInfo);
            }
        }

        @Override
        public void onProjReqResult(int result) {
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr emAttr) {

        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason emReason, DlnaPublic.DlnaProjSuccMode emMode) {

        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason emReason) {
        }

    };

    private DlgDef.IAppDlgListener dlgListener = new DlgDef.IAppDlgListener() {

        @Override
        public void onBtnClicked(AppDialog dlg, DlgDef.DlgBtnId emBtnId, Object att) {
            // Positive opens the ad link. Negative turns payment prompts off for later
            // projections. Cancel only logs.
            if (emBtnId == DlgDef.DlgBtnId.POSITIVE) {
                String link = (String) att;
                openLink(link);
            } else if (emBtnId == DlgDef.DlgBtnId.NEGATIVE) {
                DlnaApiProvider.getInstance().proj().setNeedShowPayment(false);
            }
        }

        @Override
        public void onCancelled(AppDialog dlg) {
            LogHelper.i("", "dlg onCancelled.");
        }

    };

    private void openLink(String link) {
        DMNav.from(this).toUri(link);
        // Listening for user changes starts here and stops in onDestroy.
        VipUserService.getInstance().registerListener(userListener);
    }

}
