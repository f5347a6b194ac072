/*
 * Carries the settings for one displayed notification (texts, icons, sound, vibration, badge
 * count, the Intent to fire and an extra Bundle) plus the PushMessage it came from, so it can be
 * passed as a Parcelable. The chained setters fill it in, and each returns the same instance.
 * writeToParcel and the Parcel constructor must list the fields in exactly the same order, because
 * a Parcel holds no field names.
 */
package com.alibaba.tcms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.tcms.notice.PushMessage;

/**
 * 描述 : 可配置的消息
 */
public class XPushNotifyMessage implements Parcelable {

    public String packageName;

    public int notifyId;

    public int notificationType;
    //状态栏显示的提示
    public String ticker;

    public String title;

    public String content;

    /**
     * Android resource ids; they stay 0 when never set.
     */
    public int smallIconId;

    public int largeIconId;

    // 角标数量
    public int badgerCount;

    // 提示音资源 URI
    public String soundUri;

    public String iconUrl;

    public Intent intent;

    public Bundle bundle;

    /**
     * Tells whether badgerCount should be applied; the count is written to the parcel either way.
     */
    public boolean needBadger;

    public boolean needVibrate = false;

    public boolean needSound = false;
    public PushMessage pushMessage;

    public XPushNotifyMessage() {

    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. Adding or reordering a field on
     * one side without the other shifts every later read. Booleans travel as ints, so 1 maps to
     * true and any other value to false.
     */
    public XPushNotifyMessage(Parcel in) {
        packageName = in.readString();
        notifyId = in.readInt();
        ticker = in.readString();
        title = in.readString();
        content = in.readString();
        soundUri = in.readString();
        smallIconId = in.readInt();
        largeIconId = in.readInt();
        iconUrl = in.readString();
        needSound = in.readInt() == 1 ? true : false;
        needVibrate = in.readInt() == 1 ? true : false;
        // Nested parcelables need a class loader that can find their class, so Intent and
        // PushMessage each use their own class's loader.
        intent = in.readParcelable(Intent.class.getClassLoader());
        bundle = in.readBundle(Bundle.class.getClassLoader());
        needBadger = in.readInt() == 1 ? true : false;
        badgerCount = in.readInt();
        notificationType = in.readInt();
        pushMessage = in.readParcelable(PushMessage.class.getClassLoader());
    }

    /**
     * Required by Parcelable: Android finds this static field by name to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<XPushNotifyMessage> CREATOR = new Creator<XPushNotifyMessage>() {
        @Override
        public XPushNotifyMessage createFromParcel(Parcel in) {
            return new XPushNotifyMessage(in);
        }

        @Override
        public XPushNotifyMessage[] newArray(int size) {
            return new XPushNotifyMessage[size];
        }
    };

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * XPushNotifyMessage().setTitle(t).setContent(c).
     */
    public XPushNotifyMessage setPackageName(String pkgName) {
        this.packageName = pkgName;
        return this;
    }

    public XPushNotifyMessage setNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public XPushNotifyMessage setTicker (String ticker) {
        this.ticker = ticker;
        return this;
    }

    public XPushNotifyMessage setTitle(String title) {
        this.title = title;
        return this;
    }

    public XPushNotifyMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public XPushNotifyMessage setSoundUri(String soundUri) {
        this.soundUri = soundUri;
        return this;
    }

    public XPushNotifyMessage setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
        return this;
    }

    public XPushNotifyMessage setLargeIconId(int largeIconId) {
        this.largeIconId = largeIconId;
        return this;
    }

    public XPushNotifyMessage setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public XPushNotifyMessage setNeedVibrate(boolean needVibrate) {
        this.needVibrate = needVibrate;
        return this;
    }

    public XPushNotifyMessage setNeedSound(boolean needSound) {
        this.needSound = needSound;
        return this;
    }

    public XPushNotifyMessage setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public XPushNotifyMessage setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public XPushNotifyMessage setNeedBadger(boolean needBadger) {
        this.needBadger = needBadger;
        return this;
    }

    public XPushNotifyMessage setBadgerCount(int badgerCount) {
        this.badgerCount = badgerCount;
        return this;
    }

    public XPushNotifyMessage setNotificationType(int notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(notifyId);
        dest.writeString(ticker);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(soundUri);
        dest.writeInt(smallIconId);
        dest.writeInt(largeIconId);
        dest.writeString(iconUrl);
        // Written as 1 or 0, with needSound before needVibrate to match the constructor's reads.
        dest.writeInt(needSound ? 1 : 0);
        dest.writeInt(needVibrate ? 1 : 0);
        dest.writeParcelable(intent, flags);
        dest.writeBundle(bundle);
        dest.writeInt(needBadger ? 1 : 0);
        dest.writeInt(badgerCount);
        dest.writeInt(notificationType);
        // The PushMessage is written last with flags 0, unlike the Intent, which receives the
        // caller's flags.
        dest.writeParcelable(pushMessage, 0);
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so no content flags are reported.
        return 0;
    }
}
