package cn.ixtanix.commonbusiness.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.ticklet.bean.OrderIdTypes;

/**
 * One kind of identity document a ticket holder may be added with (id 1 is the resident ID card),
 * handed to the add-contacts screen in a list (the order page hands it as parcelables), which reads
 * it as the ID type it is.
 */
public class IdCardTypes extends OrderIdTypes implements Parcelable {
    private static final long serialVersionUID = 1L;

    public IdCardTypes() {
    }

    public IdCardTypes(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static final Creator<IdCardTypes> CREATOR = new Creator<IdCardTypes>() {
        @Override
        public IdCardTypes createFromParcel(Parcel in) {
            return new IdCardTypes(in.readInt(), in.readString());
        }

        @Override
        public IdCardTypes[] newArray(int size) {
            return new IdCardTypes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
