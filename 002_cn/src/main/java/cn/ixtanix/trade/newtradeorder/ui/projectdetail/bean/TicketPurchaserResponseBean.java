/*
 * Parcelable wrapper for a response whose only content is a nested result string. The outer
 * writeToParcel hands the nested object to writeParcelable, which records its class name. The
 * constructor then reads it back with that class's loader so the nested CREATOR can be found. Each
 * level holds one field, so both ends keep their order trivially.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketPurchaserResponseBean implements Parcelable {

	public TicketPurchaserResultBean data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable writes a null marker when data is null, and readParcelable then returns
		// null.
		dest.writeParcelable(this.data, flags);
	}

	public TicketPurchaserResponseBean() {
	}

	protected TicketPurchaserResponseBean(Parcel in) {
		// The nested class's ClassLoader lets the Parcel resolve TicketPurchaserResultBean by the
		// name that writeParcelable stored.
		this.data = in.readParcelable(TicketPurchaserResultBean.class.getClassLoader());
	}

	public static final Creator<TicketPurchaserResponseBean> CREATOR = new Creator<TicketPurchaserResponseBean>() {
		@Override
		public TicketPurchaserResponseBean createFromParcel(Parcel source) {
			return new TicketPurchaserResponseBean(source);
		}

		@Override
		public TicketPurchaserResponseBean[] newArray(int size) {
			return new TicketPurchaserResponseBean[size];
		}
	};

	/**
	 * One string field, written with writeString and read with readString, so a null result comes
	 * back as null.
	 */
	public static class TicketPurchaserResultBean implements Parcelable {

		public String result;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.result);
		}

		public TicketPurchaserResultBean() {
		}

		protected TicketPurchaserResultBean(Parcel in) {
			this.result = in.readString();
		}

		public static final Parcelable.Creator<TicketPurchaserResultBean> CREATOR = new Parcelable.Creator<TicketPurchaserResultBean>() {
			@Override
			public TicketPurchaserResultBean createFromParcel(Parcel source) {
				return new TicketPurchaserResultBean(source);
			}

			@Override
			public TicketPurchaserResultBean[] newArray(int size) {
				return new TicketPurchaserResultBean[size];
			}
		};
	}
}
