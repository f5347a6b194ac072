/*
 * Login request packet, type 10000, holding client identity fields, a login type and a magic
 * number. The fields travel as one JSON string built by param_preEncode and read by param_length
 * and param_encode. param_decode parses it back, tolerating missing optional keys.
 */
package com.renretra.tv.lib.ali_tvidclib.packet;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PacketStrings;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class IdcPacket_LoginReq extends IdcPacketBase {
	
	public static enum IdcLoginType {
		UNKNOWN,
		NORMAL,
		DETECT,
		QRCODE,
	}
	
	private String logTag() {
		return LogEx.tag(this);
	}
	
	public IdcPacket_LoginReq() {
		super(10000);
	}

	public String name;
	public int appVerCode;
	public String clientType;
	public String devName;
	
	/**
	 * Defaults to UNKNOWN, which also replaces any out-of-range decoded value.
	 */
	public IdcLoginType loginType = IdcLoginType.UNKNOWN;
	public int loginMagicNumber; // only decoded when 'loginType' is 'QRCODE'
	
	@Override
	public void param_preEncode() {
		JSONObject json = new JSONObject();
		try {
			json.put("name", this.name);
			json.put("app_ver_code", this.appVerCode);
			json.put("client_type", this.clientType);
			json.put("dev_name", this.devName);
			// Sent as the ordinal, so enum order is part of the wire format; the magic number is
			// encoded whatever the type.
			json.put("login_type", this.loginType.ordinal());
			json.put("login_magic_number", this.loginMagicNumber);
		} catch (JSONException e) {
			LogEx.e(logTag(), "JSONException: " + e);
			throw new RuntimeException(e);
		}
		
		/* internal use */
		this.json = json.toString();
	}

	private String json;

	@Override
	public int param_length() {
		return PacketStrings.length(json);
	}

	@Override
	public void param_encode(ByteBuffer bb) {
		PacketStrings.write(json, bb);
	}

	@Override
	public boolean param_decode(ByteBuffer bb) {
		// An empty body decodes successfully and leaves every field at its default.
		if (bb.remaining() <= 0) {
			return true;
		}
		
		this.json = PacketStrings.read(bb);
		try {
			JSONObject jjson = new JSONObject(this.json);
			// name and client_type are required, because getString throws and decode returns
			// false. app_ver_code, dev_name and login_type fall back to 0, an empty string and
			// UNKNOWN.
			this.name = jjson.getString("name");
			this.appVerCode = jjson.optInt("app_ver_code", 0);
			this.clientType = jjson.getString("client_type");
			this.devName = jjson.optString("dev_name");
			int temp = jjson.optInt("login_type", IdcLoginType.UNKNOWN.ordinal());
			// For example, login_type 7 lies outside the four values and becomes UNKNOWN instead
			// of failing the decode.
			if (temp >= 0 && temp < IdcLoginType.values().length) {
				this.loginType = IdcLoginType.values()[temp];
			} else {
				this.loginType = IdcLoginType.UNKNOWN;
			}
			
			if (IdcLoginType.QRCODE == this.loginType) {
				this.loginMagicNumber = jjson.optInt("login_magic_number", 0);
			}
			
		} catch (JSONException e) {
			LogEx.e(logTag(), "JSONException: " + e);
			return false;
		}
		return true;
	}

	@Override
	public String param_toString() {
		return "name: " + this.name + ", ver: " + this.appVerCode + ", client type: " + this.clientType + ", dev name: " + this.devName  + ", login type: " + this.loginType + ", login magic number: " + this.loginMagicNumber;
	}

}
