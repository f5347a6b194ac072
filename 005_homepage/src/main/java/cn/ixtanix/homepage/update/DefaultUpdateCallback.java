/*
 * Turns the result of an update check into what the user sees. onPostExecute unpacks an ANResponse
 * and shows a toast when the request failed or no new version is reported. Otherwise it chooses
 * between a prompt dialog, a forced dialog and a silent download, based on the update priority
 * and, for some priorities, on whether the device is on Wi-Fi. Downloads go through startService,
 * which builds the shared loading dialog and sends UpdateService an Intent carrying the response
 * values and the patch and MD5 switches given to the constructor. The loading dialog and its text
 * view are static, so once built they are reused by every later call on any instance.
 */
package cn.ixtanix.homepage.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.homepage.R;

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

/**
 * 默认的更新回调
 */
public class DefaultUpdateCallback implements IUpdateCallback {
    private boolean isManual; //手动检测或修改
    private boolean isPatchOn; //是否开启差分包更新 true 开启 false 关闭
    private boolean isMd5On; //是否开启apk文件md5校验 true 开启 false 关闭
    /**
     * 对话框
     **/
    public static Dialog DIALOG;

    /**
     * 对话框上面的文字
     **/
    public static TextView DIALOG_TEXTVIEW;
    private static String TAG = "DefaultUpdateCallback";
    private ILogger logger;
    private AlertDialog.Builder mBuilder;

    /**
     * The logger is looked up from ServiceProxyFactory under the "common_logger" key before the
     * logd call below needs it. isPatchOn and isMd5On are only read in startService, where they
     * are passed on as Intent extras.
     */
    public DefaultUpdateCallback(boolean isManual, boolean isPatchOn, boolean isMd5On) {
        if (logger == null) {
            logger = (ILogger) ServiceProxyFactory.a().getService("common_logger");

        }
        logger.logd(TAG, "update->DefaultUpdateCallback");
        this.isManual = isManual;
        this.isPatchOn = isPatchOn;
        this.isMd5On = isMd5On;
    }

    @Override
    public void execute(Context context, Object response) {
        //空执行
    }

    /**
     * 请求之前的回调
     *
     * @param context
     */
    @Override
    public void onPreExecute(Context context) {
        logger.logd(TAG, "update->onPreExecute");

    }

