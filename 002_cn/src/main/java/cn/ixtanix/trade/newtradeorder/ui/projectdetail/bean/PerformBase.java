package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of sessions (one day, or one kind: type 0 and 1 are the date groups) as
 * mtop.damai.wireless.projectinfo lists them under performBases; selected / pos are the detail
 * page's pick state.
 */
public class PerformBase implements Parcelable {
    public long performId;
    public String name;
    public int type;
    public long timeSpan;
    public boolean seatPickFlag;
    public boolean prePayFlag;
    public int seatPickSum;
    public List<Perform> performs;
    public boolean selected;
    public int pos;

    public PerformBase() {
    }

    protected PerformBase(Parcel in) {
        performId = in.readLong();
        name = in.readString();
        type = in.readInt();
        timeSpan = in.readLong();
        seatPickFlag = in.readByte() != 0;
        prePayFlag = in.readByte() != 0;
        seatPickSum = in.readInt();
        performs = (ArrayList<Perform>) in.readSerializable();
        selected = in.readByte() != 0;
        pos = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(performId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeLong(timeSpan);
        dest.writeByte((byte) (seatPickFlag ? 1 : 0));
        dest.writeByte((byte) (prePayFlag ? 1 : 0));
        dest.writeInt(seatPickSum);
        dest.writeSerializable(performs == null ? null : new ArrayList<>(performs));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(pos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PerformBase> CREATOR = new Creator<PerformBase>() {
        @Override
        public PerformBase createFromParcel(Parcel in) {
            return new PerformBase(in);
        }

        @Override
        public PerformBase[] newArray(int size) {
            return new PerformBase[size];
        }
    };

    public long getPerformId() {
        return performId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public boolean isSeatPickFlag() {
        return seatPickFlag;
    }

    public boolean isPrePayFlag() {
        return prePayFlag;
    }

    public int getSeatPickSum() {
        return seatPickSum;
    }

    public List<Perform> getPerforms() {
        return performs;
    }

    public void setPerforms(List<Perform> performs) {
        this.performs = performs;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
