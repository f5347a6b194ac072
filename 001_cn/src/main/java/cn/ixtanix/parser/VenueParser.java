/*
 * Logs the raw response and deserializes it into venue with gson, returning 1, or printing the
 * stack trace and returning 0 when deserialization throws.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import android.util.Log;

import cn.ixtanix.model.Venue;

public class VenueParser extends BaseJsonParser {

	public Venue venue = null;

	@Override
	public int parser(String json) {
		Log.i("aa", json);
		try {

			venue = gson.fromJson(json, Venue.class);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

}
