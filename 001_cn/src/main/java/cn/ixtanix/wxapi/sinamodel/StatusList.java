package cn.ixtanix.wxapi.sinamodel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of Weibo posts ("statuses") and how many there are in all ("total_number"). */
public class StatusList {
	public List<Status> statusList = new ArrayList<Status>();
	public int total_number;

	public static StatusList parse(String json) {
		try {
			JSONObject o = JSON.parseObject(json);
			StatusList list = new StatusList();
			list.total_number = o.getIntValue("total_number");
			if (o.getJSONArray("statuses") != null) {
				list.statusList = o.getJSONArray("statuses").toJavaList(Status.class);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
