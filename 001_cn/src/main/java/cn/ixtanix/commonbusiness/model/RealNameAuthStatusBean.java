package cn.ixtanix.commonbusiness.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's real-name status: whether it is verified, and the account verify code that decides
 * the next step (1: identify, 5: face check failed).
 */
public class RealNameAuthStatusBean implements Parcelable {

    private boolean verification;
    private int accountVerifyCode;

    public RealNameAuthStatusBean() {
    }

    protected RealNameAuthStatusBean(Parcel in) {
        verification = in.readByte() != 0;
        accountVerifyCode = in.readInt();
    }

    public boolean isVerification() {
        return verification;
    }

    public void setVerification(boolean verification) {
        this.verification = verification;
    }

    public int getAccountVerifyCode() {
        return accountVerifyCode;
    }

    public void setAccountVerifyCode(int accountVerifyCode) {
        this.accountVerifyCode = accountVerifyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (verification ? 1 : 0));
        dest.writeInt(accountVerifyCode);
    }

    public static final Creator<RealNameAuthStatusBean> CREATOR = new Creator<RealNameAuthStatusBean>() {
        @Override
        public RealNameAuthStatusBean createFromParcel(Parcel in) {
            return new RealNameAuthStatusBean(in);
        }

        @Override
        public RealNameAuthStatusBean[] newArray(int size) {
            return new RealNameAuthStatusBean[size];
        }
    };
}
