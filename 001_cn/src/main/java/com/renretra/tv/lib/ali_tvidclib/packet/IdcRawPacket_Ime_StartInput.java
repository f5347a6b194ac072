/*
 * Packet type 10600 carrying an editor's input type, IME options, action id, action label, hint
 * and existing text, written as three ints followed by three PacketStrings. It is also Parcelable
 * over the same six fields. retrieveAttributes fills it from an EditorInfo, and
 * assignAttributesToEditText applies it to an EditText.
 */
package com.renretra.tv.lib.ali_tvidclib.packet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.PacketStrings;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StringUtils;

import java.nio.ByteBuffer;

public class IdcRawPacket_Ime_StartInput extends IdcPacketBase implements Parcelable {
	
	public IdcRawPacket_Ime_StartInput() {
		super(10600);
	}

	@Override
	public void param_preEncode() {
	}

	@Override
	public int param_length() {
		/* 3 ints plus the three strings */
		int ret = 12;
		// Must match param_encode: 12 bytes for inputType, options and actionId, then each
		// string's PacketStrings size.
		ret += PacketStrings.length(mActionLabel);
		ret += PacketStrings.length(mHintText);
		ret += PacketStrings.length(mExistedText);
		return ret;
	}

	@Override
	public void param_encode(ByteBuffer bb) {
		bb.putInt(mInputType);
		bb.putInt(mOptions);
		bb.putInt(mActionId);
		PacketStrings.write(mActionLabel, bb);
		PacketStrings.write(mHintText, bb);
		PacketStrings.write(mExistedText, bb);
	}

	@Override
	public boolean param_decode(ByteBuffer bb) {
		// Reads in the same order param_encode writes; decode always reports success, since no
		// field is checked.
		mInputType = bb.getInt();
		mOptions = bb.getInt();
		mActionId = bb.getInt();
		mActionLabel = PacketStrings.read(bb);
		mHintText = PacketStrings.read(bb);
		mExistedText = PacketStrings.read(bb);
		return true;
	}

	@Override
	public String param_toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("inputType=0x").append(Integer.toHexString(mInputType)).append(", ")
		.append("options=0x").append(Integer.toHexString(mOptions)).append(", ")
		.append("action id: ").append(mActionId).append(", ")
		.append("action lable: ").append(mActionLabel).append(", ")
		.append("hint: ").append(mHintText);
		return sb.toString();
	}

	public void retrieveAttributes(EditorInfo ei, String existedText) {
		mInputType = ei.inputType;
		mOptions = ei.imeOptions;
		mActionId =  ei.actionId;
		// Label and hint are copied only when they have text, so otherwise they keep whatever
		// value this packet already held.
		if (StringUtils.hasText(ei.actionLabel)) {
			mActionLabel = ei.actionLabel.toString();
		}
		if (StringUtils.hasText(ei.hintText)) {
			mHintText = ei.hintText.toString();
		}
		// Stored as given, which may be null.
		mExistedText = (existedText);
	}
	
	public void assignAttributesToEditText(EditText cur) {
		cur.setInputType(mInputType);
		cur.setImeOptions(mOptions);
		cur.setHint(mHintText);
		// The label is applied only when it has text, paired with actionId.
		if (StringUtils.hasText(mActionLabel)) {
			cur.setImeActionLabel(mActionLabel, mActionId);
		}
		cur.setText(mExistedText);
		if (StringUtils.hasText(mExistedText)) {
			// Puts the cursor at the end of the existing text; for example, "abc" places the
			// selection at 3.
			cur.setSelection(mExistedText.length());
		}
	}
	
	private int mInputType;
	private int mOptions;
	
	private int mActionId;
	private String mActionLabel;
	
	private String mHintText;
	private String mExistedText;
	

	/**
	 * Used only by CREATOR to rebuild an instance from a Parcel.
	 */
	private IdcRawPacket_Ime_StartInput(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match readFromParcel exactly.
		dest.writeInt(mInputType);
		dest.writeInt(mOptions);
		dest.writeInt(mActionId);
		dest.writeString(mActionLabel);
		dest.writeString(mHintText);
		dest.writeString(mExistedText);
	}
	
	private void readFromParcel(Parcel src) {
		mInputType = src.readInt();
		mOptions = src.readInt();
		mActionId = src.readInt();
		mActionLabel = src.readString();
		mHintText = src.readString();
		mExistedText = src.readString();
	}
	
	public static final Creator<IdcRawPacket_Ime_StartInput> CREATOR = new Creator<IdcRawPacket_Ime_StartInput>() {
		
		@Override
		public IdcRawPacket_Ime_StartInput[] newArray(int size) {
			return new IdcRawPacket_Ime_StartInput[size];
		}
		
		@Override
		public IdcRawPacket_Ime_StartInput createFromParcel(Parcel source) {
			return new IdcRawPacket_Ime_StartInput(source);
		}
	};
	
}
