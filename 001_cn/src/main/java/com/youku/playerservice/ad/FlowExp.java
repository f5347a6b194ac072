/*
 * Holds four string switches for feed and detail-page ads and parcels them in the order DETAILS,
 * CLOSE_AD, FEED, DEEPLINK. canClose and feedsAdCanSkip test CLOSE_AD and FEED for exactly "A".
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowExp implements Parcelable {
    // 详情页广告，用户点击详情页广告内任意区域是否跳走，A：可以点击，不是A：不可点击
    public String DETAILS;

    // 是否显示手动关闭按钮，A：显示，不是A： 不显示
    public String CLOSE_AD;

    // 信息流广告是不是允许点击广告跳过视频直接去详情页， A：允许，不是A：不允许。
    public String FEED;

    // 拉起策略（广告API策略）,"A"表示query增量拉起
    public String DEEPLINK;

    public static final Parcelable.Creator<FlowExp> CREATOR = new Parcelable.Creator<FlowExp>() {
        @Override
        public FlowExp createFromParcel(Parcel in) {
            return new FlowExp(in);
        }

        @Override
        public FlowExp[] newArray(int size) {
            return new FlowExp[size];
        }
    };

    public FlowExp() {
    }

    /**
     * The read order must match writeToParcel field for field.
     */
    public FlowExp(Parcel source) {
        this.DETAILS = source.readString();
        this.CLOSE_AD = source.readString();
        this.FEED = source.readString();
        this.DEEPLINK = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DETAILS);
        dest.writeString(this.CLOSE_AD);
        dest.writeString(this.FEED);
        dest.writeString(this.DEEPLINK);
    }

    public boolean canClose() {
        // This is a case-sensitive exact match: "A" gives true, while null, "a" or "A " give
        // false.
        return CLOSE_AD != null && CLOSE_AD.equals("A");
    }

    public boolean feedsAdCanSkip() {
        // Same rule as canClose, applied to FEED.
        return FEED != null && FEED.equals("A");
    }
}