    /**
     * 对返回数据进行处理，弹出对话框
     *
     * @param context
     */
    @Override
    public void onPostExecute(Context context, Object response) {
        logger.logd(TAG, "update->onPostExecute");
        mBuilder = new AlertDialog.Builder(context);
        if (context == null || response == null) {
            logger.logd(TAG, "\u8bf7\u6c42\u5931\u8d25\u6216\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
        }
        // Any response that is not an ANResponse, null included, returns here after logging, which
        // is what makes the cast on the next line valid.
        if (!(response instanceof ANResponse)) {
            logger.logd(TAG, "response\u7c7b\u578b\u4e0d\u6b63\u786e");
            return;
        }
        ANResponse mtopResp = (ANResponse) response;
        // When mtopResp.a() is false, only the error toast is shown and the method ends without
        // touching the payload.
        if (!mtopResp.a()) {
            // 网络错误
            Toast.makeText(context, context.getResources().getString(cn.ixtanix.R.string.error_network), Toast.LENGTH_SHORT).show();
        } else {
            // The payload from mtopResp.b() is parsed by Utils.a. When resData.a is false the user
            // gets the no-new-version toast and the method returns, so every branch below runs
            // only when resData.a is true.
            ResponseData resData = Utils.a(mtopResp.b());
            if (!resData.a) {
                logger.logd(TAG, "\u6ca1\u6709\u65b0\u7248\u672c");
                Toast.makeText(context, context.getResources().getString(cn.ixtanix.R.string.no_new_version), Toast.LENGTH_SHORT).show();
                return;
            }

            // 首先考虑勿扰模式A类型，其次一般更新模式
            if (TextUtils.equals(UpdatePriority.NOT_DISTURB_A_TYPE.getValue(), resData.b.d) && isManual) {
                logger.logd(TAG, "\u52ff\u6270\u6a21\u5f0fA:\u4e0d\u4e3b\u52a8\u63d0\u9192\uff0c\u53ef\u624b\u52a8\u68c0\u6d4b\uff0cversion: " + resData.b.c);
                showDialog(context, resData, false);

            } else if (TextUtils.equals(UpdatePriority.SILENT_TYPE.getValue(), resData.b.d)) {
                logger.logd(TAG, "\u9759\u9ed8\u66f4\u65b0C:\u4e0d\u533a\u5206\u7f51\u7edc\uff0c\u5168\u9759\u9ed8\u66f4\u65b0\uff0cversion: " + resData.b.c);
                // No network check is made here, so the silent download starts on any connection.
                startService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(), resData);

            } else if (TextUtils.equals(UpdatePriority.PRI_NORMAL_TYPE.getValue(), resData.b.d)) {
                logger.logd(TAG, "\u63d0\u793a\u66f4\u65b0\uff1a\u6709\u65b0\u7248\u672c\uff0cversion: " + resData.b.c);

                showDialog(context, resData, false);

            } else if (TextUtils.equals(UpdatePriority.FORCE_TYPE.getValue(), resData.b.d)) {
                logger.logd(TAG, "\u5f3a\u5236\u66f4\u65b0\uff1a\u6709\u65b0\u7248\u672c\uff0cversion: " + resData.b.c);
                showDialog(context, resData, true);
            } else if (TextUtils.equals(UpdatePriority.NOT_DISTURB_B_TYPE.getValue(), resData.b.d)) {
                logger.logd(TAG, "\u52ff\u6270\u6a21\u5f0fB:\u4ec5wifi\u4e0b\u63d0\u9192\uff0c\u975ewifi\u4e0b\u52ff\u6270\uff0c\u53ef\u68c0\u6d4b\uff0cversion: " + resData.b.c);
                //勿扰方式B
                NetworkInfo.NetWorkType netWorkType = NetworkInfo.a(context);
                // On any network other than Wi-Fi this priority returns with no toast and no
                // dialog.
                if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == netWorkType) {
                    showDialog(context, resData, false);
                } else {
                    return;
                }
            } else if (TextUtils.equals(UpdatePriority.SILENT_A_TYPE.getValue(), resData.b.d)) {
                logger.logd(TAG, "\u9759\u9ed8\u66f4\u65b0A:\u53eawifi\u4e0b\u9759\u9ed8\u66f4\u65b0\uff0c\u5728\u975ewifi\u4e0b\u65e0\u66f4\u65b0\uff0cversion: " + resData.b.c);
                //静默更新A
                NetworkInfo.NetWorkType netWorkType = NetworkInfo.a(context);
                // Outside Wi-Fi this priority does nothing, unlike the branch below, which falls
                // back to a prompt.
                if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == netWorkType) {
                    startService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(), resData);
                } else {
                    return;
                }
            } else if (TextUtils.equals(UpdatePriority.SILENT_B_TYPE.getValue(), resData.b.d)) {
                logger.logd(TAG, "\u9759\u9ed8\u66f4\u65b0B:\u5728wifi\u4e0b\u9759\u9ed8\u66f4\u65b0\uff0c\u5728\u975ewifi\u4e0b\u63d0\u793a\u66f4\u65b0\uff0cversion: " + resData.b.c);
                //静默更新B
                NetworkInfo.NetWorkType netWorkType = NetworkInfo.a(context);
                // Outside Wi-Fi the update is not dropped: the user gets a normal, cancellable
                // prompt instead of a silent download.
                if (NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == netWorkType) {
                    startService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(), resData);
                } else {
                    showDialog(context, resData, false);
                }
            } else if (TextUtils.equals(UpdatePriority.FORCE_WHEN_WIFI_TYPE.getValue(), resData.b.d)) {
                logger.logd(TAG, "\u5f3a\u5236\u66f4\u65b0\uff1a\u6709\u65b0\u7248\u672c\uff0cversion: " + resData.b.c);
                NetworkInfo.NetWorkType netWorkType = NetworkInfo.a(context);
                // A dialog appears on every network, but it is forced only on Wi-Fi. Example: on
                // mobile data isForce is false, so cancel just dismisses it; on Wi-Fi cancel calls
                // exitApp.
                showDialog(context, resData, NetworkInfo.NetWorkType.NETWORK_TYPE_WIFI == netWorkType ? true : false);
            }
        }

    }

    /**
     * Nothing happens when context is null or action is empty. Otherwise the loading dialog is
     * built first, then an explicit Intent to UpdateService carries resData.b.f, resData.b.h and
     * resData.b.g under the download URL, patch URL and MD5 keys, along with both switches, a file
     * name and the app name as title.
     */
    private void startService(Context context, String action, ResponseData resData) {
        if (context != null) {
            if (!TextUtils.isEmpty(action)) {
                initLoadingDialog(context);
                // The file name comes from UpdateManager.a applied to resData.b.f, the same value
                // sent under extra_update_download_url.
                String downloadFileName = UpdateManager.a(resData.b.f);
                Intent intent = new Intent(context, UpdateService.class);
                intent.setAction(action);
                intent.putExtra("extra_update_download_url", resData.b.f);
                intent.putExtra("extra_update_download_url_patch", resData.b.h);
                intent.putExtra("extra_update_apk_md5", resData.b.g);
                intent.putExtra("extra_md5_is_switch_on", isMd5On);
                intent.putExtra("extra_patch_is_switch_on", isPatchOn);
                intent.putExtra("extra_update_download_file_name", downloadFileName);
                intent.putExtra("extra_update_download_title_name", context.getString(cn.ixtanix.R.string.app_name));
                logger.logd(TAG, "update->startService");
                // setPackage limits the Intent to this app's own package, so only the app's own
                // UpdateService can receive it.
                intent.setPackage(context.getPackageName());
                context.startService(intent);
            }

        }
    }

    /**
     * Only an Activity is finished; any other Context is left as is.
     */
    private void exit(Context con) {
        if (con instanceof Activity) {
            Activity activity = (Activity) con;
            activity.finish();
        }

    }

    /**
     * All activities held by ActivityManager are finished first, then the current process is
     * killed by its pid.
     */
    public static void exitApp() {
        ActivityManager.getSingleInstance().finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 初始化加载对话框
     */
    public void initLoadingDialog(Context activity) {
        // The dialog is built only while either static is still null, so the first context passed
        // in stays the dialog's context for later callers. This method builds the dialog but never
        // calls show().
        if (DIALOG == null || DIALOG_TEXTVIEW == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
            // The child view with id dialog_view, not the inflated root, is what setContentView
            // gets below.
            RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局

            ImageView imageView = (ImageView) v.findViewById(R.id.img);
            DIALOG_TEXTVIEW = (TextView) v.findViewById(R.id.tipTextView);
            // 加载动画
            Animation loadingAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_anim);
            // 使用ImageView显示动画

            imageView.startAnimation(loadingAnim);
            DIALOG = new Dialog(activity, R.style.loading_dialog);// 创建自定义样式dialog
            DIALOG.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));// 设置布局
        }
    }

    /**
     * When isForce is true, the cancel button calls exitApp and the download button finishes all
     * activities after the dialog is dismissed.
     */
    private void showDialog(final Context context, final ResponseData responseData, final boolean isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (builder != null) {
            // Both button labels come from app string resources, and the message shown is
            // responseData.b.e.
            String btnOkStr = context.getResources().getString(cn.ixtanix.R.string.download_start);
            String btnNotStr = context.getResources().getString(cn.ixtanix.R.string.download_cancel);
            builder.setMessage(responseData.b.e);
            builder.setPositiveButton(btnOkStr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // startService also builds the shared loading dialog before sending the
                    // install Intent. The prompt is dismissed only after that call returns.
                    startService(context, UpdateActionType.ACTION_DOWNLOAD_INSTALL.toString(), responseData);
                    dialog.dismiss();
                    if (isForce) {
                        ActivityManager.getSingleInstance().finishAll();
                    }
                }
            });
            builder.setNegativeButton(btnNotStr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    //强制更新 退出应用
                    if (isForce) {
                        exitApp();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            // TYPE_SYSTEM_ALERT lets the dialog appear over other windows when no Activity is
            // given. Android requires the overlay permission for this window type.
            if (!(context instanceof Activity)) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // Touches outside the dialog are blocked; a forced dialog cannot be cancelled.
            dialog.setCancelable(!isForce);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
