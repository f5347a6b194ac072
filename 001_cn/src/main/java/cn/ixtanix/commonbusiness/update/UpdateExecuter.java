/*
 * Turns the result of an update check into an action: onPostExecute reads an ANResponse, parses
 * its body with Utils.a into a ResponseData, and uses the priority string rd.b.d and the network
 * type to choose between a prompt, a silent download or cancelling. A prompt comes from
 * showDialog, whose confirm button calls startService with the install action. startService builds
 * the intent for UpdateService. The static DIALOG and DIALOG_TEXTVIEW are built once by
 * initLoadingDialog and shared by every instance. Outcomes go back to the caller through
 * UpdateListener.
 */
package cn.ixtanix.commonbusiness.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.app.ActivityManager;

import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.update.IUpdateCallback;
import com.alibaba.android.update.NetworkInfo;
import com.alibaba.android.update.UpdateActionType;
import com.alibaba.android.update.UpdateManager;
import com.alibaba.android.update.UpdateService;
import com.alibaba.android.update4mtl.UpdatePriority;
import com.alibaba.android.update4mtl.Utils;
import com.alibaba.android.update4mtl.data.ResponseData;

public class UpdateExecuter implements IUpdateCallback {

    private ILogger logger;
    private UpdateListener listener;

    private boolean isManual;
    private boolean isPatchOn;
    private boolean isMd5On;

    public static Dialog DIALOG;
    public static TextView DIALOG_TEXTVIEW;
    private static String TAG = "UpdateExecuter";

    /**
     * The logger is looked up under "common_logger", the id that LoggerServiceProxy resolves to a
     * Logger; a null lookup would throw on the next line.
     */
    public UpdateExecuter(boolean isManual, boolean isPatchOn, boolean isMd5On, UpdateListener listener) {

        if (logger == null) {
            logger = (ILogger) ServiceProxyFactory.a().getService(
                    "common_logger");
        }
        logger.logd(TAG, "update->UpdateExecuter");
        this.isManual = isManual;
        this.isPatchOn = isPatchOn;
        this.isMd5On = isMd5On;
        this.listener = listener;

    }

    public void execute(Context context, Object param) {

    }

    private AlertDialog.Builder mBuilder;

    @Override
    public void onPreExecute(Context context) {
        logger.logd(TAG, "update->onPreExecute");
    }

