package cn.ixtanix.common.app.baserx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * The shared end of every failed request: logs the API, code and message and shows the message to
 * the user. The last error is kept for the screens that report it.
 */
public class ERROR {

    private static final String TAG = "ERROR";
    private static final ERROR INSTANCE = new ERROR();

    private volatile String lastApiName;
    private volatile String lastErrorCode;
    private volatile String lastErrorMsg;

    public static ERROR instance() {
        return INSTANCE;
    }

    public void dealError(final Context context, String apiName, String errorCode, final String errorMsg) {
        lastApiName = apiName;
        lastErrorCode = errorCode;
        lastErrorMsg = errorMsg;
        Log.e(TAG, "api=" + apiName + " code=" + errorCode + " msg=" + errorMsg);
        if (context == null || TextUtils.isEmpty(errorMsg)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getLastApiName() {
        return lastApiName;
    }

    public String getLastErrorCode() {
        return lastErrorCode;
    }

    public String getLastErrorMsg() {
        return lastErrorMsg;
    }
}
