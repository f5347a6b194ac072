/*
 * Describes opening an app package that is already on a device, through an IRchannel. IRopen
 * starts, checks and stops a RopenTask. The task carries the channel, the device address and uuid,
 * and the package and app names. checkValid gates the task, connDo and openPkgDo build the connect
 * and open requests from its fields, and closeObj hands the channel back.
 */
package com.yunos.tvhelper.youku.remotechannel.api;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic.IRchannel;
import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic.RchannelConnectDo;
import com.yunos.tvhelper.youku.remotechannel.api.RchannelPublic.RchannelOpenPkgDo;

public class RopenPublic {
    public static interface IRopen {
        void start(RopenTask task);

        boolean hasTask();

        void stopIf();

        @NonNull
        RopenTask task();
    }

    public static class RopenTask implements IDataObj {
        @NonNull
        @Override
        public String toString() {
            // mRchannel is left out of the JSON by its annotation, so the channel appears here
            // only by its class name.
            return "[channel: " + this.mRchannel.getClass().getSimpleName() + ",  "
                    + JSON.toJSONString(this) + "]";
        }

        // ---------------------------------------------
        public void closeObj() {
            // Clearing the field before freeing means a repeat call sees null and frees nothing.
            if (null != this.mRchannel) {
                final IRchannel rchn = this.mRchannel;
                this.mRchannel = null;
                a.a().factory().freeRchannelIf(rchn);
            }
        }

        @Override
        public boolean checkValid() {
            // This chain is shorter than RinstallTask's: only the channel, address, uuid, package
            // and app name are needed, and the first failing one is logged before false is
            // returned.
            if (null == this.mRchannel) {
                LogEx.e("", "null channel");
            } else if (!StrUtil.isValidAddr(this.mDevIp)) {
                LogEx.e("", "invalid dev ip: " + this.mDevIp);
            } else if (!StrUtil.isValidStr(this.mDevUuid)) {
                LogEx.e("", "invalid dev uuid");
            } else if (!StrUtil.isValidStr(this.mToOpenPkg)) {
                LogEx.e("", "invalid to open pkg");
            } else if (!StrUtil.isValidStr(this.mPkgAppName)) {
                LogEx.e("", "invalid pkg app name");
            } else {
                return true;
            }

            return false;
        }

        // ---------------------------------------------
        public RchannelConnectDo connDo() {
            final RchannelConnectDo rcd = new RchannelConnectDo();
            rcd.mDevAddr = this.mDevIp;

            return rcd;
        }

        // ---------------------------------------------
        public RchannelOpenPkgDo openPkgDo() {
            // Built new on each call from the same two fields that RinstallTask.openPkgDo sends.
            final RchannelOpenPkgDo ropd = new RchannelOpenPkgDo();
            ropd.mPkg = this.mToOpenPkg;
            ropd.mAppName = this.mPkgAppName;

            return ropd;
        }

        // ---------------------------------------------
        @JSONField(deserialize = false, serialize = false)
        public RchannelPublic.IRchannel mRchannel;

        public String mDevIp;
        public String mDevUuid;

        // pkg info
        public String mToOpenPkg;
        public String mPkgAppName;
    }
}