    @Override
    public void onPostExecute(final Context context, Object result) {
        logger.logd(TAG, "update->onPostExecute");
        mBuilder = new AlertDialog.Builder(context);

        // A null context or result cancels before any parsing.
        if (context == null || result == null) {
            logger.logd(TAG, "请求失败或返回数据为空");
            listener.updateCancel();
            return;
        }

        if ((result instanceof ANResponse)) {

            ANResponse response = (ANResponse) result;

            // A failed response shows the network error toast and
            // cancels the update.
            if (!response.a()) {
                Toast.makeText(context,
                        context.getResources().getString(R.string.error_network), Toast.LENGTH_SHORT)
                        .show();
                listener.updateCancel();
                return;
            }

            // The response body is parsed into a ResponseData; every branch below reads its rd.b
            // fields.
            String body = response.b();
            final ResponseData rd = Utils.a(body);

            // When rd.a is false, updateCancel is called before newest, in that order.
            if (!rd.a) {
                logger.logd(TAG, "没有新版本");
                listener.updateCancel();
                listener.newest();
                return;
            }

            // NOT_DISTURB_A prompts only when the check is manual. An automatic check skips this
            // branch and goes on to the second chain.
            if (TextUtils.equals(UpdatePriority.NOT_DISTURB_A_TYPE.getValue(),
                    rd.b.d) && isManual) {
                logger.logd(TAG, "勿扰模式A:不主动提醒，可手动检测，version: " + rd.b.c);
                showDialog(context, rd, false);
                return;

            } else if (TextUtils.equals(UpdatePriority.SILENT_TYPE.getValue(),
                    rd.b.d)) {
                logger.logd(TAG, "静默更新C:不区分网络，全静默更新，version: " + rd.b.c);
                startService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(),
                        rd);
                return;
            }

            // Each match shows a dialog, starts a download or does nothing. For example,
            // FORCE_WHEN_WIFI on wifi gives a forced dialog with no cancel button, while on mobile
            // data it gives an optional one.
            if (TextUtils.equals(UpdatePriority.PRI_NORMAL_TYPE.getValue(),
                    rd.b.d)) {
                logger.logd(TAG, "提示更新：有新版本，version: " + rd.b.c);
                showDialog(context, rd, false);
                return;

            } else if (TextUtils.equals(UpdatePriority.FORCE_TYPE.getValue(),
                    rd.b.d)) {
                logger.logd(TAG, "强制更新：有新版本，version: " + rd.b.c);
                showDialog(context, rd, true);
                return;

            } else if (TextUtils.equals(UpdatePriority.NOT_DISTURB_B_TYPE.getValue(),
                    rd.b.d)) {
                logger.logd(TAG, "勿扰模式B:仅wifi下提醒，非wifi下勿扰，可检测，version: " + rd.b.c);
                // Off wifi, NOT_DISTURB_B neither shows a dialog nor calls the listener.
                NetworkInfo.NetWorkType nt = NetworkInfo.a(context);

                if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == nt) {
                    showDialog(context, rd, false);
                }

            } else if (TextUtils.equals(UpdatePriority.SILENT_A_TYPE.getValue(),
                    rd.b.d)) {
                logger.logd(TAG, "静默更新A:只wifi下静默更新，在非wifi下无更新，version: " + rd.b.c);
                // Off wifi, SILENT_A starts nothing and calls no listener.
                NetworkInfo.NetWorkType nt = NetworkInfo.a(context);

                if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == nt) {
                    startService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(),
                            rd);
                }

            } else if (TextUtils.equals(UpdatePriority.SILENT_B_TYPE.getValue(),
                    rd.b.d)) {
                logger.logd(TAG, "静默更新B:在wifi下静默更新，在非wifi下提示更新，version: " + rd.b.c);
                NetworkInfo.NetWorkType nt = NetworkInfo.a(context);

                if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == nt) {
                    startService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(),
                            rd);
                } else {
                    showDialog(context, rd, false);
                }

            } else if (TextUtils.equals(UpdatePriority.FORCE_WHEN_WIFI_TYPE.getValue(),
                    rd.b.d)) {
                logger.logd(TAG, "强制更新：有新版本，version: " + rd.b.c);
                NetworkInfo.NetWorkType nt = NetworkInfo.a(context);

                // forceUpdate is true only on wifi, so other networks get a dialog that can be
                // cancelled.
                boolean forceUpdate = NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == nt;

                showDialog(context, rd, forceUpdate);
            }

            // A priority that matches no branch also returns here without calling the listener.
            return;
        }

        logger.logd(TAG, "response类型不正确");
        listener.updateCancel();
    }

    /**
     * A null context or an empty action cancels the update. Otherwise the loading dialog is
     * prepared and UpdateService is started with the download details as extras, and then doUpdate
     * is called. rd must not be null, because rd.b is read for the URLs and the md5.
     */
    private void startService(Context context, String action, ResponseData rd) {

        if (null == context || TextUtils.isEmpty(action)) {
            listener.updateCancel();
            return;
        }

        // 启动，初始化下载loadingDialog
        initLoadingDialog(context);

        // The file name passed to the service is derived from the download URL rd.b.f by
        // UpdateManager.a.
        String tempStr = UpdateManager.a(rd.b.f);

        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(action);
        intent.putExtra("extra_update_download_url", rd.b.f);
        intent.putExtra("extra_update_download_url_patch", rd.b.h);
        intent.putExtra("extra_update_apk_md5", rd.b.g);
        // The md5 and patch switches come from the constructor, so the service receives the
        // caller's settings unchanged.
        intent.putExtra("extra_md5_is_switch_on", isMd5On);
        intent.putExtra("extra_patch_is_switch_on", isPatchOn);
        intent.putExtra("extra_update_download_file_name", tempStr);
        intent.putExtra("extra_update_download_title_name",
                context.getString(R.string.app_name));
        logger.logd(TAG, "update->startService");
        // The package limits the intent to this app, so only its own UpdateService receives it.
        intent.setPackage(context.getPackageName());
        context.startService(intent);

        // doUpdate runs once the start request is sent; the download itself happens in the
        // service.
        listener.doUpdate();
    }

    private void exit(Context context) {
        Activity act = null;

        if (context instanceof Activity) {
            act = (Activity) context;
            act.finish();
        }
    }

    /**
     * updateCancel marks any cancelled path, doUpdate follows a service start, and newest follows
     * updateCancel when rd.a is false.
     */
    public interface UpdateListener {

        public void updateCancel();

        public void doUpdate();

        public void newest();
    }

    /**
     * Every activity tracked by ActivityManager is finished before the process is killed;
     * System.exit(0) comes after the kill call.
     */
    public static void exitApp() {

        ActivityManager.getSingleInstance().finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The dialog is built only while DIALOG or DIALOG_TEXTVIEW is null, so it keeps the first
     * context it was given. This method only builds the dialog and does not show it.
     * DIALOG_TEXTVIEW is public so that other code can change the tip text.
     */
    public void initLoadingDialog(Context context) {
        if (null == DIALOG || null == DIALOG_TEXTVIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog,
                    null);// 得到加载view
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            DIALOG_TEXTVIEW = (TextView) view.findViewById(R.id.tipTextView);
            // 加载动画
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.loading_anim);
            // The animation starts while the view is built, so it is already running whenever the
            // dialog is shown.
            img.startAnimation(animation);
            // 使用ImageView显示动画

            DIALOG = new Dialog(context, R.style.loading_dialog);
            // The content is the dialog_view layout taken from the inflated view, stretched to
            // fill the dialog.
            DIALOG.setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The message comes from responseData.b.e. When isForce is true, the cancel button and its
     * divider are hidden, so confirm is the only way out.
     */
    private void showDialog(final Context context, final ResponseData responseData,
            final boolean isForce) {

        final AlertDialog.Builder dialogBuild = new AlertDialog.Builder(context);
        if (dialogBuild == null) {
            listener.updateCancel();
            return;
        }

        View view = LayoutInflater.from(context)
                .inflate(R.layout.commonbusiness_custom_dialog, null);
        dialogBuild.setView(view);
        dialogBuild.setCancelable(true);
        TextView content = (TextView) view.findViewById(R.id.dialog_content);

        final AlertDialog dialog = dialogBuild.create();
        if (responseData != null) {
            // If responseData is null, the text stays at the layout's default.
            content.setText(responseData.b.e);
        }

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        ImageView sliptLine = (ImageView) view.findViewById(R.id.slipt_line);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_comfirm);
        if (isForce) {
            sliptLine.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
        // Cancel closes the dialog and reports updateCancel without starting any service.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.updateCancel();// 取消升级
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm starts the download-and-install action before dismissing the dialog.
                startService(context, UpdateActionType.ACTION_DOWNLOAD_INSTALL.toString(),
                        responseData);

                dialog.dismiss();

                // A forced update also finishes the Activity that showed the dialog, so the user
                // cannot continue on it.
                if (isForce) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        // Cancellation is turned off on the dialog itself, which overrides the builder's
        // setCancelable(true), so the back key does not close it and only the buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }
}
