/*
 * Wraps a native subtitle engine: public methods forward to native calls only when the
 * new-architecture switch, read once in the constructor, is on, and otherwise return -1. The
 * native side reports back through postEventFromNative, which queues messages onto a main-looper
 * EventHandler. That handler routes subtitle info (950) to the listeners, subtitle text (1001) to
 * the callback with the current font sizes, and log text (2001) to TLogUtils. The native engine
 * also calls getCurrentPosition and getIpByHttpDns, which read player references held in static
 * fields and so shared by every instance. Typical use is SetSubtitle, then Start, with Pause and
 * Stop as needed, and destroy last.
 */
package com.youku.alisubtitle.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.youku.alisubtitle.AssSubtitle;
import com.youku.alisubtitle.utils.TLogUtils;
import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.OnInfoListener;
import com.youku.alixplayer.instances.Aliplayer;
import com.youku.mediaplayer.MediaPlayerCore;
import com.youku.player.util.Logger;
import com.youku.uplayer.HttpDns;
import com.youku.uplayer.OnCoreMsgListener;

import java.lang.ref.WeakReference;

/**
 * Note: here is the core wrapper for ali subtitle processing
 */
public class AliSubtitleWrap {
    private static final String TAG = "AliSubtitleWrap";
    /**
     * Bound to the main looper, so every listener and callback runs on the main thread; it is null
     * after destroy, which stops further posting.
     */
    private EventHandler mEventHandler = null;
    /**
     * The handler drops every event while this is 0, and destroy sets it to 0 so queued events are
     * discarded.
     */
    private long mNativeContext = 0;
    private AliSubtitleCallback mCallback = null;
    private OnCoreMsgListener mOnCoreMsgListener;
    private OnInfoListener mAlixInfoListener;
    private com.youku.uplayer.OnInfoListener mInfoListener;
    /**
     * Both sizes stay 0 until a setFontSize call, and are attached to every subtitle delivered
     * through case 1001.
     */
    private int mFirstFontSize;
    private int mSecondFontSize;
    /**
     * Static, so setUPlayer, setAlixPlayer and destroy on any instance change the players that the
     * static getCurrentPosition reads for all instances.
     */
    private static MediaPlayerCore mMediaPlayer = null;
    private static IAlixPlayer mAlixPlayer = null;
    private static final String soName = "ali_subtitle";
    private boolean mUseNewArchSubtitle = false; // switch between new and old arch subtitle
    /**
     * Set by switchSubtitle; the next 950 event clears it and is then reported as a switch result.
     */
    private boolean mIsSwitchingSubtitle = false;
    /**
     * Set only by SetSubtitle, so after a failed switch the last URL given to SetSubtitle is
     * restored, not the last switch target.
     */
    private String mCurrentUrl = "";
    private int mStartTime = 0;
    static {
        Logger.d(TAG, "AliSubtitleWrap System.loadLibrary(" + soName + ");");

        // Each library is loaded in its own try, so a failure is only logged and the class still
        // initializes; native calls made later would then fail at call time.
        try {
            System.loadLibrary("dnautils");
        } catch (Throwable error) {
            Logger.e(TAG, "System.loadLibrary dnautils failed: " + error);
        }

        try {
            System.loadLibrary(soName);
        } catch (Throwable error) {
            Logger.e(TAG, "System.loadLibrary " + soName + " failed: " + error);
        }
    }

    public AliSubtitleWrap() {
        Logger.d(TAG, "new AliSubtitleWrap");
        mEventHandler = new EventHandler(this, Looper.getMainLooper());

        try {
            // If setup throws an Exception, native_Init runs and setup is retried once; a second
            // failure propagates out of the constructor.
            native_Setup(new WeakReference<AliSubtitleWrap>(this));
        } catch (Exception e) {
            native_Init();
            native_Setup(new WeakReference<AliSubtitleWrap>(this));
        }
        // Read only here, so changing the config afterwards does not affect an existing instance.
        mUseNewArchSubtitle = AliSubtitleConfig.useNewArchAliSubtitle();
    }

    public void setAliSubtitleCallback(AliSubtitleCallback callback) {
        mCallback = callback;
    }

