/*
 * Holds the key frames, matched scene ids, image addresses, and the size and position values of a
 * multi-step ad animation, parcelled for AdvInfo.LOT. The three lists are written first with
 * writeList, followed by seven ints, and the Parcel constructor reads the same sequence.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// 二跳流程合集
public class SceneStyleInfo implements Parcelable {
    // 流程关键帧
    public ArrayList<Integer> KFTS;
    // 关键帧匹配场景id
    public ArrayList<String> CSCENE;

    // 二跳流程对应图片地址
    public ArrayList<String> CPRODUCT;

    // 素材宽
    public int WIDTH;
    // 素材高
    public int HEIGHT;

    // 开始显示的x
    public int X;
    // 开始显示的y
    public int Y;

    // 根据横竖屏，素材宽/高=原宽高
    public int initWidth;
    public int initHeight;

    // 动画显示方式，1 渐显展示效果，2:招聘动画，3:疯狂购物节样式
    public int type;

    // 如果是横向动态广告，开始关键帧位置与结束关键帧位置的固定偏移量
    public int EXCURSION = 0;

    public static final Parcelable.Creator<SceneStyleInfo> CREATOR = new Parcelable.Creator<SceneStyleInfo>() {
        @Override
        public SceneStyleInfo createFromParcel(Parcel in) {
            return new SceneStyleInfo(in);
        }

        @Override
        public SceneStyleInfo[] newArray(int size) {
            return new SceneStyleInfo[size];
        }
    };

    public SceneStyleInfo() {
    }

    public SceneStyleInfo(Parcel source) {
        // readArrayList returns the boxed Integer and String values that writeList stored with
        // type tags; a null list comes back as null.
        this.KFTS = source.readArrayList(Integer.class.getClassLoader());
        this.CSCENE = source.readArrayList(String.class.getClassLoader());
        this.CPRODUCT = source.readArrayList(String.class.getClassLoader());

        this.WIDTH = source.readInt();
        this.HEIGHT = source.readInt();

        this.X = source.readInt();
        this.Y = source.readInt();

        this.initWidth = source.readInt();
        this.initHeight = source.readInt();

        this.type = source.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.KFTS);
        dest.writeList(this.CSCENE);
        dest.writeList(this.CPRODUCT);
        dest.writeInt(this.WIDTH);
        dest.writeInt(this.HEIGHT);
        dest.writeInt(this.X);
        dest.writeInt(this.Y);
        dest.writeInt(this.initWidth);
        dest.writeInt(this.initHeight);

        // EXCURSION is neither written nor read, so a copy rebuilt from a Parcel holds its initial
        // value 0.
        dest.writeInt(this.type);
    }
}
