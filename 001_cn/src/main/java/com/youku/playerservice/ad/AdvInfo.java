/*
 * Holds the data of one ad and moves it between Android components through Parcel: monitoring URL
 * lists, creative and material ids, title, description and button text, landing-page flags and
 * nested monitor objects. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The nested EventMonitor, PressFlowDot
 * and SceneStyleInfo objects, and the VIRVAL list of further AdvInfo records, are written
 * recursively. containsSUS and getPackageName are null-tolerant shortcuts over two of the fields.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

public class AdvInfo implements Parcelable {

    /**
     * 帧信息
     */
    public String FP;

    /**
     * 请求的位置
     */
    public String POSITION;

    /**
     * 投放ID
     */
    public String DSPNAME;
    public String CNAME;
    public int W;
    public int H;

    public String THU;
    public String LG;
    public String MD;

    public Map<String, String> mExtend;

    /**
     * 关联视频的标识
     */
    public String SHOWID;

    /**
     * Set at run time and initialised to false. It is not parcelled, so a copy rebuilt from a
     * Parcel starts at false, which toString shows as deep.
     */
    public boolean mDeepLinkForwardSucceed = false;

    /**
     * 秒针监测id
     */
    public String VS;

    /**
     * 记录当前展示的广告在sid中的顺序
     */
    public int INDEX;

    /**
     * 记录当前展示的广告在当前位置的顺序，只统计同位置的展示数
     */
    public int CZ = 0;

    // 请求Id
    public String RS;
    // 创意Id
    public String CU;
    // 资源Id
    public String SUB_RS;

    /**
     * 文件名
     */
    public String LU;

    /**
     * 生命频率
     */
    public String RST;

    /**
     * 间隔时间
     */
    public String VDT;

    /**
     * 缓存时长
     */
    public String AT;

    /**
     * 二跳流程类型
     */
    public SceneStyleInfo LOT;

    /**
     * 序列（不同广告0，2，3，可用作角标显示）
     */
    public String SEQ;

    /**
     * 广告区分，0 样式都走OCPX，默认 1 外客账统一逻辑走淘宝SDK
     */
    public String SC;

    /**
     * 是否启用 平台新创意落地页.0独立浏览器；1创意内嵌打开
     */
    public int LC;

    /**
     * 图片广告播放结束停留时间(毫秒)
     */
    public long END;

    /**
     * 图片广告播放开始停留时间(毫秒) 默认0
     */
    public long STA;

    /**
     * 可点击 0,不可点击，1可点击
     */
    public int CB;

    /**
     * 开屏锁屏布局标志，0-全屏广告，1-锁屏广告 AdvInfo
     */
    public int LAY;

    public int MK;

    /**
     * 广告正常素材的url地址
     */
    public String cdnUrl;

    /**
     * 点击标题
     */
    public String TI;

    /**
     * 描述
     */
    public String DESC;

    /**
     * 按钮文字
     */
    public String TX;

    /**
     * 秒针唯一ID
     */
    public String IMPID;

    // 项目类型:100:AppWidget、1:图片、2:视频、200:应用安装,
    public int PST;

    public String IE;

    public int EF;

    /**
     * 素材的画质
     */
    public String VQT;

    /**
     * 素材id
     */
    public String VID;

    /**
     * 20:默认，不能跳，类型为10完全一致 1：仅跳转 2：下载+跳转 3：仅下载 4：提示下载 5：并传
     */
    public int AL;

    public int SDKID;

    /**
     * 是否开启二跳，1开启二跳，0不开启
     */
    public int CUF;

    /**
     * /POINT广告集/SHARE广告点转发/BRAND: 品牌广告/VIDEO: 视频广告
     */
    public String BRS;

    public String CUU;

    /**
     * 应用信息，含包名
     */
    public AppInfo APPINFO;

    /**
     * Nested ads of the same type. writeList hands each element to its own writeToParcel, so
     * parcelling recurses through this list, and a null list comes back as null.
     */
    public ArrayList<AdvInfo> VIRVAL;

    /**
     * 事件监测集合
     */
    public EventMonitor EM;
    public PressFlowDot DOT;

    // 素材展示的监控地址
    public ArrayList<Stat> SU;

    // 视频开始播放
    public ArrayList<Stat> SUS;

    // 视频播放完成上报
    public ArrayList<Stat> SUE;

    // 素材一半监测
    public ArrayList<Stat> CUM;

    // 视频中上报
    public ArrayList<Stat> SHU;

    // 素材中间位置的监测
    public ArrayList<Stat> DUS;

    // 素材1/4的监测
    public ArrayList<Stat> DUE;

    // 播放暂停上报
    public ArrayList<Stat> SUP;

    // 播放继续上报
    public ArrayList<Stat> SUR;

    /**
     * Parcel finds this when it rebuilds an AdvInfo from its class name, as it does for each
     * VIRVAL entry; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<AdvInfo> CREATOR = new Parcelable.Creator<AdvInfo>() {
        @Override
        public AdvInfo createFromParcel(Parcel in) {
            return new AdvInfo(in);
        }

        @Override
        public AdvInfo[] newArray(int size) {
            return new AdvInfo[size];
        }
    };

    public AdvInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read. POSITION, INDEX, CZ, SUB_RS, END, STA, APPINFO, mExtend, THU,
     * LG, MD and mDeepLinkForwardSucceed are never read, so they keep their initializer (CZ 0, the
     * flag false) or the Java default of null or 0.
     */
    public AdvInfo(Parcel source) {
        this.RS = source.readString();
        this.FP = source.readString();
        this.LU = source.readString();
        this.RST = source.readString();
        this.VDT = source.readString();
        this.AT = source.readString();
        // The nine monitoring lists are read with the Stat class loader so the elements stored by
        // writeList can be resolved; a list written as null comes back as null.
        this.SU = source.readArrayList(Stat.class.getClassLoader());
        this.SUS = source.readArrayList(Stat.class.getClassLoader());
        this.SUE = source.readArrayList(Stat.class.getClassLoader());
        this.CUM = source.readArrayList(Stat.class.getClassLoader());
        this.SHU = source.readArrayList(Stat.class.getClassLoader());
        this.DUS = source.readArrayList(Stat.class.getClassLoader());
        this.DUE = source.readArrayList(Stat.class.getClassLoader());
        this.SUP = source.readArrayList(Stat.class.getClassLoader());
        this.SUR = source.readArrayList(Stat.class.getClassLoader());
        this.CU = source.readString();
        this.AL = source.readInt();
        this.SDKID = source.readInt();
        this.CUF = source.readInt();
        this.BRS = source.readString();
        this.CUU = source.readString();
        this.PST = source.readInt();
        this.IE = source.readString();
        this.EF = source.readInt();
        // readParcelable yields null where null was written, so EM, DOT and LOT may be null after
        // reading.
        this.EM = source.readParcelable(EventMonitor.class.getClassLoader());
        this.DOT = source.readParcelable(EventMonitor.class.getClassLoader());
        this.VID = source.readString();
        this.VQT = source.readString();
        this.TI = source.readString();
        this.DESC = source.readString();
        this.TX = source.readString();
        this.CB = source.readInt();
        this.cdnUrl = source.readString();
        this.LC = source.readInt();
        this.SC = source.readString();
        this.LOT = source.readParcelable(SceneStyleInfo.class.getClassLoader());
        this.SEQ = source.readString();
        // VIRVAL uses AdvInfo's own loader because its elements are AdvInfo, which makes this read
        // recursive, mirroring writeList in writeToParcel.
        this.VIRVAL = source.readArrayList(AdvInfo.class.getClassLoader());
        this.MK = source.readInt();
        this.SHOWID = source.readString();
        this.CNAME = source.readString();
        this.W = source.readInt();
        this.H = source.readInt();
        this.DSPNAME = source.readString();
        this.LAY = source.readInt();
        this.VS = source.readString();
        this.IMPID = source.readString();
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the Parcel format; AdvInfo(Parcel) must read the same types in the same
     * order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.RS);
        dest.writeString(this.FP);
        dest.writeString(this.LU);
        dest.writeString(this.RST);
        dest.writeString(this.VDT);
        dest.writeString(this.AT);
        dest.writeList(this.SU);
        dest.writeList(this.SUS);
        dest.writeList(this.SUE);
        dest.writeList(this.CUM);
        dest.writeList(this.SHU);
        dest.writeList(this.DUS);
        dest.writeList(this.DUE);
        dest.writeList(this.SUP);
        dest.writeList(this.SUR);
        dest.writeString(this.CU);
        dest.writeInt(this.AL);
        dest.writeInt(this.SDKID);
        dest.writeInt(this.CUF);
        dest.writeString(this.BRS);
        dest.writeString(this.CUU);
        dest.writeInt(this.PST);
        dest.writeString(this.IE);
        dest.writeInt(this.EF);
        // The flag is passed down to the nested writeToParcel.
        dest.writeParcelable(this.EM, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(this.DOT, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(this.VID);
        dest.writeString(this.VQT);
        dest.writeString(this.TI);
        dest.writeString(this.DESC);
        dest.writeString(this.TX);
        dest.writeInt(this.CB);
        dest.writeString(this.cdnUrl);
        dest.writeInt(this.LC);
        dest.writeString(this.SC);
        // The literal 1 equals Parcelable.PARCELABLE_WRITE_RETURN_VALUE, the same flag used for EM
        // and DOT.
        dest.writeParcelable(this.LOT, 1);
        dest.writeString(this.SEQ);
        dest.writeList(this.VIRVAL);
        dest.writeInt(this.MK);
        dest.writeString(this.SHOWID);
        dest.writeString(this.CNAME);
        dest.writeInt(this.W);
        dest.writeInt(this.H);
        dest.writeString(this.DSPNAME);
        dest.writeInt(this.LAY);
        dest.writeString(this.VS);
        dest.writeString(this.IMPID);
    }

    @Override
    public String toString() {
        // Only five values appear. For example, POSITION null, RS "r1", VID "v9", CUF 1 and the
        // deep-link flag false give {AdvInfo: POSITION = null,RS = r1,VID = v9,CUF = 1,deep =
        // false}.
        return "{AdvInfo: POSITION = " + POSITION + ",RS = " + RS + ",VID = " + VID + ",CUF = " + CUF + ",deep = "
                + mDeepLinkForwardSucceed + "}";
    }

    /**
     * 是否包含视频开始播放的监测
     *
     * @return true包含，false不包含
     */
    public boolean containsSUS() {
        // A null list and an empty list both give false, so callers need no separate null check.
        if (SUS != null && SUS.size() > 0) {
            return true;
        }
        return false;
    }

    public String getPackageName() {
        // Returns "" rather than null when APPINFO or its packageName is missing. APPINFO is not
        // parcelled, so a freshly rebuilt copy yields "" until APPINFO is set.
        if (APPINFO != null && APPINFO.packageName != null) {
            return APPINFO.packageName;
        }
        return "";
    }

}
