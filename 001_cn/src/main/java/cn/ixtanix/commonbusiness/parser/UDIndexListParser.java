/*
 * Parses a JSON array of UDListProject entries and converts each one into a HotProject inside a
 * new HotProjectList. Both udList and hotProjectList stay readable as public fields, and the
 * result is 1 whenever hotProjectList is non-null.
 */
package cn.ixtanix.commonbusiness.parser;

import android.text.TextUtils;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.model.HotProject;
import cn.ixtanix.commonbusiness.model.HotProjectList;
import cn.ixtanix.commonbusiness.model.UDListProject;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
演出项目列表解析
 */
public class UDIndexListParser implements JsonParser {

    public HotProjectList hotProjectList;
    public List<UDListProject> udList;

    @Override
    public int parser(String result) {
        LogUtil.i("DPlus", "UDIndexListParser  parser()-->" + result);
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so gson builds
            // UDListProject items.
            Type userType = new TypeToken<List<UDListProject>>() {
            }.getType();
            udList = (List<UDListProject>) gson.fromJson(result, userType);
            // A null or empty array leaves hotProjectList untouched, so the result then depends on
            // any earlier call.
            if (udList != null && udList.size() > 0) {
                hotProjectList = new HotProjectList();

                hotProjectList.list = new ArrayList<>();
                for (int i = 0; i < udList.size(); i++) {
                    HotProject proj = new HotProject();
                    UDListProject udproj = udList.get(i);
                    proj.tag = udproj.tag;
                    // A non-numeric id throws and ends the whole loop, but items already added
                    // stay in the list and the call still returns 1.
                    proj.ProjectID = Long.parseLong(udproj.id);
                    proj.Name = udproj.name;
                    // After trimming, only the text before the first space is kept, so "A B"
                    // becomes "A".
                    proj.ShowTime = udproj.show_time.trim();
                    if (proj.ShowTime.contains(" ")) {
                        proj.ShowTime = proj.ShowTime.substring(0, proj.ShowTime.indexOf(" "));
                    }
                    proj.cityname = udproj.city_name;
                    if ( udproj.status !=null ) {
                        proj.SiteStatus = Integer.parseInt(udproj.status);
                    }

                    proj.VenName = udproj.venue_name;
                    if ( udproj.venue_id != null ) {
                        proj.VenId = Integer.parseInt(udproj.venue_id);
                    }

                    proj.trace_id = udproj.trace_id;
                    proj.priceName = udproj.price;
                    // A bad isxuanzuo, unlike a bad status or venue_id, is caught here, so the
                    // item is still added.
                    if ( !TextUtils.isEmpty(udproj.isxuanzuo) ) {
                        try {
                            proj.IsXuanZuo = Integer.parseInt(udproj.isxuanzuo);
                        } catch ( NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    proj.showTag = udproj.showTag;
                    proj.promotionTags = udproj.promotionTags;
                    hotProjectList.list.add(proj);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hotProjectList != null ? 1 : 0;
    }

}
