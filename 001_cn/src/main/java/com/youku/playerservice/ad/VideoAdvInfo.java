/*
 * Holds one ad response for a video (raw JSON strings, lists of ads and embedded items, time
 * points, a request id, a display flag, an error code and two nested parcelables) and carries it
 * between components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so adding, removing or reordering a field means changing both
 * together. CREATOR rebuilds instances through that constructor, which first hands the parcel to
 * the superclass.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 广告信息类
 */
public class VideoAdvInfo extends AdvInfoBase implements Parcelable{

	/**
	 * 视频播放信息json结构
	 */
	public String P;
	/** 加密得广告信息json **/
	public String JS;
	/** 视频广告列表 */
	public ArrayList<AdvInfo> VAL;
	public String BFVAL;
	public String BFSTREAM;
	/** ups返回的当次跳过接口数据 */
	public String SKIP;

	/** 嵌入式信息列表，用于创建嵌入式广告 */
	public ArrayList<AdvInfo> EMBED;

	/** 视频广告播放前、播放中的时间段 */
	public ArrayList<Integer> ATS;
	/**
	 * 广告请求秒搓队
	 */
	public String REQID;
	/**
	 * Kept only in memory: neither the parcel constructor nor writeToParcel touches it, so an
	 * instance rebuilt from a parcel starts with 0 here.
	 */
	private int mLiveAdPlayTime;

	/**
	 * Also outside the parcel form, so it is null on an instance created from a parcel until
	 * setAdRequestParams is called.
	 */
	private AdRequestParams mAdReqParams;

	// OPPO标记：1 不显示"OPPO出品"字样，其他显示
	public int FG;

	public int errorCode;

	public FlowExp FLOWEXP;
	public VipTips vip_tips;

	public AdRequestParams getAdRequestParams() {
		return mAdReqParams;
	}

	public void setAdRequestParams(AdRequestParams mAdReqParams) {
		this.mAdReqParams = mAdReqParams;
	}

	public int getLiveAdPlayTime() {
		return mLiveAdPlayTime;
	}

	public void setLiveAdPlayTime(int arg) {
		mLiveAdPlayTime = arg;
	}

	/**
	 * Returns false only when FG is exactly 1; the default 0 and any other value give true.
	 */
	public boolean canShowOppoSymbol() {
		return FG != 1;
	}

	public VideoAdvInfo() {}

	public VideoAdvInfo(Parcel parcel) {
		super(parcel);
		P = parcel.readString();
		JS = parcel.readString();
		// readArrayList returns a raw list, so the cast is unchecked; elements are rebuilt with
		// AdvInfo's class loader, and a list written as null by writeList reads back as null.
		VAL = (ArrayList<AdvInfo>) parcel.readArrayList(AdvInfo.class.getClassLoader());
		BFVAL = parcel.readString();
		BFSTREAM = parcel.readString();
		SKIP = parcel.readString();
		EMBED = (ArrayList<AdvInfo>) parcel.readArrayList(AdvInfo.class.getClassLoader());
		ATS = (ArrayList<Integer>) parcel.readArrayList(Integer.class.getClassLoader());
		REQID = parcel.readString();
		FG = parcel.readInt();
		errorCode = parcel.readInt();
		FLOWEXP = parcel.readParcelable(FlowExp.class.getClassLoader());
		vip_tips = parcel.readParcelable(VipTips.class.getClassLoader());
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(P);
        dest.writeString(JS);
        dest.writeList(VAL);
        dest.writeString(BFVAL);
        dest.writeString(BFSTREAM);
        dest.writeString(SKIP);
        dest.writeList(EMBED);
        dest.writeList(ATS);
        dest.writeString(REQID);
        dest.writeInt(FG);
        dest.writeInt(errorCode);
        // The flag is passed on to the nested objects' own writeToParcel; a null field is written
        // as null and readParcelable in the constructor returns null for it.
        dest.writeParcelable(FLOWEXP, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(vip_tips, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static final Creator<VideoAdvInfo> CREATOR = new Creator<VideoAdvInfo>() {
        @Override
        public VideoAdvInfo createFromParcel(Parcel parcel) {
            return new VideoAdvInfo(parcel);
        }

        @Override
        public VideoAdvInfo[] newArray(int i) {
            return new VideoAdvInfo[i];
        }
    };

	@Override
    public String toString() {
        return "{VideoAdvInfo: id=" + mId + ",P=" + P + ",REQID=" + REQID
				+ "}@" + Integer.toHexString(hashCode());
    }

}
