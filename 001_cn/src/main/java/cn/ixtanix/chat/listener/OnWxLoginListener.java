/*
 * Callback for chat login and logout: results, progress, or an error code and message.
 */
package cn.ixtanix.chat.listener;

public interface OnWxLoginListener {
    void onSuccess(Object... results);

    void onProgress(int progress);

    void onError(int code, String message);
}
