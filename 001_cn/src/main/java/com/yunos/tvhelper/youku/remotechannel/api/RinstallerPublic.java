/*
 * Describes a remote install of an app package on a device reached through an IRchannel.
 * RinstallerErrCode sorts each outcome into success or error and ties it to a message string
 * resource. IRinstallerListener receives progress events for a task, and IRinstaller registers
 * listeners and starts, checks or stops a task. RinstallTask carries the channel, the device
 * address, the caller and the package metadata. checkValid gates the task, its builder methods
 * turn those fields into request objects for the connect, query, install and open steps, and
 * closeObj hands the channel back.
 */
package com.yunos.tvhelper.youku.remotechannel.api;

import android.support.annotation.NonNull;
import android.webkit.URLUtil;

import cn.ixtanix.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.k;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic.IRchannel;
import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic.RchannelConnectDo;
import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic.RchannelInstallPkgDo;
import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic.RchannelOpenPkgDo;
import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic.RchannelQueryPkgDo;

import java.util.Properties;
import java.util.UUID;

public class RinstallerPublic {
    /**
     * The boolean marks failure: the two SUCC_ codes pass false and every other code passes true.
     * The int is a string resource id for the message, or -1 for NO_NETWORK, FORCE_STOP and
     * UNREGISTER_LISTENER, which carry no message, so a lookup has to skip -1.
     */
    public static enum RinstallerErrCode {
        // @formatter:off
        // success
        SUCC_INSTALLED(false, R.string.rinstaller_msg_succ),
        SUCC_EXISTED(false, R.string.rinstaller_msg_existed),

        // failure
        FAILED_CONNECT_FAILED(true, R.string.rinstaller_msg_connectfailed),
        FAILED_CONNECTION_ERR(true, R.string.rinstaller_msg_connectionerror),
        FAILED_CHECK_VER(true, R.string.rinstaller_msg_checkverfailed),
        FAILED_INSTALL_REQ(true, R.string.rinstaller_msg_reqinstallfailed),
        FAILED_DOWNLOAD(true, R.string.rinstaller_msg_downloadfailed),
        FAILED_INSTALL(true, R.string.rinstaller_msg_installfailed),
        NO_NETWORK(true, -1),
        FORCE_STOP(true, -1),
        UNREGISTER_LISTENER(true, -1)
        ;
        // @formatter:on

        public final boolean mIsErr;
        public final int mMsgId;

        RinstallerErrCode(boolean bIsErr, int msgId) {
            this.mIsErr = bIsErr;
            this.mMsgId = msgId;
        }
    }

    public static interface IRinstallerListener {
        void onRinstallerTaskStart(RinstallTask task);

        void onRinstallerConnected(RinstallTask task);

        void onRinstallerStartDownload(RinstallTask task);

        void onRinstallerDownloadUpdateProg(RinstallTask task, int procValue);

        void onRinstallerStartInstall(RinstallTask task);

        void onRinstallerInstallComplete(RinstallTask task);

        void onRinstallerTaskComplete(RinstallTask task, RinstallerErrCode errCode);
    }

    public static interface IRinstaller {
        void registerListener(IRinstallerListener listener);

        void unregisterListenerIf(IRinstallerListener listener);

        @NonNull
        RinstallTask task();

        boolean hasTask();

        void stopIf();

        void start(RinstallTask task);
    }

    public static class RinstallTask implements IDataObj {
        @NonNull
        @Override
        public String toString() {
            // mRchannel is left out of the JSON by its @JSONField setting, so the channel shows up
            // here only by its class name and fastjson renders the rest of the task.
            return "[channel: " + this.mRchannel.getClass().getSimpleName() + ",  "
                    + JSON.toJSONString(this) + "]";
        }

        // ---------------------------------------------
        public void closeObj() {
            // The field is cleared before the channel goes to freeRchannelIf, so a second call
            // finds null and frees nothing.
            if (null != this.mRchannel) {
                final IRchannel rchn = this.mRchannel;
                this.mRchannel = null;
                a.a().factory().freeRchannelIf(rchn);
            }
        }

