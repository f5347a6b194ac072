/*
 * Receives callbacks from the connection service base class TaoBaseService and only logs them:
 * bind and unbind results, send and response outcomes, downstream data, connection changes and the
 * anti brush check. None of the callbacks changes state; onCreate only stores the service itself
 * as mContext.
 */
package cn.ixtanix.push.service;

import android.content.Context;
import android.util.Log;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.accs.utl.ALog;

public class DaMaiCallbackService extends TaoBaseService{
    private static final String TAG = "DaMaiCallbackService";
    private Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Log.d(TAG, "onCreate");
    }

    /**
     * 注销的回调函数
     */
    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo){
        Log.d(TAG, "onUnbind");
    }
    /**
     * 注册的回调函数
     */
    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        Log.d(TAG, "Service " + serviceId + " onBind, errcode:" + errorCode);
    }

    /**
     * 发送数据的回调函数
     */
    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        Log.d(TAG, "Service " + serviceId + " onSendData:" + errorCode + " dataId:" + dataId);
    }

    /**
     * 响应的回调函数
     */
    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {
        // A null response is logged as the word null; other bytes are decoded with the default
        // charset.
        Log.d(TAG, "Service " + serviceId + " onResponse:" + (response==null ?"null": new String(response)) + "errorCode:" + errorCode);
    }
    /**
     * 下行数据的回调函数
     */
    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
        // Decodes the whole downstream payload as text with the default charset for the log line.
        Log.d(TAG, "Service " + serviceId + " userId:"+userId + " onMessage:" + new String(data));
    }

    /**
     * 连接成功
     */
    @Override
    public void onConnected(ConnectInfo info) {
        // Logs through ALog rather than android Log, unlike the callbacks above.
        ALog.d(TAG, info.host + " isInapp:" + info.isInapp + " isCenterHost:" + info.isCenterHost);
    }

    /**
     * 连接断开
     */
    @Override
    public void onDisconnected(ConnectInfo info) {
        // Adds the error code and detail from ConnectInfo to the same host fields logged on
        // connect.
        ALog.d(TAG, info.host + " isInapp:" + info.isInapp + " isCenterHost:" + info.isCenterHost
                + "errorCode:" + info.errorCode + " detail:" + info.errordetail);

    }

    /**
     * 防刷回调
     */
    @Override
    public void onAntiBrush(boolean brush, ExtraInfo extraInfo) {
        ALog.d(TAG, "anti brush result:" + brush);
    }
}
