/*
 * Binds each StarTravelList item to a trip row showing city, show time, name and venue, and tints
 * the city label's background by region. getView reads the item through getItem and asks
 * setGradientColor to map the city name to a region code from 1 to 4, or -1. It then picks one of
 * five fixed colors from that code. The four city arrays are the only region data, and a name
 * matches only when it equals an array entry followed by "市".
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.StarTravelList;

/**
 * 明星行程
 * 
 */
public class StarTravelAdapter extends AbstractListAdapter<StarTravelList> {
	/**
	 * Region lists are searched in the order north, east, south, west by setGradientColor, so a
	 * city placed in two arrays would get the earlier region's code.
	 */
	private String[] northCities = { "北京", "天津", "郑州", "沈阳", "哈尔滨", "大连",
			"长春", "呼和浩特", "石家庄", "太原", "晋城" };
	private String[] eastCities = { "上海", "杭州", "南京", "福州", "青岛", "厦门", "苏州",
			"宁波", "泉州", "济南", "常州", "合肥", "南昌", "温州", "无锡" };
	private String[] southCities = { "广州", "深圳", "佛山", "东莞", "南宁", "香港",
			"中山", "惠州", "三亚", "澳门", "桂林" };
	private String[] westCities = { "成都", "重庆", "西安", "武汉", "长沙", "贵阳",
			"昆明", "洛阳", "兰州", "拉萨" };

	public StarTravelAdapter(Activity context) {
		super(context);
	}

	/**
	 * static-access is suppressed because the static View.inflate is called through the
	 * convertView reference, which works even when convertView is null.
	 */
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A holder is reused only when the recycled row carries a tag; otherwise the row is
		// inflated fresh and its four text views are looked up.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = convertView.inflate(mContext,
					R.layout.list_item_star_trip, null);

			holder.tv_city_name = (TextView) convertView
					.findViewById(R.id.tv_city_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_venue = (TextView) convertView.findViewById(R.id.tv_venue);
		}
		StarTravelList artistDetail = (StarTravelList) getItem(position);
		holder.tv_city_name.setText(artistDetail.getCityname());// 城市名称
		holder.tv_time.setText(artistDetail.getShowTime());// 时间
		holder.tv_title.setText(artistDetail.getName());// 名称
		holder.tv_venue.setText(artistDetail.getVenName());// 场馆名称
		// The tv_city_name background in the layout must be a GradientDrawable or this cast throws
		// ClassCastException; mutate() gives this row its own drawable state, so setting its color
		// does not recolor other views sharing that drawable.
		GradientDrawable bgShape = (GradientDrawable) holder.tv_city_name.getBackground().mutate();
		// For cityname "上海市" the north loop finds nothing and the east loop matches "上海" plus "市",
		// giving 2 and the second color; "上海" without the suffix gives -1 and the fallback color.
		int cityRegion = this.setGradientColor(artistDetail.getCityname());
		if(cityRegion == 1){
			bgShape.setColor(0xffec6c3f);
		}else if(cityRegion == 2){
			bgShape.setColor(0xff49b07b);
		}else if(cityRegion == 3){
			bgShape.setColor(0xff598fb1);
		}else if(cityRegion == 4){
			bgShape.setColor(0xffeaca53);
		}else{
			bgShape.setColor(0xffb1a599);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView tv_city_name;
		private TextView tv_time;
		private TextView tv_title;
		private TextView tv_venue;
	}
	
	/**
	 * 设置背景色(北，东，南，西)
	 */
	public int setGradientColor(String name) {

		// Each entry is compared with the suffix appended, using equals, so a null name never
		// matches and falls through to -1.
		for (int i = 0; i < northCities.length; i++) {
			String city = northCities[i] + "市";
			if (city.equals(name)) {
				return 1;
			}
		}
		for (int i = 0; i < eastCities.length; i++) {
			String city = eastCities[i] + "市";
			if (city.equals(name)) {
				return 2;
			}
		}
		for (int i = 0; i < southCities.length; i++) {
			String city = southCities[i] + "市";
			if (city.equals(name)) {
				return 3;
			}
		}
		for (int i = 0; i < westCities.length; i++) {
			String city = westCities[i] + "市";
			if (city.equals(name)) {
				return 4;
			}
		}
		// -1 means no region matched, and getView sends it to the final else with the fallback
		// color.
		return -1;
	}

}
