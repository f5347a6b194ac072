/*
 * Carries a tribe's name, id, member count, description, image, rule fields, chat list and user
 * image list, and can be passed between components as a Parcelable.
 */
package cn.ixtanix.commonbusiness.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TribeBean implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * requires changing both methods together.
     */
    protected TribeBean(Parcel in) {
        tribeName = in.readString();
        tribeId = in.readString();
        chatNum = in.readString();
        tribeDesc = in.readString();
        tribeImg = in.readString();
        chatList = new ArrayList<>();
        // ChatBean's class loader is supplied so the list elements can be recreated from the
        // parcel.
        in.readList(chatList, ChatBean.class.getClassLoader());
        userImgList = new ArrayList<>();
        in.readStringList(userImgList);
        ruleType = in.readString();
        ruleValue = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays of instances from a parcel.
     */
    public static final Creator<TribeBean> CREATOR = new Creator<TribeBean>() {
        @Override
        public TribeBean createFromParcel(Parcel source) {
            return new TribeBean(source);
        }

        @Override
        public TribeBean[] newArray(int size) {
            return new TribeBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tribeName);
        dest.writeString(tribeId);
        dest.writeString(chatNum);
        dest.writeString(tribeDesc);
        dest.writeString(tribeImg);
        dest.writeList(chatList);
        dest.writeStringList(userImgList);
        dest.writeString(ruleType);
        dest.writeString(ruleValue);
    }

    /**
     * 圈名称
     */
    public String tribeName;
    /**
     * 圈唯一id
     */
    public String tribeId;
    /**
     * 圈人数
     */
    public String chatNum;
    /**
     * 圈描述
     */
    public String tribeDesc;
    /**
     * 圈图片
     */
    public String tribeImg;

    public String ruleType;

    public String ruleValue;
    /**
     * 用户头像图片列表
     */
    public List<String> userImgList;

    public List<ChatBean> chatList;


}
