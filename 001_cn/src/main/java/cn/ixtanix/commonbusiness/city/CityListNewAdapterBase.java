/*
 * Adapter for a flat list that mixes section-title rows and city rows, with title rows usable as
 * floating pinned headers. Every row inflates the same layout, and the isTitle flag of each
 * CityItemSuper decides which of its two sub-layouts is shown and which view type the row reports.
 * getTitleView reuses getView to build a detached title view for the pinned header. A click on a
 * city row either opens a configured URI from the manual map or saves the city to preferences and
 * Globals, broadcasts the change and leaves the screen.
 */
package cn.ixtanix.commonbusiness.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.base.BaseArrayListAdapter;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.commonbusiness.calendar.view.CalendarListView;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.net.DamaiHttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述术: 城市列表adapter，支持标题悬浮;
 */

public class CityListNewAdapterBase extends BaseArrayListAdapter<CityListNewAdapterBase.CityItemSuper> implements CalendarListView.PinnedSectionListAdapter {

    private int mHotTvColor;
    private int mCityTvColor;
    private CityMainActivity mActivity;
    private boolean isFromEdit;
    private String from;
    /**
     * Filled only by setManualMap, which replaces all entries with a copy of the given map, so
     * later edits to the caller's map do not leak in.
     */
    private final Map<String, String> mManualMap = new HashMap<>();

    public CityListNewAdapterBase(Context context) {
        super(context);
        // The context must be a CityMainActivity; any other context makes this cast throw
        // ClassCastException.
        this.mActivity = (CityMainActivity) context;

        mHotTvColor = context.getResources().getColor(R.color.text_color_3e);
        mCityTvColor = context.getResources().getColor(R.color.text_color_3e);
    }

    /**
     * The value "home" enables manual-map redirects on click, and "1" makes a normal selection
     * jump to the home page instead of just finishing.
     */
    public void setFromNew(final String from) {
        this.from = from;
    }

    public void setFrom(final boolean isFrom) {
        this.isFromEdit = isFrom;
    }

    public void setManualMap(final Map<String, String> map) {
        mManualMap.clear();
        mManualMap.putAll(map);
    }

    public static class CityItemSuper {
        public CityItem city;
        public int isTitle;// 0 表示标题行
        public String title;// 标题
    }

    class ViewHolder {
        LinearLayout lay_title, lay_city;
        TextView title, cityName;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        final CityItemSuper cityItem = mList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.list_item_city, null);
            viewHolder.title = convertView.findViewById(R.id.tv_title_name);
            viewHolder.lay_title = convertView.findViewById(R.id.lay_title);
            viewHolder.lay_city = convertView.findViewById(R.id.lay_city);
            viewHolder.cityName = convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 处理显示
        if (cityItem.isTitle == 0) {
            // The model itself is rewritten, so the replacement text sticks on later binds; title
            // rows need a non-null title or equals throws.
            if (cityItem.title.equals("HOT")) {
                cityItem.title = "热门城市";
            }
            viewHolder.title.setText(cityItem.title);
            viewHolder.lay_title.setVisibility(View.VISIBLE);
            viewHolder.lay_city.setVisibility(View.GONE);
        } else {
            // City rows need a non-null city, since its name is read here and in the click
            // handler.
            viewHolder.cityName.setText(cityItem.city.n);
            viewHolder.lay_title.setVisibility(View.GONE);
            viewHolder.lay_city.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind so it captures this position's item even when
        // the row view is recycled; on title rows lay_city is GONE and cannot be clicked.
        viewHolder.lay_city.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {

                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCityListClickBuild(cityItem.city.n));

                // The redirect is taken only when the manual value for this city id is non-blank
                // after trimming and does not start with the home page URI prefix; a value that
                // does start with it falls through to normal selection.
                if ("home".equals(from) && mManualMap.containsKey(cityItem.city.i) && !TextUtils.isEmpty(mManualMap.get(cityItem.city.i))
                    && !TextUtils.isEmpty(mManualMap.get(cityItem.city.i).trim())
                    && !mManualMap.get(cityItem.city.i).trim().startsWith("damai://V1/HomePage")) {

                    DMNav.from(mActivity).toUri(mManualMap.get(cityItem.city.i).trim());
                    mActivity.finish();
                } else {

                    // The coordinates must parse as doubles and the id as an integer, otherwise
                    // NumberFormatException is thrown before Globals is updated.
                    DamaiShareperfence.setCityId(cityItem.city.i + "");
                    DamaiShareperfence.setCityName(cityItem.city.n);
                    DamaiShareperfence.setCityLat(new Double(cityItem.city.lat));
                    DamaiShareperfence.setCityLng(new Double(cityItem.city.lng));
                    DamaiShareperfence.setCityPinYin(cityItem.city.PinYin);
                    DamaiShareperfence.setCitySet();
                    Globals.cityID = new Integer(cityItem.city.i);
                    Globals.cityName = cityItem.city.n;
                    cityMd(cityItem.city);
                    // Posted only after preferences and Globals hold the new city, so subscribers
                    // read the new values.
                    RxBus.getInstance().post("CITY_CHANGED", "");
                    if ("1".equals(from)) {
                        mActivity.jumpHomePage();
                    } else {
                        mActivity.finish();
                    }
                    DamaiHttpUtil.setPushToken(mContext);
                }
            }
        });

        return convertView;
    }

    public void cityMd(CityItem city) {
        Map<String, String> lMap = new HashMap<String, String>();
        lMap.put("cityName", String.valueOf(city.n));
        lMap.put("cityID", String.valueOf(city.i));
    }

    /**
     * 实现自PinnedSectionListAdapter
     * @param viewType
     * @return
     */
    @Override public boolean isItemViewTypePinned(final int viewType) {
        // Type 0 is the title-row type, so only section titles float.
        return viewType == 0;
    }

    /**
     * 实现自PinnedSectionListAdapter
     * 我们需要对悬浮View进行测量
     * @param position
     */
    @Override public View getTitleView(final int position) {
        // The view has no parent, so it is measured exactly to screen width by 22dp and laid out
        // at the origin by hand before the pinned list can draw it.
        int width = DevicesUtil.getScreenWidth();
        int height = DensityUtil.dip2px(mContext, 22);
        View titleView = getView(position, null, null);
        titleView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        titleView.layout(0, 0, width, height);
        return titleView;
    }

    @Override public int getViewTypeCount() {
        // isTitle values must stay 0 or 1, because view types have to fall below this count.
        return 2;
    }

    @Override public int getItemViewType(int position) {
        return mList.get(position).isTitle;
    }

}