        @Override
        public boolean checkValid() {
            // Checks run in a fixed order, and only the first failing field is logged before false
            // is returned; true needs every check to pass. Strings must pass StrUtil.isValidStr,
            // mDevIp must pass isValidAddr and both URLs must pass URLUtil. mPkgSize must be
            // positive but mPkgVerCode need only be nonzero, so a size of 0 fails while a version
            // code of -1 passes.
            if (null == this.mRchannel) {
                LogEx.e("", "null channel");
            } else if (!StrUtil.isValidStr(this.mCaller)) {
                LogEx.e("", "null caller");
            } else if (!StrUtil.isValidStr(this.mScene)) {
                LogEx.e("", "null scene");
            } else if (!StrUtil.isValidAddr(this.mDevIp)) {
                LogEx.e("", "invalid dev ip: " + this.mDevIp);
            } else if (!StrUtil.isValidStr(this.mDevUuid)) {
                LogEx.e("", "invalid dev uuid");
            } else if (!StrUtil.isValidStr(this.mToInstallPkg)) {
                LogEx.e("", "invalid to install pkg");
            } else if (!StrUtil.isValidStr(this.mPkgAppName)) {
                LogEx.e("", "invalid pkg app name");
            } else if (!URLUtil.isValidUrl(this.mPkgUrl)) {
                LogEx.e("", "invalid pkg url");
            } else if (!StrUtil.isValidStr(this.mPkgMd5)) {
                LogEx.e("", "invalid pkg md5");
            } else if (this.mPkgSize <= 0) {
                LogEx.e("", "invalid pkg size: " + this.mPkgSize);
            } else if (0 == this.mPkgVerCode) {
                LogEx.e("", "invalid pkg ver code");
            } else if (!StrUtil.isValidStr(this.mPkgVerName)) {
                LogEx.e("", "invalid pkg ver name");
            } else if (!URLUtil.isValidUrl(this.mPkgIconUrl)) {
                LogEx.e("", "invalid pkg icon url");
            } else if (!StrUtil.isValidStr(this.mPkgHisenseAppId)) {
                LogEx.e("", "invalid hisense app id");
            } else {
                return true;
            }

            return false;
        }

        // ---------------------------------------------
        public void addUtProp(Properties utProp) {
            // utProp must not be null, and mRchannel must also be set, since the name of its
            // getType() is read for the channel key.
            AssertEx.check(null != utProp);

            // Passes the fixed rinstaller_* keys with the channel type, caller, scene, package and
            // this task's mInstallId, then the device properties held in mDevUtProp.
            k.a(utProp,
                    "rinstaller_channel", this.mRchannel.getType().name(),
                    "rinstaller_caller", this.mCaller,
                    "rinstaller_scene", this.mScene,
                    "rinstaller_pkg", this.mToInstallPkg,
                    "rinstaller_id", this.mInstallId);
            k.a(utProp, this.mDevUtProp);
        }

        // ---------------------------------------------
        public RchannelConnectDo connDo() {
            // Each builder returns a new request object on every call; the connect step needs only
            // the device address.
            final RchannelConnectDo rcd = new RchannelConnectDo();
            rcd.mDevAddr = this.mDevIp;

            return rcd;
        }

        // ---------------------------------------------
        public RchannelQueryPkgDo queryPkgDo() {
            final RchannelQueryPkgDo rqpd = new RchannelQueryPkgDo();
            rqpd.mPkg = this.mToInstallPkg;

            return rqpd;
        }

        // ---------------------------------------------
        public RchannelInstallPkgDo installPkgDo() {
            // Copies the full package metadata that checkValid verifies, so a request built from a
            // valid task has its url, md5, size and version fields filled.
            final RchannelInstallPkgDo ripd = new RchannelInstallPkgDo();
            ripd.mPkg = this.mToInstallPkg;
            ripd.mAppName = this.mPkgAppName;
            ripd.mUrl = this.mPkgUrl;
            ripd.mMd5 = this.mPkgMd5;
            ripd.mSize = this.mPkgSize;
            ripd.mVerCode = this.mPkgVerCode;
            ripd.mVerName = this.mPkgVerName;
            ripd.mIconUrl = this.mPkgIconUrl;
            ripd.mHisenseAppId = this.mPkgHisenseAppId;

            return ripd;
        }

        // ---------------------------------------------
        public RchannelOpenPkgDo openPkgDo() {
            final RchannelOpenPkgDo ropd = new RchannelOpenPkgDo();
            ropd.mPkg = this.mToInstallPkg;
            ropd.mAppName = this.mPkgAppName;

            return ropd;
        }

        // ---------------------------------------------
        @JSONField(deserialize = false, serialize = false)
        public RchannelPublic.IRchannel mRchannel;

        /**
         * mDevIp is the address that connDo sends for the connect step.
         */
        public String mDevIp;
        public String mDevUuid;
        /**
         * Starts as an empty Properties rather than null, so addUtProp can merge it even when no
         * device properties were set.
         */
        public Properties mDevUtProp = new Properties();

        /**
         * Both are required by checkValid and are reported as rinstaller_caller and
         * rinstaller_scene in addUtProp.
         */
        public String mCaller;
        public String mScene;

        // pkg info
        public String mToInstallPkg;
        public String mPkgAppName;
        public String mPkgUrl;
        public String mPkgMd5;
        public int mPkgSize;
        public int mPkgVerCode;
        public String mPkgVerName;
        public String mPkgIconUrl;
        public String mPkgHisenseAppId;

        public boolean mIsOpen;

        // ---------------------------------------------
        private final String mInstallId = UUID.randomUUID().toString(); // each install operation should different
    }
}
