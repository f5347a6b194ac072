/*
 * Carries the result of a privilege check: the privilege id and type, an overall success flag, and
 * a list of per-condition results, each with its own text and success flag. Both this bean and
 * ConditionResultBean implement Parcelable, with matched write and read orders. The list travels
 * through writeList and readList, which write each element as a tagged Parcelable value and
 * rebuild it with its CREATOR.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户权益校验返回的实体
 */

public class UserVerifyBean implements Parcelable {

    private int privilegeId;
    private int privilegeType;
    /**
     * Stored on its own. Nothing in this class derives it from conditionResult, so the overall
     * flag and the per-condition flags are set and read separately.
     */
    private boolean success;
    /**
     * Null on a freshly constructed bean until the setter is called. After unparceling it is
     * always a list object.
     */
    private List<ConditionResultBean> conditionResult;

    public int getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(int privilegeId) {
        this.privilegeId = privilegeId;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ConditionResultBean> getConditionResult() {
        return conditionResult;
    }

    public void setConditionResult(List<ConditionResultBean> conditionResult) {
        this.conditionResult = conditionResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the two ints, then success as a 1 or 0 byte, then the list. writeList records the
        // size and then each element through writeValue.
        dest.writeInt(this.privilegeId);
        dest.writeInt(this.privilegeType);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeList(this.conditionResult);
    }

    public UserVerifyBean() {
    }

    protected UserVerifyBean(Parcel in) {
        this.privilegeId = in.readInt();
        this.privilegeType = in.readInt();
        this.success = in.readByte() != 0;
        // readList appends into the list it is given, so a new list is created first. As a result
        // the field is non-null after unparceling, and it is empty when zero elements were
        // written.
        this.conditionResult = new ArrayList<ConditionResultBean>();
        // The ConditionResultBean loader lets each tagged element be resolved and rebuilt by that
        // class's CREATOR.
        in.readList(this.conditionResult, ConditionResultBean.class.getClassLoader());
    }

    public static final Creator<UserVerifyBean> CREATOR = new Creator<UserVerifyBean>() {
        @Override
        public UserVerifyBean createFromParcel(Parcel source) {
            return new UserVerifyBean(source);
        }

        @Override
        public UserVerifyBean[] newArray(int size) {
            return new UserVerifyBean[size];
        }
    };

    /**
     * One checked condition: description text, an int key, privilege text and its own success
     * flag, parceled as String, int, String, byte.
     */
    public static class ConditionResultBean implements Parcelable {

        private String conditionDes;
        private int conditionKey;
        private String privilegeDesc;
        private boolean success;

        public String getConditionDes() {
            return conditionDes;
        }

        public void setConditionDes(String conditionDes) {
            this.conditionDes = conditionDes;
        }

        public int getConditionKey() {
            return conditionKey;
        }

        public void setConditionKey(int conditionKey) {
            this.conditionKey = conditionKey;
        }

        public String getPrivilegeDesc() {
            return privilegeDesc;
        }

        public void setPrivilegeDesc(String privilegeDesc) {
            this.privilegeDesc = privilegeDesc;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.conditionDes);
            dest.writeInt(this.conditionKey);
            dest.writeString(this.privilegeDesc);
            dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        }

        public ConditionResultBean() {
        }

        protected ConditionResultBean(Parcel in) {
            this.conditionDes = in.readString();
            this.conditionKey = in.readInt();
            this.privilegeDesc = in.readString();
            // Any non-zero byte reads as true, so the 1 written for true comes back as true.
            this.success = in.readByte() != 0;
        }

        public static final Creator<ConditionResultBean> CREATOR = new Creator<ConditionResultBean>() {
            @Override
            public ConditionResultBean createFromParcel(Parcel source) {
                return new ConditionResultBean(source);
            }

            @Override
            public ConditionResultBean[] newArray(int size) {
                return new ConditionResultBean[size];
            }
        };
    }
}
