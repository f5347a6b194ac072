/*
 * Holds two strings, an amount and a detail text, and carries them across Android Parcels.
 * writeToParcel writes amount and then detailCopyWriting, and the Parcel constructor reads them
 * back in that same order, so the two must stay in step. Every public method first checks the
 * static $ipChange hook and, when it is set, passes the call to it and skips its own body.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class RegisterPromotion implements Parcelable {
    // Hot-patch hook: when set, calls are redirected through it instead of running the local body
    public static transient IpChange $ipChange;
    /**
     * Android uses CREATOR to rebuild instances. Its two interface methods delegate to helpers
     * that check the creator's own $ipChange field, which is separate from the outer class's hook.
     */
    public static final Parcelable.Creator<RegisterPromotion> CREATOR = new Parcelable.Creator<RegisterPromotion>() {
        public static transient IpChange $ipChange;

        @Override
        public RegisterPromotion createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public RegisterPromotion[] newArray(int size) {
            return newArrayOfSize(size);
        }

        // Returns an array of the requested size with every slot null. The size is boxed as an
        // Integer for the dispatch call.
        public RegisterPromotion[] newArrayOfSize(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (RegisterPromotion[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/projectdetailitem/bean/RegisterPromotion;", new Object[]{this, new Integer(size)});
            }
            return new RegisterPromotion[size];
        }

        // Without a hook, builds the object through the Parcel constructor, so the read order
        // there decides which field gets which value.
        public RegisterPromotion fromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (RegisterPromotion) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/projectdetailitem/bean/RegisterPromotion;", new Object[]{this, source});
            }
            return new RegisterPromotion(source);
        }
    };
    private String amount;
    private String detailCopyWriting;

    public String getAmount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAmount.()Ljava/lang/String;", new Object[]{this});
        }
        return this.amount;
    }

    /**
     * While the hook is set, the field is left untouched here, because the assignment only runs in
     * the else branch.
     */
    public void setAmount(String amount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAmount.(Ljava/lang/String;)V", new Object[]{this, amount});
        } else {
            this.amount = amount;
        }
    }

    public String getDetailCopyWriting() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDetailCopyWriting.()Ljava/lang/String;", new Object[]{this});
        }
        return this.detailCopyWriting;
    }

    public void setDetailCopyWriting(String detailCopyWriting) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDetailCopyWriting.(Ljava/lang/String;)V", new Object[]{this, detailCopyWriting});
        } else {
            this.detailCopyWriting = detailCopyWriting;
        }
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's result is cast to Number and unboxed, so a hook must return a numeric
            // value here.
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Order matters: amount goes first, then detailCopyWriting. A null field is written as
        // null and read back as null.
        dest.writeString(this.amount);
        dest.writeString(this.detailCopyWriting);
    }

    /**
     * Both fields stay null until the setters run.
     */
    public RegisterPromotion() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping these two lines would swap
     * the two values. This constructor does not consult the hook.
     */
    public RegisterPromotion(Parcel in) {
        this.amount = in.readString();
        this.detailCopyWriting = in.readString();
    }
}
