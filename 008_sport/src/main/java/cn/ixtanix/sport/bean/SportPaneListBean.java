/*
 * Parcelable result of the pane-list request: three ints and two booleans plus a list of
 * SportsPaneBean groups. Each group holds a type and a list of PaneBean entries. Each level writes
 * its own fields, then its child list with writeTypedList, and reads them back with
 * createTypedArrayList and the child's CREATOR, so the whole tree round-trips through a Parcel in
 * one pass.
 */
package cn.ixtanix.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportPaneListBean implements Parcelable {

    private int us;
    private int usercode;
    private boolean os;
    private boolean isIdentifyingCode;
    private int identifyingCodeType;

    /**
     * Groups are written with writeTypedList, which writes each element's fields without a class
     * name. Every element must therefore be a SportsPaneBean and not a subclass.
     */
    private List<SportsPaneBean> data;

    public int getUs() {
        return us;
    }

    public void setUs(int us) {
        this.us = us;
    }

    public int getUsercode() {
        return usercode;
    }

    public void setUsercode(int usercode) {
        this.usercode = usercode;
    }

    public boolean isOs() {
        return os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }

    public boolean isIdentifyingCode() {
        return isIdentifyingCode;
    }

    public void setIdentifyingCode(boolean identifyingCode) {
        isIdentifyingCode = identifyingCode;
    }

    public int getIdentifyingCodeType() {
        return identifyingCodeType;
    }

    public void setIdentifyingCodeType(int identifyingCodeType) {
        this.identifyingCodeType = identifyingCodeType;
    }

    public List<SportsPaneBean> getData() {
        return data;
    }

    public void setData(List<SportsPaneBean> data) {
        this.data = data;
    }

    public static class SportsPaneBean implements Parcelable {
        private int type;

        /**
         * A null list is written as -1 and read back as null by createTypedArrayList, while an
         * empty list stays empty.
         */
        private List<PaneBean> data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<PaneBean> getData() {
            return data;
        }

        public void setData(List<PaneBean> data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            // Relies on PaneBean's own writeToParcel, and the read side uses PaneBean.CREATOR, so
            // both must keep the same field order.
            dest.writeTypedList(this.data);
        }

        public SportsPaneBean() {
        }

        protected SportsPaneBean(Parcel in) {
            this.type = in.readInt();
            // Creates a fresh ArrayList sized by the written count. A null element in the written
            // list comes back as null at the same index.
            this.data = in.createTypedArrayList(PaneBean.CREATOR);
        }

        public static final Parcelable.Creator<SportsPaneBean> CREATOR = new Parcelable.Creator<SportsPaneBean>() {
            @Override
            public SportsPaneBean createFromParcel(Parcel source) {
                return new SportsPaneBean(source);
            }

            @Override
            public SportsPaneBean[] newArray(int size) {
                return new SportsPaneBean[size];
            }
        };
    }

    /**
     * Leaf entry of the pane tree carrying two names, a type id, an img string and a value; it is
     * only parcelled and exposed through accessors.
     */
    public static class PaneBean implements Parcelable {
        private String name;
        private String name1;
        private int typeid;
        private String img;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName1() {
            return name1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout is string, string, int, string, string, and the constructor below must
            // read in exactly this order.
            dest.writeString(this.name);
            dest.writeString(this.name1);
            dest.writeInt(this.typeid);
            dest.writeString(this.img);
            dest.writeString(this.value);
        }

        public PaneBean() {
        }

        protected PaneBean(Parcel in) {
            this.name = in.readString();
            this.name1 = in.readString();
            this.typeid = in.readInt();
            this.img = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<PaneBean> CREATOR = new Parcelable.Creator<PaneBean>() {
            @Override
            public PaneBean createFromParcel(Parcel source) {
                return new PaneBean(source);
            }

            @Override
            public PaneBean[] newArray(int size) {
                return new PaneBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Scalars go first in declaration order, with the booleans as one byte each, then the
        // group list last.
        dest.writeInt(this.us);
        dest.writeInt(this.usercode);
        dest.writeByte(this.os ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isIdentifyingCode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.identifyingCodeType);
        dest.writeTypedList(this.data);
    }

    public SportPaneListBean() {
    }

    protected SportPaneListBean(Parcel in) {
        this.us = in.readInt();
        this.usercode = in.readInt();
        // A non-zero byte reads as true, mirroring the 1 or 0 written for os and
        // isIdentifyingCode.
        this.os = in.readByte() != 0;
        this.isIdentifyingCode = in.readByte() != 0;
        this.identifyingCodeType = in.readInt();
        // Rebuilds the groups and, through SportsPaneBean's constructor, each group's PaneBean
        // list. For example, with two groups of three panes each, the reader takes the count 2 and
        // builds two groups, and each group takes its own count 3 and builds three panes.
        this.data = in.createTypedArrayList(SportsPaneBean.CREATOR);
    }

    public static final Parcelable.Creator<SportPaneListBean> CREATOR = new Parcelable.Creator<SportPaneListBean>() {
        // Used by Parcel and intent extras to rebuild the top level. The nested CREATORs are
        // reached only through the typed-list reads.
        @Override
        public SportPaneListBean createFromParcel(Parcel source) {
            return new SportPaneListBean(source);
        }

        @Override
        public SportPaneListBean[] newArray(int size) {
            return new SportPaneListBean[size];
        }
    };
}
