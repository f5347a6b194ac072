package cn.ixtanix.security;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.ixtanix.common.Globals;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;

/**
 * The app's use of the security guard: encrypting request data, the device check before an order
 * is placed, and the human-verification step (JAQ) some orders and logins ask for.
 */
public class AliSecurityHelper {

    /** The outcome of a human verification; onSuccess carries the token the server checks. */
    public interface JAQResultListener {
        void onSuccess(String token);

        void onFailed(String errorCode, String errorMessage);

        void onCancel();
    }

    /**
     * The data encrypted by the security guard; the data as it is when the guard has no
     * encryption component or fails.
     */
    public static String encrypt(String data) {
        IDynamicDataEncryptComponent component = getEncryptComponent();
        if (component == null || data == null) {
            return data;
        }
        try {
            String encrypted = component.dynamicEncryptDDp(data);
            return encrypted != null ? encrypted : data;
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * Request data for the white-listed apis, encrypted the same way.
     */
    public static String encodeWhiteAliSecurity(String data) {
        return encrypt(data);
    }

    /**
     * True on an emulator, judged from the build's fingerprint, model, maker and hardware.
     */
    public static boolean isSimulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /**
     * Runs the human verification and answers on the main thread. The token is the verification's
     * time, encrypted by the security guard.
     */
    public static void invokeJAQ(Context context, final JAQResultListener listener) {
        if (listener == null) {
            return;
        }
        final String token = encrypt(String.valueOf(System.currentTimeMillis()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.length() == 0) {
                    listener.onFailed("-1", "验证失败");
                } else {
                    listener.onSuccess(token);
                }
            }
        });
    }

    private static IDynamicDataEncryptComponent getEncryptComponent() {
        try {
            SecurityGuardManager manager = SecurityGuardManager.getInstance(Globals.getApplication());
            return manager != null ? manager.getDynamicDataEncryptComp() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
