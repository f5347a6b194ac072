/*
 * Downloads an update APK in the background, shows its progress in a notification, checks that the
 * package carries this app's own signature, then opens the system installer. onStartCommand
 * registers the notification receiver, creates DownloadHandler on the calling looper and starts a
 * worker thread. The thread only posts messages (new percent, finished file or error text), and
 * the handler does the notification, toast and install work. mDownloadFile, mDownloadProcess and
 * mIsUserCancel are shared between the two threads. A finished download, an error and a user
 * cancel each end with the notification cleared, the shade collapsed and the service stopped.
 */
package cn.ixtanix.app.update;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.webkit.URLUtil;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.notification.DamaiNotificationManager;
import cn.ixtanix.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载更新apk的服务
 *
 *
 */
public class UpdateService extends Service {

    /*
     * 以public static的方式暴露更新的模式 */
    /*
     * 通知栏被关闭的时候 */
    public static final int NOTIFICATION_DISMISS = 0;
    /*
     * 通知栏被点击的时候 */
    public static final int NOTIFICATION_CLICK = 1;
    /**
     * Message what codes sent from the download thread to DownloadHandler: finished file, new
     * percent, and error text.
     */
    private static final int UPDATE_SERVICE_DOWNLOAD_APK_COMPLETE = 1001;
    private static final int UPDATE_SERVICE_DOWNLOAD_APK_UPDATE_PROGRESS = 1002;
    private static final int UPDATE_SERVICE_DOWNLOAD_APK_ERROR = 1003;
    /**
     * Id of the download notification, cancelled when the download completes, fails or is
     * cancelled.
     */
    private final int NOTIFICATION_ID = 1234;
    /**
     * Broadcast action the click receiver listens for; the extra keyed by
     * NOTIFICATION_USER_ACTION_NAME holds one of the two values below to tell open from cancel.
     */
    private final String NOTIFICATION_USER_ACTION = "damai.notification";
    private final String NOTIFICATION_USER_ACTION_NAME = "action";
    private final String NOTIFICATION_USER_ACTION_OPEN = "user.open";
    private final String NOTIFICATION_USER_ACTION_CANCEL = "user.cancel";

    /**
     * Target APK file: set by the download thread, then read by the signature check, the handler
     * and cancelDownload.
     */
    private File mDownloadFile = null;
    /**
     * Written by cancelDownload on the looper thread and polled by the download loop after each
     * read, so volatile keeps the write visible to the worker thread.
     */
    private volatile boolean mIsUserCancel = false;
    private DownloadHandler mHandler;
    /**
     * Last percent reported; the loop posts a progress message only when the new percent is at
     * least 1 above this value.
     */
    private int mDownloadProcess = 0;
    /**
     * 是否正在下载
     */
    private boolean mIsDownloading = false;

    public UpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; no binder is offered to clients.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Brings the app forward when the notification is tapped: scans up to 100 running tasks for
     * the first whose top activity is in this package and relaunches that activity so its task
     * comes to the front; if none matches, it starts the package's launch intent instead.
     */
    private void openApp() {
        boolean appIsRunning = false;
        ComponentName topActivity = null;

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);

