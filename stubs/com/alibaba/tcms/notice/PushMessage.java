// Stand-in for the IM push SDK's message (com.alibaba.tcms.notice, outside code): the title,
// text and data one push carries, handed between the push receivers and the handling service.
package com.alibaba.tcms.notice;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {
    public String title;
    public String content;
    public String data;

    public PushMessage() {
    }

    protected PushMessage(Parcel in) {
        title = in.readString();
        content = in.readString();
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PushMessage{title=" + title + ", content=" + content + "}";
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
