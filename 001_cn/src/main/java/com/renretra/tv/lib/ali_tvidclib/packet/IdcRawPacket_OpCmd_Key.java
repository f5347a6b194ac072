/*
 * Key command packet, type 10500, encoding a key code and an op as two ints for 8 bytes in total.
 */
package com.renretra.tv.lib.ali_tvidclib.packet;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

public class IdcRawPacket_OpCmd_Key extends IdcPacketBase {
	
	private String logTag() {
		return LogEx.tag(this);
	}


	public static enum KeyCmdOp {
		keyClick,
		keyDown,
		keyUp, 
	}

	public IdcRawPacket_OpCmd_Key() {
		super(10500);
	}

	@Override
	public void param_preEncode() {
	}

	@Override
	public int param_length() {
		return 4 + 4;
	}
	
	@Override
	public void param_encode(ByteBuffer bb) {
		bb.putInt(this.keyCode);
		// The op is sent as its ordinal: keyClick 0, keyDown 1, keyUp 2.
		bb.putInt(this.op.ordinal());
	}


	@Override
	public boolean param_decode(ByteBuffer bb) {
		// keyCode is stored even when the op turns out invalid; for example, op 3 logs an error
		// and returns false.
		this.keyCode = bb.getInt();
		
		boolean ok = false;
		int i = bb.getInt();
		if (i >= 0 && i < KeyCmdOp.values().length) {
			ok = true;
			this.op = KeyCmdOp.values()[i];
		} else {
			LogEx.e(logTag(), "invalid op val: " + i);
		}
		
		return ok;
	}


	@Override
	public String param_toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" key code: ").append(this.keyCode).append(", ");
		sb.append("op: ").append(this.op);
		return sb.toString();
	}
	
	
	public int keyCode;
	public KeyCmdOp op;
	

}
