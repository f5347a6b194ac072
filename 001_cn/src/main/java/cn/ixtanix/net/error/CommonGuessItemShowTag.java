/*
 * Holds the title and style strings of one tag shown on a guess entry, and implements Android's
 * Parcelable contract with a static CREATOR.
 */
package cn.ixtanix.net.error;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonGuessItemShowTag implements Parcelable {
    public String title;
    public String style;

    public CommonGuessItemShowTag() {
    }

    protected CommonGuessItemShowTag(Parcel in) {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * The framework calls createFromParcel, which goes through the protected Parcel constructor,
     * and calls newArray to allocate arrays of this type.
     */
    public static final Creator<CommonGuessItemShowTag> CREATOR = new Creator<CommonGuessItemShowTag>() {
        @Override
        public CommonGuessItemShowTag createFromParcel(Parcel in) {
            return new CommonGuessItemShowTag(in);
        }

        @Override
        public CommonGuessItemShowTag[] newArray(int size) {
            return new CommonGuessItemShowTag[size];
        }
    };
}