    public void setOnCoreMsgListener(OnCoreMsgListener onCoreMsgListener) {
        Logger.d(TAG, "AliSubtitle setOnCoreMsgListener: " + onCoreMsgListener);
        mOnCoreMsgListener = onCoreMsgListener;
    }

    public void setOnInfoListener(com.youku.uplayer.OnInfoListener onInfoListener) {
        Logger.d(TAG, "AliSubtitle setOnInfoListener: " + onInfoListener);
        mInfoListener = onInfoListener;
    }

    public void addOnInfoListener(OnInfoListener onInfoListener) {
        Logger.d(TAG, "AliSubtitle addOnInfoListener: " + onInfoListener);
        mAlixInfoListener = onInfoListener;
    }

    public void destroy() {
        Logger.d(TAG, "destroy");
        // Stop runs first, while the native side is still reachable; the fields are cleared after
        // it.
        Stop();
        if (mMediaPlayer != null) {
            mMediaPlayer = null;
        }

        if (mAlixPlayer != null) {
            mAlixPlayer = null;
        }

        if (mEventHandler != null) {
            // Removing every pending message prevents queued native events from reaching listeners
            // after teardown.
            mEventHandler.removeCallbacksAndMessages(null);
            mEventHandler = null;
        }
        mOnCoreMsgListener = null;
        mAlixInfoListener = null;
        mInfoListener = null;
        mCallback = null;
        mNativeContext = 0;
    }

    public int switchSubtitle(String url) {
        int ret = -1;
        // Unlike SwitchSubtitle, this variant marks a switch in progress, so the next 950 event is
        // turned into a 20200224 result, and it does not send the 1902 message first.
        if (mUseNewArchSubtitle) {
            mIsSwitchingSubtitle = true;
            ret = native_SwitchSubtitle(url);
        }
        return ret;
    }

    public void setFontSize(int iFontSize) {
        if (mUseNewArchSubtitle) {
            mFirstFontSize = iFontSize;
            if (mEventHandler != null) {
                // re-deliver an empty subtitle so the new font size is applied
                Message msg = mEventHandler.obtainMessage(1001, 0, -100, "");
                mEventHandler.sendMessage(msg);
            }
        }
    }

    public void setFontSize(int iFontSize, int iSecondFontSize) {
        if (mUseNewArchSubtitle) {
            mFirstFontSize = iFontSize;
            mSecondFontSize = iSecondFontSize;
            if (mEventHandler != null) {
                // re-deliver an empty subtitle so the new font sizes are applied
                Message msg = mEventHandler.obtainMessage(1001, 0, -100, "");
                mEventHandler.sendMessage(msg);
            }
        }
    }

    public void setUPlayer(MediaPlayerCore player) {
        Logger.d(TAG, "setUPlayer: " + player);
        mMediaPlayer = player;
    }

    public void setAlixPlayer(IAlixPlayer player) {
        Logger.d(TAG, "setAlixPlayer: " + player);
        mAlixPlayer = player;
    }

