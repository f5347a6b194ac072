/*
 * Wraps a list of CommonGuessItem entries in the public data field and implements Android's
 * Parcelable contract, whose static CREATOR rebuilds instances through the protected Parcel
 * constructor.
 */
package cn.ixtanix.net.error;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommonGuessBean implements Parcelable {
    public List<CommonGuessItem> data;

    public CommonGuessBean() {
    }

    protected CommonGuessBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Parcelable requires a public static field with exactly this name; the framework calls it to
     * rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<CommonGuessBean> CREATOR = new Creator<CommonGuessBean>() {
        @Override
        public CommonGuessBean createFromParcel(Parcel in) {
            return new CommonGuessBean(in);
        }

        @Override
        public CommonGuessBean[] newArray(int size) {
            return new CommonGuessBean[size];
        }
    };
}
