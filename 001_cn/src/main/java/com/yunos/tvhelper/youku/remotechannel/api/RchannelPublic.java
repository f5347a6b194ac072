/*
 * Holds the shared types of the remote channel API: the channel kind enum, data objects for
 * package info, connect, query, open and install, and the callback and UI helper interfaces around
 * them. Each data object except the package info checks its fields in order in checkValid, logs
 * the first bad one under an empty tag, and returns false. IRchannelFactory creates an IRchannel
 * for an RchannelType and accepts it back through freeRchannelIf. The channel reports each
 * operation's outcome through the matching callback interface.
 */
package com.yunos.tvhelper.youku.remotechannel.api;

import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.DataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.io.Serializable;
import java.util.Map;

public class RchannelPublic {

public enum RchannelType {
    INVALID,
    YUNOS,
    XIAOMI,
    HISENSE,
    LETV,
    TCL,
    KONKA,
    ADB,

    ;

    @Nullable
    public static RchannelType safeValueOf(String typeName) {
        RchannelType ret = null;
        if (StrUtil.isValidStr(typeName)) {
            for(RchannelType c : RchannelType.values()) {
                if (typeName.equalsIgnoreCase(c.name())) {
                    ret = c;
                    break;
                }
            }
        }

        return ret;
    }
}

/**
 * Package query result. checkValid accepts any content, including a package marked as not
 * existing.
 */
public static class RchannelPkgInfo extends DataObj {
    public boolean mExisted;
    public String mPkg;
    public int mVerCode;
    public String mVerName;

    @Override
    public boolean checkValid() {
        return true;
    }
}

public static class RchannelConnectDo extends DataObj {
    public String mDevAddr;

    @Override
    public boolean checkValid() {
        // The device address must pass StrUtil.isValidAddr.
        if (!StrUtil.isValidAddr(mDevAddr)) {
            LogEx.w("", "invalid addr: " + mDevAddr);
            return false;
        }

        return true;
    }
}

public static class RchannelQueryPkgDo extends DataObj {

    public String mPkg;

    @Override
    public boolean checkValid() {
        if (!StrUtil.isValidStr(mPkg)) {
            LogEx.w("", "invalid pkg");
            return false;
        }

        return true;
    }
}

public static class RchannelOpenPkgDo extends DataObj {

    public String mPkg;
    public String mAppName;

    @Override
    public boolean checkValid() {
        // Both the package and the app name are required, and the package is checked first.
        if (!StrUtil.isValidStr(mPkg)) {
            LogEx.w("", "invalid pkg");
            return false;

        } else if (!StrUtil.isValidStr(mAppName)) {
            LogEx.w("", "invalid app name");
            return false;
        }

        return true;
    }
}

public static class RchannelInstallPkgDo extends DataObj {

    public String mPkg;
    public String mAppName;
    public String mUrl;
    public String mMd5;
    public int mSize;
    public int mVerCode;
    public String mVerName;
    public String mIconUrl;
    public String mHisenseAppId;

    @Override
    public boolean checkValid() {
        // Checks run top to bottom and stop at the first failure, so each call logs at most one
        // problem. Both URLs go through URLUtil.isValidUrl, the size must be positive, the version
        // code is rejected only when zero, and the Hisense app id is required for every package.
        if (!StrUtil.isValidStr(mPkg)) {
            LogEx.w("", "invalid pkg");
            return false;

        } else if (!StrUtil.isValidStr(mAppName)) {
            LogEx.w("", "invalid pkg app name");
            return false;

        } else if (!URLUtil.isValidUrl(mUrl)) {
            LogEx.w("", "invalid pkg url");
            return false;

        } else if (!StrUtil.isValidStr(mMd5)) {
            LogEx.w("", "invalid pkg md5");
            return false;

        } else if (mSize <= 0) {
            LogEx.w("", "invalid pkg size: " + mSize);
            return false;

        } else if (mVerCode == 0) {
            LogEx.w("", "invalid pkg ver code");
            return false;

        } else if (!StrUtil.isValidStr(mVerName)) {
            LogEx.w("", "invalid pkg ver name");
            return false;

        } else if (!URLUtil.isValidUrl(mIconUrl)) {
            LogEx.w("", "invalid pkg icon url");
            return false;

        } else if (!StrUtil.isValidStr(mHisenseAppId)) {
            LogEx.w("", "invalid pkg hisense app id");
            return false;
        }

        return true;
    }
}

public interface IOnXiaomiRchannelAuthCodeCb {
    public void onInputAuthCode(String code);
    public void onCancelInputAuthCode();
}

public interface IRchannelUiHelper {
    public void closeIf();
}

/**
 * a ui helper which use to interact with ui.
 */

public interface IRchannelUiHelper_xiaomi extends IRchannelUiHelper {

    /**
     * show auth code dialog to notify end user, and prompt to input.
     */

    public void showAuthCodeDlg(IOnXiaomiRchannelAuthCodeCb cb);

    /**
     * display a dialog to tip end user when xiaomi auth code was tried too
     * many times. <br>
     */

    public void showAuthCodeTryTooManyTimes(IRchannelUiConfirmCb cb);

}

/**
 * The connect result and any later disconnection arrive through the same callback object.
 */
public interface IRchannelConnCb {
    public void onRchannelConnectResult(boolean succ);
    public void onRchannelDisconnected();
}

public interface IRchannelUiConfirmCb {

    public void onConfirm(boolean isOk);
}

public interface IRchannelOpenPkgCb {

    public void onRchannelOpenPkgResult(boolean succ);
}

public interface IRchannelInstallPkgCb {
    public void onRchannelDownloadProg(int dura);
    public void onRchannelStartDownload();
    // call back when the downloading begin
    public void onRchannelStartInstall();
    // call back when the installing begin

    public void onRchannelInstallResult(boolean succ);
    // call back when install completed
}

public interface IRchannelQueryPkgCb {
    public void onRchannelQueryPkgInfoResult(@Nullable RchannelPkgInfo pkgInfo);
}

/**
 * One remote channel instance. connect takes the device address in RchannelConnectDo, and each
 * other operation reports through its own callback.
 */
public interface IRchannel {
    public RchannelType getType();
    public void setUiHelper(IRchannelUiHelper helper);
    public void connect(RchannelConnectDo connectDo, IRchannelConnCb cb);
    public void disconnectIf();
    public void installPkg(RchannelInstallPkgDo installDo, IRchannelInstallPkgCb cb);
    public void openPkg(RchannelOpenPkgDo openDo, IRchannelOpenPkgCb cb);
    public void queryPkg(RchannelQueryPkgDo queryDo, IRchannelQueryPkgCb cb);
    public Map<String, Serializable> atts();
    // attributes of the remote channel
}

/**
 * remote channel instance factory.
 */

public interface IRchannelFactory {

    /**
     * Returns a channel of the requested kind. freeRchannelIf below accepts an instance created
     * here.
     */
    public IRchannel createRchannel(RchannelType ty);

    public void freeRchannelIf(IRchannel rchannel);
}

}
