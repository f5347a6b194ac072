/*
 * Wraps the customer list from a response's result field and makes it Parcelable, so it can pass
 * between Android components. writeToParcel and the Parcel constructor handle the one list field
 * in matching order.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomerListBean implements Parcelable {

    /**
     * result : [{"userId":"1000000002","userName":"测试新增购票人"},{"userId":"1000000003","userName":"测试购票人"}]
     */

    private List<CustomerBean> result;

    public List<CustomerBean> getResult() {
        return result;
    }

    public void setResult(List<CustomerBean> result) {
        this.result = result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list as a typed list; a null list is written as a null marker, and
        // createTypedArrayList in the Parcel constructor then returns null.
        dest.writeTypedList(this.result);
    }

    public CustomerListBean() {
    }

    protected CustomerListBean(Parcel in) {
        // Needs CustomerBean.CREATOR to rebuild each element, so CustomerBean must itself be
        // Parcelable.
        this.result = in.createTypedArrayList(CustomerBean.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<CustomerListBean> CREATOR = new Parcelable.Creator<CustomerListBean>() {
        @Override
        public CustomerListBean createFromParcel(Parcel source) {
            return new CustomerListBean(source);
        }

        @Override
        public CustomerListBean[] newArray(int size) {
            return new CustomerListBean[size];
        }
    };
}
