/*
 * Watches a media content URI and, when it changes, reads the newest row to decide from keywords
 * in its file path whether a screenshot was just saved. On a match it may show a one-button dialog
 * saying that screenshots of a dynamic electronic ticket are invalid. Static fields shared by all
 * instances hold the ticket to check, a show switch, the time of the last dialog and the URI saved
 * while the storage read permission is requested.
 */
package cn.ixtanix.ralberel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import cn.ixtanix.ralberel.model.TicketModel;

public class ScreenShotObserver extends ContentObserver {

    /**
     * Global switch checked before the dialog; false suppresses it for every instance.
     */
    public static boolean needShow = true;

    /**
     * Ticket whose type and status decide whether a screenshot brings up the dialog; while it is
     * null no dialog appears.
     */
    public static TicketModel ticketModel;

    // 上次弹出提示的时间
    public static long firstTime=0;

    public String TAG="aa";

    /**
     * Request code passed with the storage read permission request.
     */
    public static int CODE_FOR_WRITE_PERMISSION=10;

    /**
     * 截屏依据中的路径判断关键字
     */
    private static final String[] KEYWORDS = {
            "截屏", "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    /**
     * 读取媒体数据库时需要读取的列
     */
    private static final String[] MEDIA_PROJECTIONS = {
            "_data",
            "datetaken",
            "date_added"
        }
    ;

    /**
     * URI saved while the permission is pending; it also replaces an empty contentUri in
     * handleMediaContentChange.
     */
    public static Uri URI;

    Activity mContext;
    private Uri mContentUri;

    public ScreenShotObserver(Activity activity, Uri contentUri, Handler handler) {
        super(handler);
        this.mContext=activity;
        this.mContentUri = contentUri;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.d(TAG, mContentUri.toString());
        handleMediaContentChange(mContentUri);
    }

    public void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        // isEmpty also treats the text "null" as empty, so such a URI falls back to the saved one.
        if(StringUtils.isEmpty(contentUri.toString())){
            contentUri=URI;
        }

        try {

            // Below Android 6.0 the query runs directly; from 6.0 on, without the permission, the
            // URI is saved and no row is read for this change.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                URI=contentUri;
                mContext.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        CODE_FOR_WRITE_PERMISSION);
            }else {
                // 数据改变时查询数据库中最后加入的一条数据
                cursor = mContext.getContentResolver().query(
                        contentUri,
                        MEDIA_PROJECTIONS,
                        null,
                        null,
                        "date_added desc"
                );

                // The query sorts by date_added descending, so the first row is the newest media
                // item; the finally block closes the cursor on these early returns too.
                if (cursor == null) {
                    if(cursor != null && !cursor.isClosed()){
                        cursor.close();
                        cursor = null;
                    }
                    return;
                }
                if (!cursor.moveToFirst()) {
                    if(cursor != null && !cursor.isClosed()){
                        cursor.close();
                        cursor = null;
                    }
                    return;
                }

                int pathColumnIndex = cursor.getColumnIndex("_data");
                int datetakenColumnIndex = cursor.getColumnIndex("datetaken");
                long date_added = cursor.getLong(cursor.getColumnIndex("date_added"));

                String data = cursor.getString(pathColumnIndex);
                long dateTaken = cursor.getLong(datetakenColumnIndex);
                // matchAddTime accepts every value, so every newest row goes on to the path check.
                if(matchAddTime( date_added)) {
                    handleMediaRowData(data, dateTaken);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
                cursor = null;
            }
        }
    }

    private boolean matchAddTime(long date_added) {
        return true;
    }

    private void handleMediaRowData(String data, long dateTaken) {
        if (checkScreenShot(data, dateTaken)) {
            Log.d(TAG, data + " " +dateTaken );
            if(ticketModel!=null){
                if("1".equals(ticketModel.getVoucher_type())&&"000".equals(ticketModel.getVoucher_status())){
                    long currentTime= DateUtils.getCurrentTimeMillis();
                    //1是动态电子票
                    if(currentTime==0||currentTime<=ticketModel.getPerform_end_time()){
                        // Allows at most one dialog per 5000 ms: two screenshots 3 s apart show it
                        // once, since firstTime changes only when the dialog shows.
                        if(System.currentTimeMillis()-firstTime>5000&&needShow) {
                            firstTime = System.currentTimeMillis();
                            AlertDialogUtils.showDeleteDialog(mContext, "动态电子票,截屏无效", "知道了", null, null, null);
                        }
                    }
                }else{
                    return;
                }
            }
            return;
        } else {
            Log.d(TAG, "Not screenshot event");
            return;
        }
    }

    /**
     * 判断指定的数据行是否是截屏动作生成的
     */
    private boolean checkScreenShot(String data, long dateTaken) {
        // Lowercasing makes the match case-insensitive, so a path with "Screenshots" contains
        // "screenshot"; a null path throws here and the caller's catch prints it.
        boolean b= false;
        // 判断图片路径是否含有指定的关键字之一, 如果有, 则认为当前截屏了
        data = data.toLowerCase();
        for (String keyWork : KEYWORDS) {
            if (data.contains(keyWork)) {
                b= true;
            }
        }
        return b;
    }
}
