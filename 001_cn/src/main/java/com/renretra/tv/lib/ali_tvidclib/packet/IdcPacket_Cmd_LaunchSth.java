/*
 * Command packet of type 20400 carrying a launch type, an action and an extra string as one JSON
 * string. param_preEncode builds and caches that JSON, param_length and param_encode size and
 * write the cached text, and param_decode parses it back into the fields.
 */
package com.renretra.tv.lib.ali_tvidclib.packet;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PacketStrings;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StringUtils;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class IdcPacket_Cmd_LaunchSth extends IdcPacketBase {
	
	public static enum IdcCmd_LaunchType {
		@Deprecated activity,
		service,
		activity_new,
	}
	

	private String logTag() {
		return LogEx.tag(this);
	}

	
	public IdcPacket_Cmd_LaunchSth() {
		super(20400);
	}

	@Override
	public void param_preEncode() {
		JSONObject json = new JSONObject();
		try {
			// launch_type travels as the enum ordinal, so reordering the enum changes wire values;
			// for example, service is sent as 1.
			json.put("launch_type", this.launchType.ordinal());
			json.put("action", this.action);
			json.put("extra_str", this.extraStr);
		} catch (JSONException e) {
			LogEx.e(logTag(), "JSONException: " + e);
			throw new RuntimeException(e);
		}
		
		/* internal use */
		this.json = json.toString();
	}

	/**
	 * Must be filled by param_preEncode or param_decode before param_length or param_encode read
	 * it.
	 */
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
		this.json = PacketStrings.read(bb);
		try {
			JSONObject jjson = new JSONObject(this.json);
			int i = jjson.getInt("launch_type");
			
			try {
				// An index outside values(), such as 3 or -1, throws; it is rethrown as
				// JSONException, which makes decode return false.
				this.launchType = IdcCmd_LaunchType.values()[i];
			} catch (Exception e) {
				throw new JSONException("invalid launch_type val: " + i);
			}
			this.action = jjson.getString("action");
			if (!StringUtils.hasText(this.action)) {
				throw new JSONException("null action");
			}
			
			// extra_str must be present, since getString throws when it is missing, though it may
			// be empty; action, unlike it, must have text.
			this.extraStr = jjson.getString("extra_str");
			
		} catch (JSONException e) {
			LogEx.e(logTag(), "JSONException: " + e);
			return false;
		}
		return true;
	}

	@Override
	public String param_toString() {
		return "launch type: " + this.launchType + ", action: [" + this.action + "], extra: [" + this.extraStr + "]";
	}

	public IdcCmd_LaunchType launchType;
	public String action;
	public String extraStr;
	
}
