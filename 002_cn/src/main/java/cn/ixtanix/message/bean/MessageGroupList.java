/*
 * Parcelable wrapper around a list of message group items. The list is written whole and rebuilt
 * into a new ArrayList through CREATOR.
 */
package cn.ixtanix.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息组bean
 */

public class MessageGroupList implements Parcelable {

    private List<MessageGroupItem> model;

    public List<MessageGroupItem> getModel() {
        return model;
    }

    public void setModel(List<MessageGroupItem> model) {
        this.model = model;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type so readList can rebuild it, keeping item
        // order.
        dest.writeList(this.model);
    }

    public MessageGroupList() {
    }

    protected MessageGroupList(Parcel in) {
        // The list is created first because readList fills an existing list, and the item class
        // loader lets Parcel resolve MessageGroupItem.
        this.model = new ArrayList<MessageGroupItem>();
        in.readList(this.model, MessageGroupItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageGroupList> CREATOR = new Parcelable.Creator<MessageGroupList>() {
        @Override
        public MessageGroupList createFromParcel(Parcel source) {
            return new MessageGroupList(source);
        }

        @Override
        public MessageGroupList[] newArray(int size) {
            return new MessageGroupList[size];
        }
    };
}