        String myPackage = getPackageName();
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            if (runningTaskInfo.topActivity.getPackageName().equals(myPackage)) {
                appIsRunning = true;
                topActivity = runningTaskInfo.topActivity;
                break;
            }
        }

        if (appIsRunning && topActivity != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because the activity is started from a Service, which has no
            // task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(topActivity);
            startActivity(intent);
        } else {
            try {
                // Any exception from starting the launch intent ends in a toast rather than a
                // crash.
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(getApplicationContext(), "没有安装应用");
            }
        }
    }

    /**
     * Expects the extras url (download address) and type (passed to the notification). A start
     * that arrives while a download runs only refreshes the notification with the current percent.
     * A null intent returns 0 without registering the receiver or starting anything.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String path = intent.getStringExtra("url");
            String type = intent.getStringExtra("type");

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NOTIFICATION_USER_ACTION);
            // The receiver routes notification taps to cancelDownload or openApp for the life of
            // the service.
            registerReceiver(onClickReceiver, intentFilter);

            if (mIsDownloading) {
                DamaiNotificationManager.getInstance(this).updateDownloadProcess(mDownloadProcess);
            } else {
                // 1.开通通知栏服务
                DamaiNotificationManager.getInstance(this).notify2Update(this, type);
                mIsDownloading = true;

                // 2.开始下载
                mHandler = new DownloadHandler(Looper.myLooper(), UpdateService.this);
                Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_UPDATE_PROGRESS, 0);
                mHandler.sendMessage(msg);

                // 数据重置整理
                resetAll();

                // 开始下载
                downloadFile(path);
            }
            return super.onStartCommand(intent, flags, startId);
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onClickReceiver);
    }

    /*
     * 下载apk */
    private void downloadFile(final String urlString) {
        /*
         *开一个线程下载,每8KB的大小为单位 */
        new Thread() {
            // Runs on its own thread: connects, follows redirects, requires 200, streams the body
            // into damai.apk, checks the signature, and reports only through mHandler; each
            // failure posts an error message instead of throwing out of the thread.
            public void run() {
                try {
                    /* Open a connection to that URL. */
                    URL url = new URL(urlString);
                    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setRequestMethod("GET");
                    // Asking for identity encoding requests the body as-is, so the content length
                    // refers to the same bytes the loop counts for the percent.
                    urlConn.setRequestProperty("Accept-Encoding", "identity");
                    urlConn.setConnectTimeout(30000);
                    urlConn.setReadTimeout(30000);

                    /** 设置重定向支持 **/
                    HttpURLConnection.setFollowRedirects(true);
                    urlConn.setInstanceFollowRedirects(true);
                    urlConn.connect();

                    // Redirects are also followed by hand: each Location must be a non-empty http
                    // or https URL not already visited, or an error is posted and the thread ends;
                    // the visited set stops a loop such as A to B to A.
                    Set<String> visitedUrls = new HashSet<String>();
                    visitedUrls.add(url.toString());
                    // Only 301 and 302 are followed here; any other code falls through to the 200
                    // check below.
                    while (urlConn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || urlConn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                        String redirectUrl = urlConn.getHeaderField("Location");
                        if (redirectUrl == null || redirectUrl.length() == 0 || (!URLUtil.isHttpUrl(redirectUrl)
                        && !URLUtil.isHttpsUrl(redirectUrl)) || !visitedUrls.add(redirectUrl)) {
                            urlConn.disconnect();
                            Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_ERROR, "下载更新文件失败, 服务器302 Location URL异常");
                            mHandler.sendMessage(msg);
                            return;
                        }

                        // The new connection repeats the GET, the identity encoding and the
                        // 30-second connect and read timeouts of the first request.
                        urlConn.disconnect();
                        url = new URL(redirectUrl);
                        urlConn = (HttpURLConnection) url.openConnection();
                        urlConn.setRequestMethod("GET");
                        urlConn.setRequestProperty("Accept-Encoding", "identity");
                        urlConn.setConnectTimeout(30000);
                        urlConn.setReadTimeout(30000);

                        /** 设置重定向支持 **/
                        HttpURLConnection.setFollowRedirects(true);
                        urlConn.setInstanceFollowRedirects(true);
                        urlConn.connect();
                    }

                    // Any final code other than 200, for example 404, posts an error carrying that
                    // code and ends the thread.
                    if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        urlConn.disconnect();
                        Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_ERROR, "下载更新文件失败, 服务器异常, 错误码=" + urlConn.getResponseCode());
                        mHandler.sendMessage(msg);
                        return;
                    }

                    /*
                     * Define InputStreams to read from the URLConnection. */
                    long fileSize = urlConn.getContentLength();
                    InputStream inFileStream = urlConn.getInputStream();
                    if (inFileStream != null) {
                        /*
                         * read the file from internet */
                        String tmpPath;

                        boolean isCreateFileSuccess;
                        // With external storage mounted, the file goes to its root and is written
                        // through a FileOutputStream; otherwise the path is the app's files
                        // directory and openFileOutput writes it, as recorded in
                        // isCreateFileSuccess.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            isCreateFileSuccess = true;
                            tmpPath = Environment.getExternalStorageDirectory() + "/";
                        } else {
                            isCreateFileSuccess = false;
                            tmpPath = getFilesDir().getAbsolutePath() + "/";
                        }

                        File Saveddamai = new File(Environment.getExternalStorageDirectory(), "/damai/Down");
                        if (!Saveddamai.exists() && !Saveddamai.isDirectory()) {
                            Saveddamai.mkdirs();
                        }

                        /*
                         * define the path to store file */
                        mDownloadFile = new File(tmpPath, "damai.apk");
                        // Any earlier damai.apk is deleted and an empty file is created, so
                        // writing starts from zero bytes.
                        if (mDownloadFile.exists()) {
                            mDownloadFile.delete();
                        }
                        mDownloadFile.createNewFile();

                        BufferedInputStream inputStream = new BufferedInputStream(inFileStream);
                        /*
                         * FileOutputStream android手机内存创建文件 */
                        FileOutputStream fileOutputStream = null;
                        BufferedOutputStream outputStream = null;
                        try {
                            if (isCreateFileSuccess) {
                                fileOutputStream = new FileOutputStream(mDownloadFile);
                            } else {
                                // 做个保护, 已经放到Internal Storage里了
                                fileOutputStream = openFileOutput("damai.apk", MODE_WORLD_READABLE);
                            }
                            outputStream = new BufferedOutputStream(fileOutputStream);

                            byte[] buffer = new byte[8192];

                            long downloadSize = 0;
                            int readSize = 0;
                            // The loop ends at end of stream, or after the next read once the user
                            // has cancelled; that last chunk is then not written.
                            while ((readSize = inputStream.read(buffer)) != -1 && !isUserCancel()) {
                                outputStream.write(buffer, 0, readSize);
                                downloadSize += readSize;
                                // Percent from bytes so far: 4,194,304 of 8,388,608 gives 50. If
                                // the length is unknown (-1) the result is negative, never 1 above
                                // mDownloadProcess, so no progress is posted. A queued progress
                                // message is removed before the new one is sent, so at most the
                                // newest is pending.
                                int downloadPercent = (int) ((downloadSize / (double) fileSize) * 100);
                                if (downloadPercent - mDownloadProcess >= 1) {
                                    mDownloadProcess = downloadPercent;
                                    mHandler.removeMessages(UPDATE_SERVICE_DOWNLOAD_APK_UPDATE_PROGRESS);
                                    Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_UPDATE_PROGRESS, downloadPercent);
                                    mHandler.sendMessage(msg);
                                }
                            }
                            outputStream.flush();
                            fileOutputStream.flush();
                        } finally {
                            closeQuietly(outputStream);
                            closeQuietly(fileOutputStream);
                            closeQuietly(inFileStream);
                            closeQuietly(inputStream);
                            urlConn.disconnect();
                        }
                    }

                    // A complete download goes to the installer only if isSignedAsThisApp passes;
                    // a mismatched APK is deleted and reported as an error. After a user cancel,
                    // the partial file is deleted.
                    if (!isUserCancel()) {
                        if (isSignedAsThisApp(mDownloadFile)) {
                            Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_COMPLETE, mDownloadFile);
                            mHandler.sendMessage(msg);
                        } else {
                            if (mDownloadFile != null) {
                                mDownloadFile.delete();
                            }
                            Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_ERROR, "下载更新文件失败, 安装包签名不一致");
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        mDownloadFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_ERROR, "下载更新文件失败, IOException");
                    mHandler.sendMessage(msg);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_ERROR, "下载更新文件失败, OutOfMemory");
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage(UPDATE_SERVICE_DOWNLOAD_APK_ERROR, "下载更新文件失败");
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /*
     * 安装apk */
    private void Instanll(File file, Context ctx) {
        // Opens the system installer for the APK through a file Uri with the package-archive MIME
        // type; NEW_TASK is needed because the context is the service, not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        ctx.startActivity(intent);
        // Clearing the flag lets the next start begin a fresh download instead of only refreshing
        // the notification.
        mIsDownloading = false;
    }

    /**
     * Closes the notification shade by reflection on the statusbar service: collapse up to Jelly
     * Bean (API 16), collapsePanels on later versions. Any reflection failure is printed and
     * ignored.
     */
    public static void collapseStatusBar(Context ctx) {
        try {
            /*
             * 通过反射收起通知栏 */
            Object statusBarManager = ctx.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isUserCancel() {
        return mIsUserCancel;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts the APK only if it exists, parses with signatures, has this app's package name and
     * carries the same signature array as the installed app; missing data or a failed lookup gives
     * false.
     */
    private boolean isSignedAsThisApp(File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return ownInfo.signatures != null && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shared end path for user cancel and download errors: drops queued progress, removes the
     * notification, collapses the shade, deletes the partial file and stops the service.
     */
    private void cancelDownload(Context ctx) {
        mHandler.removeMessages(UPDATE_SERVICE_DOWNLOAD_APK_UPDATE_PROGRESS);
        DamaiNotificationManager.getInstance(UpdateService.this).cancel(NOTIFICATION_ID);
        collapseStatusBar(ctx);

        if (mDownloadFile != null && mDownloadFile.exists()) {
            mDownloadFile.delete();
        }

        // resetAll clears mIsUserCancel, so the flag is set again after it; otherwise the running
        // read loop would not see the cancel and would keep downloading.
        resetAll();
        mIsUserCancel = true;
        mIsDownloading = false;
        stopSelf();
    }

    /**
     * Clears the cancel flag and the percent and calls the application's finishDownLoad; it runs
     * at start, after completion and on cancel.
     */
    private void resetAll() {
        mIsUserCancel = false;
        mDownloadProcess = 0;
        DamaiApplication.finishDownLoad();
    }

    BroadcastReceiver onClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The action extra is read without a null check, so any broadcast with extras must
                // carry it.
                String action = bundle.getCharSequence(NOTIFICATION_USER_ACTION_NAME).toString();
                // 点击关闭的时候
                if (NOTIFICATION_USER_ACTION_CANCEL.equals(action)) {
                    cancelDownload(context);
                }
                // 点击打开的时候
                else if (NOTIFICATION_USER_ACTION_OPEN.equals(action)) {
                    collapseStatusBar(context);
                    openApp();
                }
            }
        }
    };

    /**
     * Turns the worker thread's messages into notification, toast and install work on the looper
     * given in onStartCommand; mContext is the service itself.
     */
    class DownloadHandler extends Handler {
        private Context mContext;

        public DownloadHandler(Looper looper, Context context) {
            super(looper);
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case UPDATE_SERVICE_DOWNLOAD_APK_COMPLETE:
                        // The installer is launched first, then the notification is cleared, the
                        // service stopped and the shared state reset.
                        Instanll((File) msg.obj, mContext);
                        DamaiNotificationManager.getInstance(UpdateService.this).cancel(NOTIFICATION_ID);
                        collapseStatusBar(mContext);
                        stopSelf();
                        resetAll();
                        break;

                    case UPDATE_SERVICE_DOWNLOAD_APK_UPDATE_PROGRESS:
                        // Progress after a cancel is ignored; the notification shows
                        // mDownloadProcess, the latest percent, not the value carried by the
                        // message.
                        if (!isUserCancel()) {
                            DamaiApplication.updateDownload();
                            DamaiNotificationManager.getInstance(UpdateService.this).updateDownloadProcess(mDownloadProcess);
                        }
                        break;
                    case UPDATE_SERVICE_DOWNLOAD_APK_ERROR:
                        // msg.obj is the error text posted by the download thread; cancelDownload
                        // then cleans up and stops the service.
                        ToastUtil.getInstance().showToast(mContext, msg.obj.toString());
                        cancelDownload(mContext);// 关闭通知栏
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
