/*
 * Adds a command id and a protocol name to BaseRecord's time, direction and sequence id, and
 * carries all five across processes as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package com.alibaba.wxlibst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMProtocolRecord extends BaseRecord implements Parcelable{
	private int cmdId;	
	private String protocolName;
	
	public IMProtocolRecord(){
		// The Parcel constructor does not chain here; it takes the time from the parcel instead.
		this.setTime(System.currentTimeMillis());
	}
	
	public IMProtocolRecord(Parcel parcel) {
		setTime(parcel.readLong());
		// Direction travels as an int, where 1 means send and any other value means receive.
		setSend(parcel.readInt() == 1);
		setSeqId(parcel.readLong());
		setCmdId(parcel.readInt());
		setProtocolName(parcel.readString());
	}

	public int getCmdId() {
		return cmdId;
	}

	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}
	
	public String getProtocolName() {
		return protocolName;
	}

	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("IMProtocolRecord{");
		// "Send   " is padded to the length of "Receive" so log lines stay aligned; dateFormat is
		// inherited.
		sb.append(dateFormat.format(getTime())).append(isSend() ? ", Send   " : ", Receive").append(", cmdId=")
			.append(this.cmdId).append(", protocolName='").append(this.protocolName).append('\'').append(", seqId=")
			.append(getSeqId()).append('}');
		return sb.toString();
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getTime());
        dest.writeInt(isSend() ? 1 : 0);
        dest.writeLong(getSeqId());
        dest.writeInt(getCmdId());
        dest.writeString(getProtocolName());
    }

    /**
     * Android calls this to rebuild records; each method delegates to a helper that runs the
     * Parcel constructor or allocates an empty array of the requested size.
     */
    public static final Creator<IMProtocolRecord> CREATOR = new Creator<IMProtocolRecord>() {
        @Override
        public IMProtocolRecord createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public IMProtocolRecord[] newArray(int size) {
            return newRecordArray(size);
        }

        public IMProtocolRecord fromParcel(Parcel parcel) {
            return new IMProtocolRecord(parcel);
        }

        public IMProtocolRecord[] newRecordArray(int size) {
            return new IMProtocolRecord[size];
        }
    };
}