    /**
     * Post event to event handler, called from native code
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void postEventFromNative(Object weakThiz, int what, int arg1, int arg2, Object obj) {
        // weakThiz is the WeakReference handed to native_Setup; if the wrapper has been collected
        // or destroyed, the event is dropped.
        AliSubtitleWrap mpj = (AliSubtitleWrap) ((WeakReference) weakThiz).get();
        if (mpj != null && mpj.mEventHandler != null) {
            Message msg = mpj.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mpj.mEventHandler.sendMessage(msg);
        }
    }

    private class EventHandler extends Handler {
        AliSubtitleWrap mRef = null;

        public EventHandler(AliSubtitleWrap ref, Looper looper) {
            super(looper);
            mRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            // Guards against events that arrive after destroy has zeroed mNativeContext.
            if (mRef == null || mRef.mNativeContext == 0) {
                Logger.d(TAG, "AliSubtitle went away with unhandled events");
                return;
            }

            switch (msg.what) {
                case 950: // subtitle info
                    Logger.d(TAG, "AliSubtitle event: " + msg.obj);
                    if (mRef.mOnCoreMsgListener != null) {
                        Logger.d(TAG, "AliSubtitle mRef.mOnCoreMsgListener");
                        // The core-message listener gets only the original 950 event; the switch
                        // result below goes to the two info listeners only.
                        mRef.mOnCoreMsgListener.onMsg(msg, 0);
                    }

                    if (mRef.mInfoListener != null) {
                        Logger.d(TAG, "AliSubtitle mRef.mInfoListener");
                        mRef.mInfoListener.onInfo(msg.what, msg.arg1, msg.arg2, msg.obj, 0);
                    }

                    if (mRef.mAlixInfoListener != null) {
                        Logger.d(TAG, "AliSubtitle mRef.mAlixInfoListener");
                        mRef.mAlixInfoListener.onInfo(msg.what, msg.arg1, msg.arg2, msg.obj);
                    }
                    Logger.d(TAG, "AliSubtitle mIsSwitchingSubtitle: " + mIsSwitchingSubtitle);
                    // For example, after switchSubtitle a 950 event with arg1=-1 is reported as
                    // what=20200224 with arg1 -1, and if mCurrentUrl is non-empty playback is
                    // first restored to it by stopping, setting it again and starting.
                    if (mIsSwitchingSubtitle) {
                        // report the result of a subtitle switch
                        msg.what = 20200224;
                        Logger.d(TAG, "AliSubtitle msg.what = " + msg.what);
                        mIsSwitchingSubtitle = false;
                        if (msg.arg1 != 0) {
                            Logger.e(TAG, "AliSubtitle switchSubtitle failed");
                            if (!TextUtils.isEmpty(mCurrentUrl)) {
                                Logger.d(TAG, "AliSubtitle switch back to mCurrentUrl: " + mCurrentUrl);
                                Stop();
                                SetSubtitle(mCurrentUrl);
                                Start();
                            }
                        }

                        if (mRef.mInfoListener != null) {
                            mRef.mInfoListener.onInfo(msg.what, msg.arg1, msg.arg2, msg.obj, 0);
                        }
                        if (mRef.mAlixInfoListener != null) {
                            mRef.mAlixInfoListener.onInfo(msg.what, msg.arg1, msg.arg2, msg.obj);
                        }
                    }
                    break;
                case 1001: // subtitle data
                    int offset = msg.arg1;
                    int duration = msg.arg2;
                    AssSubtitle uSubtitleData = new AssSubtitle();
                    // TextUtils.isEmpty is also true for null, so a missing payload becomes an
                    // empty string rather than null.
                    if (TextUtils.isEmpty((String)msg.obj)) {
                        uSubtitleData.text = "";
                    } else {
                        uSubtitleData.text = (String) msg.obj;
                    }
                    Logger.d(TAG, "AliSubtitle ALI_SUBTITLE_DATA_CALLBACK: " + uSubtitleData.text);
                    // arg2 is the duration; arg1 is read into offset but not passed on.
                    uSubtitleData.duration = duration;
                    uSubtitleData.fontSize = mFirstFontSize;
                    uSubtitleData.font2Size = mSecondFontSize;
                    if (mCallback != null) {
                        mCallback.onSubtitleData(uSubtitleData);
                    }
                    break;
                case 2001: // tlog
                    TLogUtils.logi(TAG, "tlog: " + msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    // called from native code
    private static int getCurrentPosition() {
        int postion = 0;
        try {
            if (mMediaPlayer != null) {
                postion = mMediaPlayer.getCurrentPosition();
            }

            // The Alix player is asked only when the media player is absent or reports 0; for
            // example, media player 0 and Alix 1500 returns 1500, and a long position is narrowed
            // by the int cast.
            if (postion == 0 && mAlixPlayer != null) {
                postion = (int)mAlixPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL);
            }
        } catch (IllegalStateException e) {
            Logger.e(TAG, "getCurrentPosition e: " + e);
        } catch (Throwable e) {
            Logger.e(TAG, "getCurrentPosition e: " + e);
        }
        return postion;
    }

    // called from native code
    private static String getIpByHttpDns(String strDomains) {
        String ip = "";
        // The HttpDns result is returned as is; any value it yields is passed straight to native
        // code.
        ip = HttpDns.getIpByHttpDns(strDomains);
        Logger.d(TAG, "AliSubtitle getIpByHttpDns: " + ip);
        return ip;
    }

    /**
     * Set subtitle url
     * @param strSubtitleUrl subtitle url
     */
    public int SetSubtitle(String strSubtitleUrl) {
        int ret = -1;
        if (mUseNewArchSubtitle) {
            Logger.d(TAG, "AliSubtitleWrap SetSubtitle: " + strSubtitleUrl);
            // Order matters: the HttpDns flag (1902, "1" or "0" from config) and render type 0 are
            // sent before the URL so the native side has them when loading.
            SendMessage(1902, AliSubtitleConfig.enableHttpDns() ? "1" : "0");
            native_SetRenderType(0);
            ret = native_SetSubtitle(strSubtitleUrl);
            // Stored whatever the native result is, so a failed set still becomes the fallback
            // target.
            mCurrentUrl = strSubtitleUrl; // kept to switch back to if a switch fails
        }
        return ret;
    }


