/*
 * Drives one download button for an expression package, restyling it from the status that
 * ExpressionPkgController reports: colours, background, text and, during a download, a progress
 * drawable. The button is held weakly, and the styling differs depending on whether Utils.isTB()
 * holds. Tapping a not-yet-downloaded package records its shop id in an in-progress set and runs a
 * download-and-unzip use case. StaticCallback turns the use case's success, error and progress
 * events into local "USER_EXPRESSION_PKGS" broadcasts carrying pkgId, progress and
 * expressionPkgStatus. Status codes follow the comment above onActionBtnClick, and
 * setExpressionPkg with a non-null package has to run before a status-2 click, because that path
 * reads the package's shop id.
 */
package com.alibaba.mobileim.expressionpkg.expressionpkgstore;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import cn.ixtanix.R;

import com.alibaba.mobileim.expressionpkg.Injection;
import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.mobileim.expressionpkg.base.domain.model.response.ResponseDownloadUnzipExpressionPkg;
import com.alibaba.mobileim.expressionpkg.base.domain.usecase.UseCase;
import com.alibaba.mobileim.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.alibaba.mobileim.expressionpkg.base.domain.usecase.expressiondownload.DownloadUnzipExpressionPkg;
import com.alibaba.mobileim.expressionpkg.base.domain.usecase.status.ExpressionPkgDownloadUnzipError;
import com.alibaba.mobileim.expressionpkg.datasource.expressionpkgs.remote.jdy.ExpressionPkgController;
import com.alibaba.mobileim.expressionpkg.utils.ActivityUtils;
import com.alibaba.mobileim.expressionpkg.utils.Utils;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.roam.RoamCenter;
import com.alibaba.wxlib.util.SysUtil;
import com.alibaba.wxlib.util.ut.UTWrapper;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class ExpressionPkgBtnHandler {

    private static final String TAG = "ExpressionActionBtn";

    /**
     * Only STORE_STYLE is ever compared; any other value, DETAIL_STYLE included, gets the larger
     * "big" backgrounds in the isTB branch of updateActionBtn.
     */
    public static int STORE_STYLE = 1;
    public static int DETAIL_STYLE = 2;

    /**
     * Weak so the handler does not keep the button and its view tree alive; every use calls get()
     * and returns early on null.
     */
    private WeakReference<Button> buttonWeakReference;

    private ExpressionPkg expressionPkg;
    private Account account;

    /**
     * Shop ids whose download was started here; a second tap on the same package is ignored until
     * updateActionBtn sees status 3 or 6 and removes the id again, while statuses 4 and 5 leave it
     * in place.
     */
    private HashSet<Long> downloadUzipingSet = new HashSet<>();

    private int style;

    /**
     * The listener is attached at construction, so taps can arrive before setExpressionPkg has
     * supplied a package.
     */
    public ExpressionPkgBtnHandler(Button btn, Account account, int style) {
        this.buttonWeakReference = new WeakReference<>(btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionBtnClick();
            }
        });
        this.style = style;
        this.account = account;
    }

    // 状态：2 未下载，3 已下载，4 下载中，5 暂停，6 下载失败
    private void onActionBtnClick() {
        // Status is re-read from the controller on every tap rather than cached, so the branch
        // follows the controller's current view of the package.
        int status = getExpressionPkgStatus();
        if (!clickable(status)) {
            return;
        }
        switch (status) {
            case 2:
                // Example: two quick taps on a status-2 package with shop id 7; the first adds 7,
                // logs the click and starts the download, the second finds 7 already present and
                // does nothing.
                if (!downloadUzipingSet.contains(expressionPkg.getShopId())) {
                    downloadUzipingSet.add(expressionPkg.getShopId());
                    UTWrapper.controlClick(ActivityUtils.currentPage, "Expression_ExpressionShop_Download");
                    downloadUnzip(expressionPkg);
                }
                break;
            case 3:
                // setDownloaded has an empty body, so this case only redraws the button for status
                // 3 with percent -1.
                setDownloaded(false);
                updateActionBtn(status, -1);
                break;
            case 4:
                pause();
                break;
            case 5:
                resume();
                break;
        }
    }

    public void setExpressionPkg(ExpressionPkg expressionPkg) {
        // Reference comparison: passing the same object again only redraws, while a different
        // object first gets the account's lid stamped as its user id.
        if (expressionPkg != this.expressionPkg) {
            this.expressionPkg = expressionPkg;
            this.expressionPkg.setUserId(account.getLid());
        }
        updateActionBtn(getExpressionPkgStatus(), -1);
    }

    public ExpressionPkg getExpressionPkg() {
        return expressionPkg;
    }

    /**
     * Returns silently when there is no package or the button has been collected; percent is used
     * only for statuses 4 and 5 in the non-TB branch and ignored elsewhere.
     */
    public void updateActionBtn(int expressionPkgStatus, int percent) {
        if (expressionPkg == null || buttonWeakReference.get() == null) {
            return;
        }
        Button btn = buttonWeakReference.get();
        // Non-TB look: statuses 2 and 6 share the download selector, and statuses 4 and 5 replace
        // the background with the progress drawable instead of a selector.
        if (!Utils.isTB()) {
            switch (expressionPkgStatus) {
                case 2:
                    btn.setTextColor(Color.WHITE);
                    btn.setBackgroundResource(R.drawable.button_expression_download_selector);
                    break;
                case 3:
                    btn.setTextColor(Color.WHITE);
                    btn.setBackgroundResource(R.drawable.button_expression_downloaded_selector);
                    downloadUzipingSet.remove(expressionPkg.getShopId());
                    break;
                case 4:
                    btn.setTextColor(Color.WHITE);
                    updateDownloadPercent(percent);
                    break;
                case 5:
                    btn.setTextColor(Color.WHITE);
                    updateDownloadPercent(percent);
                    break;
                case 6:
                    btn.setTextColor(Color.WHITE);
                    btn.setBackgroundResource(R.drawable.button_expression_download_selector);
                    downloadUzipingSet.remove(expressionPkg.getShopId());
                    break;
            }
            btn.setText(getTextContent(expressionPkgStatus));
        } else {
            // TB look: there is no case for 5, so a paused package only gets its text updated, and
            // style picks between the compact and the big rounded backgrounds.
            switch (expressionPkgStatus) {
                case 2:
                    if (style == STORE_STYLE) {
                        btn.setBackgroundResource(R.drawable.button_round_orange);
                    } else {
                        btn.setBackgroundResource(R.drawable.button_round_orange_big);
                    }
                    btn.setTextColor(Color.WHITE);
                    break;
                case 3:
                    if (style == STORE_STYLE) {
                        // Clearing the background makes the store-style "downloaded" and
                        // "downloading" states show as plain coloured text.
                        btn.setBackgroundDrawable(null);
                        btn.setTextColor(SysUtil.getApplication().getResources().getColor(R.color.aliwx_color_gray_02));
                    } else {
                        btn.setBackgroundResource(R.drawable.button_round_orange_big_white);
                        btn.setTextColor(Color.WHITE);
                    }
                    downloadUzipingSet.remove(expressionPkg.getShopId());
                    break;
                case 4:
                    if (style == STORE_STYLE) {
                        btn.setBackgroundDrawable(null);
                        btn.setTextColor(SysUtil.getApplication().getResources().getColor(R.color.A_orange));
                    } else {
                        btn.setBackgroundResource(R.drawable.button_round_orange_big);
                        btn.setTextColor(Color.WHITE);
                    }
                    break;
                case 6:
                    if (style == STORE_STYLE) {
                        btn.setBackgroundResource(R.drawable.button_round_orange);
                    } else {
                        btn.setBackgroundResource(R.drawable.button_round_orange_big);
                    }
                    btn.setTextColor(Color.WHITE);
                    downloadUzipingSet.remove(expressionPkg.getShopId());
                    break;
            }
            btn.setText(getTextContent(expressionPkgStatus));
        }
    }

    //设置下载完后的状态
    private void setDownloaded(boolean downloaded) {

    }

    //根据状态判断该点击事件是否有效
    protected boolean clickable(int status) {
        return true;
    }

    /**
     * Maps a status to the button label; status 4 outside TB is empty because the progress
     * drawable carries the state, and an unknown status yields null.
     */
    protected String getTextContent(int expressionPkgStatus) {
        String text = null;
        switch (expressionPkgStatus) {
            case 2:
                text = SysUtil.getApplication().getString(R.string.download);
                break;
            case 3:
                text = SysUtil.getApplication().getString(R.string.device_file_downloaded);
                break;
            case 4:
                text = Utils.isTB() ? "下载中" : "";
                break;
            case 5:
                text = SysUtil.getApplication().getString(R.string.device_file_paused);
                break;
            case 6:
                text = SysUtil.getApplication().getString(R.string.download);
                break;
        }
        return text;
    }

    /**
     * Reuses a ProgressDrawable already installed on the button, so repeated progress updates only
     * change its percent; the first call builds one from two colours and the button corner radius,
     * scales it vertically by 0.107 and installs it.
     */
    private void updateDownloadPercent(int percent) {
        if (buttonWeakReference.get() == null) {
            return;
        }
        ProgressDrawable progressDrawable;
        Button btn = buttonWeakReference.get();
        if (btn.getBackground() instanceof ProgressDrawable) {
            progressDrawable = (ProgressDrawable) btn.getBackground();
        } else {
            progressDrawable = new ProgressDrawable(
                    ContextCompat.getColor(btn.getContext(), R.color.ex_d4d4d4),
                    ContextCompat.getColor(btn.getContext(), R.color.ex_3089dc),
                    SysUtil.getApplication().getResources().getDimensionPixelSize(R.dimen.expression_download_btn_radius)
            );
            progressDrawable.setScaleY(0.107f);
            // setBackground exists only from API 16 onward, so older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btn.setBackground(progressDrawable);
            } else {
                btn.setBackgroundDrawable(progressDrawable);
            }
        }
        progressDrawable.setPercent(percent);
    }

    public int getExpressionPkgStatus() {
        // A new controller is created on each call; the status comes entirely from its lookup for
        // the current package.
        return new ExpressionPkgController().getExpressionPkgStatus(expressionPkg);
    }

    private void resume() {
    }

    private void pause() {
    }

    private void downloadUnzip(ExpressionPkg expressionPkg) {
        // Builds the request from the account and package, obtains the use case from Injection and
        // runs it through the UseCaseHandler singleton with the argument 1.
        DownloadUnzipExpressionPkg.RequestValues requestValues = new DownloadUnzipExpressionPkg.RequestValues(account,
                expressionPkg);

        DownloadUnzipExpressionPkg downloadUnzipExpressionPkg = Injection.provideDownloadUnzipExpressionPkg(SysUtil.getApplication());
        UseCaseHandler.getInstance().execute(downloadUnzipExpressionPkg, requestValues, 1,
                new StaticCallback() {
                    @Override
                    public void onSuccess(DownloadUnzipExpressionPkg.ResponseValue response) {
                        // super runs first, so the status-3 broadcast goes out before the package
                        // is added to roaming.
                        super.onSuccess(response);
                        //表情包下载完成后加入漫游
                        RoamCenter.getInstance().addShopToRoam(account, response.getDownloadUnzipExpressionPkgResponse().getExpressionPkg());
                    }
                });
    }

    /**
     * Static nested, so it holds no reference to a handler or its button; results leave it only as
     * local broadcasts, which is also how a subclass without a button can reuse it.
     */
    public static class StaticCallback implements UseCase.UseCaseCallback<DownloadUnzipExpressionPkg.ResponseValue> {

        @Override
        public void onSuccess(DownloadUnzipExpressionPkg.ResponseValue response) {
            ResponseDownloadUnzipExpressionPkg responseDownloadUnzipExpressionPkg = response.getDownloadUnzipExpressionPkgResponse();
            responseDownloadUnzipExpressionPkg.getList();
            ExpressionPkg expressionPkg = responseDownloadUnzipExpressionPkg.getExpressionPkg();
            // Success reports progress 100 and status 3 for the package's shop id.
            Intent intent = new Intent("USER_EXPRESSION_PKGS");
            intent.putExtra("pkgId", expressionPkg.getShopId());
            intent.putExtra("progress", 100);
            intent.putExtra("expressionPkgStatus", 3);
            LocalBroadcastManager.getInstance(SysUtil.getApplication()).sendBroadcast(intent);
        }

        @Override
        public void onError(DownloadUnzipExpressionPkg.ResponseValue response) {
            // Error shows a short toast built from ExpressionPkgDownloadUnzipError(1), then
            // broadcasts progress -1 with status 6.
            Utils.showShort(SysUtil.getApplication(),
                    new ExpressionPkgDownloadUnzipError(1).getMsg());
            ResponseDownloadUnzipExpressionPkg responseDownloadUnzipExpressionPkg = response.getDownloadUnzipExpressionPkgResponse();
            ExpressionPkg expressionPkg = responseDownloadUnzipExpressionPkg.getExpressionPkg();
            Intent intent = new Intent("USER_EXPRESSION_PKGS");
            intent.putExtra("pkgId", expressionPkg.getShopId());
            intent.putExtra("progress", -1);
            intent.putExtra("expressionPkgStatus", 6);
            LocalBroadcastManager.getInstance(SysUtil.getApplication()).sendBroadcast(intent);
        }

        /**
         * Waiting, cancel and pause events produce no broadcast.
         */
        @Override
        public void onWaiting(DownloadUnzipExpressionPkg.ResponseValue response) {

        }

        @Override
        public void onProgress(DownloadUnzipExpressionPkg.ResponseValue response) {
            ResponseDownloadUnzipExpressionPkg responseDownloadUnzipExpressionPkg = response.getDownloadUnzipExpressionPkgResponse();
            ExpressionPkg expressionPkg = responseDownloadUnzipExpressionPkg.getExpressionPkg();
            // Progress is forwarded as the response reports it, always tagged with status 4.
            int progress = responseDownloadUnzipExpressionPkg.getProgress();
            Intent intent = new Intent("USER_EXPRESSION_PKGS");
            intent.putExtra("pkgId", expressionPkg.getShopId());
            intent.putExtra("progress", progress);
            intent.putExtra("expressionPkgStatus", 4);
            LocalBroadcastManager.getInstance(SysUtil.getApplication()).sendBroadcast(intent);
        }

        @Override
        public void onCancel(DownloadUnzipExpressionPkg.ResponseValue response) {

        }

        @Override
        public void onPaused(DownloadUnzipExpressionPkg.ResponseValue response) {

        }
    }
}
