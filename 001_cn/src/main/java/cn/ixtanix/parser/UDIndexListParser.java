/*
 * Reads a JSON array of UDListProject and converts each element into a HotProject inside
 * hotProjectList. Numeric fields arrive as strings and are parsed into their types, and the price
 * gets a 元 suffix. The return value depends only on whether hotProjectList is non-null, not on
 * whether every element converted.
 */
package cn.ixtanix.parser;

import android.util.Log;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.HotProjectList;
import cn.ixtanix.model.UDListProject;
import cn.ixtanix.util.StringUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UDIndexListParser implements JsonParser {

	public HotProjectList hotProjectList;

	public List<UDListProject> udList;
	@Override
	public int parser(String result) {
		 Log.i("aa", "result-->"+result);
		try {
			// The anonymous TypeToken subclass keeps the generic List<UDListProject> type, which a
			// plain class literal cannot express.
			udList = gson.fromJson(result, new TypeToken<List<UDListProject>>(){}.getType());
			// A null or empty array creates no list and leaves hotProjectList as it was.
			if(udList != null && udList.size() > 0){
				hotProjectList = new HotProjectList();
				hotProjectList.list = new ArrayList<HotProject>();
				// A parse failure on any element stops the loop, but hotProjectList already holds
				// the earlier elements, so the method still returns 1.
				for(int i = 0 ; i < udList.size();i ++){
					HotProject proj = new HotProject();
					UDListProject udproj = udList.get(i);
					proj.ProjectID = Long.parseLong(udproj.id);
					proj.Name = udproj.name;
					// The numeric price string is parsed to a double, formatted by StringUtil and
					// suffixed with 元; a non-numeric price throws here.
					proj.priceName = StringUtil.formatNumberNum(Double.parseDouble(udproj.price))+"元";
					proj.ShowTime = udproj.show_time.trim();
					
					// keep only the date part of the show time
					if(proj.ShowTime.contains(" "))
						proj.ShowTime = proj.ShowTime.substring(0,proj.ShowTime.indexOf(" "));
					
					proj.cityname = udproj.city_name;
					proj.SiteStatus = Integer.parseInt(udproj.status);
					proj.VenName = udproj.venue_name;
					proj.VenId = Integer.parseInt(udproj.venue_id);
					proj.trace_id = udproj.trace_id;
					hotProjectList.list.add(proj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hotProjectList!=null?1:0;
	}

}