    public int SwitchSubtitle(String strSubtitleUrl) {
        int ret = -1;
        if (mUseNewArchSubtitle) {
            // Sends the same HttpDns flag as SetSubtitle but leaves mIsSwitchingSubtitle and
            // mCurrentUrl unchanged, so its outcome arrives as a plain 950 event.
            SendMessage(1902, AliSubtitleConfig.enableHttpDns() ? "1" : "0");
            ret = native_SwitchSubtitle(strSubtitleUrl);
        }
        return ret;
    }

    /**
     * Start show subtitle
     */
    public int Start() {
        int ret = -1;
        if (mUseNewArchSubtitle) {
            Logger.d(TAG, "AliSubtitleWrap Start");
            ret = native_Start();
        }
        return ret;
    }

    /**
     * Pause show subtitle
     */
    public int Pause() {
        int ret = -1;
        if (mUseNewArchSubtitle) {
            Logger.d(TAG, "AliSubtitleWrap Pause");
            ret = native_Pause();
        }
        return ret;
    }

    /**
     * Stop show subtitle
     */
    public int Stop() {
        int ret = -1;
        if (mUseNewArchSubtitle) {
            Logger.d(TAG, "AliSubtitleWrap Stop");
            ret = native_Stop();
        }
        return ret;
    }

    /**
     * Set exclusive time range for subtitle render
     * @param strTimeRange time range
     */
    public void SetExclusiveTimeRange(String strTimeRange) {
        if (mUseNewArchSubtitle) {
            // No result is returned, so callers cannot tell whether the range was accepted or
            // whether the switch was off.
            native_SetExclusiveTimeRange(strTimeRange);
        }
    }

    /**
     * Set lib path
     * @param strLibPath lib path
     */
    public int SetLibPath(String strLibPath) {
        int ret = -1;
        if (mUseNewArchSubtitle) {
            ret = native_SetLibPath(strLibPath);
        }
        return ret;
    }

    /**
     * Set default path to find font
     */
    public int SetDefaultFontPath(String strFontPath) {
        int ret = -1;
        if (mUseNewArchSubtitle) {
            ret = native_SetDefaultFontPath(strFontPath);
        }
        return ret;
    }

    /**
     * Set subtitle render type
     */
    public int SetRenderType(int iRenderType) {
        int ret = -1;
        if (mUseNewArchSubtitle) {
            ret = native_SetRenderType(iRenderType);
        }
        return ret;
    }

    /**
     * Send message
     */
    public int SendMessage(int iMessageId, String strMessage) {
        int ret = -1;
        // The log is written even when the switch is off and nothing is sent.
        Logger.d(TAG, "SendMessage, type: " + iMessageId + ", params: " + strMessage);
        if (mUseNewArchSubtitle) {
            ret = native_SendMessage(iMessageId, strMessage);
        }
        return ret;
    }

    private native int native_Resume();

    private native int native_SendMessage(int iMessageId, String strMessage);

    private native void native_SetExclusiveTimeRange(String strTimeRange);

    private native int native_Stop();

    private native int native_Pause();

    private native int native_Start();

    private native int native_SetLibPath(String strLibPath);

    private native int native_SetDefaultFontPath(String strFontPath);

    private native int native_SetRenderType(int iRenderType);

    private native int native_SwitchSubtitle(String strSubtitleUrl);

    private native int native_SetSubtitle(String strSubtitleUrl);

    private native void native_Init();

    /**
     * The object passed here is what native code later hands back as weakThiz in
     * postEventFromNative.
     */
    private native void native_Setup(Object weak_this);
}
