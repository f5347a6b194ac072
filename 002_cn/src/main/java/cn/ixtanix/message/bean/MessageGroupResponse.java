/*
 * Response object for the message-group request. It extends mtop's BaseOutDo, overrides getData to
 * return a MessageGroupList, and parcels only that data field.
 */
package cn.ixtanix.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 消息组列表的返回数据
 */

public class MessageGroupResponse extends BaseOutDo implements Parcelable {

    private MessageGroupList data;

    @Override
    public MessageGroupList getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the data field is written, so the parcel carries nothing else from this object.
        dest.writeParcelable(this.data, flags);
    }

    public MessageGroupResponse() {
    }

    protected MessageGroupResponse(Parcel in) {
        // Reads with MessageGroupList's class loader to match the writeParcelable above, and a
        // null data field comes back as null.
        this.data = in.readParcelable(MessageGroupList.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageGroupResponse> CREATOR = new Parcelable.Creator<MessageGroupResponse>() {
        @Override
        public MessageGroupResponse createFromParcel(Parcel source) {
            return new MessageGroupResponse(source);
        }

        @Override
        public MessageGroupResponse[] newArray(int size) {
            return new MessageGroupResponse[size];
        }
    };
}
