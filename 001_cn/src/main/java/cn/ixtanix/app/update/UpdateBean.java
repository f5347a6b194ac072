/*
 * Carries the update info that Gson fills from the JSON keys version, isForcedUpdate, download and
 * message, and answers the BaseUpdateInfo checks from those values.
 */
package cn.ixtanix.app.update;

import android.content.Context;

import cn.ixtanix.app.AppChannelUtil;

import cn.ixtanix.common.app.baseBean.BaseUpdateInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 更新实体类
 */
public class UpdateBean extends BaseUpdateInfo {

    private static final int TYPE_UPDATE_FORCED = 1;

    @SerializedName("version")
    private int mVersionCode; // 必要
    @SerializedName("isForcedUpdate")
    private int mIsForcedUpdate; // 必要
    @SerializedName("download")
    private String mDownloadUrl; // 必要
    @SerializedName("message")
    private String mUpdateMessage; // 必要

    @Override
    public boolean canUpdate(Context context) {
        // An update is offered only when the served version is strictly newer: installed 12
        // against served 13 gives true, 13 against 13 gives false. The context argument is not
        // used.
        return AppChannelUtil.getVersionCode() < mVersionCode;
    }

    @Override
    public boolean isForceUpdate() {
        // Only the value 1 means forced; 0, 2, or a missing key (left at 0) all mean the update is
        // optional.
        return mIsForcedUpdate == TYPE_UPDATE_FORCED;
    }

    public String getUpdateMessage() {
        return mUpdateMessage;
    }

    @Override
    public String toString() {
        return "UpdateBean{" +
                "mVersionCode=" + mVersionCode +
                ", mIsForcedUpdate=" + mIsForcedUpdate +
                ", mDownloadUrl='" + mDownloadUrl + '\'' +
                ", mUpdateMessage='" + mUpdateMessage + '\'' +
                '}';
    }
}
