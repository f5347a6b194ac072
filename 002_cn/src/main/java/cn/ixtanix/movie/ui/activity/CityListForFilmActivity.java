/*
 * Shows a pull-to-refresh list of cities for the movie section and saves the tapped city as the
 * movie city. initData reads the saved city name and id from DamaiShareperfence, initView puts
 * that name into a header view, and display attaches the header and adapter before the first
 * request. Each finished request replaces list_data with the parser's city list and refreshes the
 * adapter, which marks the row whose cityId matches the saved id. Any tap finishes the activity,
 * and a tap on the header leaves the saved city unchanged.
 */
package cn.ixtanix.movie.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.movie.model.FilmCityData;
import cn.ixtanix.movie.model.FilmCityData.CityEntity;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListForFilmActivity extends BaseActivity {

    private String mCityName;
    private String mCityID;

    private List<CityEntity> list_data;
    private MyAdapter mAdapter;
    private CityListForFilmActivity mainActivity;
    private View mHeaderView;
    private CommonParser<FilmCityData> mCityListParser;

    private PullToRefreshLayout pull_down_view;
    private ListView lv_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity reference is kept for ActionBarPullRefresh.init.
        mainActivity = this;
        setView(R.layout.city_list_acitivity, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_citylist_movie_city));
        initData();
        initView();
        registerListener();
        display();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void dealHeaderClick(int action) {
        switch (action) {
            case 4:
                finish();
                break;
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    private void initData() {
        mCityName = DamaiShareperfence.getMovieCityName();
        // Read once here and used by the adapter to mark the current city. A tap saves a new id
        // but does not update this field.
        mCityID = DamaiShareperfence.getMovieCityId();

        list_data = new ArrayList<CityEntity>();
        mCityListParser = new CommonParser<FilmCityData>(FilmCityData.class);
        mAdapter = new MyAdapter();
    }

    private void initView() {
        pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        // The ListView is looked up inside the pull-to-refresh layout.
        lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
        lv_list.setDividerHeight(0);

        // The header shows the city saved before this screen opened.
        mHeaderView = mInflater.inflate(R.layout.city_list_header, null);
        ((TextView) mHeaderView.findViewById(R.id.tv_location_city)).setText(mCityName);

    }

    private void registerListener() {
        new ActionBarPullRefresh().init(mainActivity, pull_down_view, lv_list, new OnRefreshListener() {
            public void onRefreshStarted(View view) {
                // 下拉刷新数据
                requestData();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes position 0, so rows are offset by one: position 3 maps to
                // list_data index 2.
                if (position != 0) {
                    CityEntity entity = list_data.get(position - 1);
                    // The numeric cityId is stored as a String through concatenation. The adapter
                    // compares against that same form.
                    DamaiShareperfence.setMovieCityId(entity.cityId + "");
                    DamaiShareperfence.setMovieCityName(entity.cityName);
                }

                finish();
            }
        });

    }

    private void display() {
        // The header is added before the adapter is attached, which older ListView versions
        // require.
        lv_list.addHeaderView(mHeaderView);
        DamaiListViewUtil.getIntance().initListViewWithGoogleCards(lv_list, mAdapter);
        requestData();
    }

    private void requestData() {
        // The refresh indicator is shown for the first load as well as for pulls. OnNetFinish
        // calls setRefreshComplete to hide it.
        pull_down_view.setRefreshing(true);
        Map<String, String> map = new HashMap<String, String>();
        // The city list request sends no parameters.
        DamaiHttpUtil2.getMovieCityList(this, map, mCityListParser, new MyHttpCallBack());
    }

    private class MyHttpCallBack extends HttpCallBack {

        @Override
        public void OnReadCacheSuccess(int cmdId, String response) {
            super.OnReadCacheSuccess(cmdId, response);
        }

        @Override
        public void OnNetNewDataSuccess(int cmdId, String response) {
            super.OnNetNewDataSuccess(cmdId, response);
        }

        @Override
        public void OnNetFail(int cmdId, String response) {
            super.OnNetFail(cmdId, response);
            toast();
        }

        @Override
        public void OnNetFinish(int cmdId, String response) {
            super.OnNetFinish(cmdId, response);

            // The list is cleared before refilling, so a missing or empty cityList leaves it
            // empty, not stale.
            list_data.clear();
            if (mCityListParser.t != null) {
                if (mCityListParser.t.cityList != null && mCityListParser.t.cityList.size() > 0) {
                    list_data.addAll(mCityListParser.t.cityList);
                }
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            pull_down_view.setRefreshComplete();
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_data == null ? 0 : list_data.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders. The click handler reads list_data
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates its views once and keeps them in a ViewHolder tag. Recycled rows
            // reuse that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.city_list_item, null);
                viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                viewHolder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
                viewHolder.line = convertView.findViewById(R.id.line);
                viewHolder.top_line = convertView.findViewById(R.id.top_line);
                viewHolder.bot_line = convertView.findViewById(R.id.bot_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            CityEntity entity = list_data.get(position);
            // The row is marked when the String form of its cityId equals the saved id. For
            // example, cityId 12 becomes "12".
            if (mCityID.equals(entity.cityId + "")) {
                viewHolder.iv_select.setBackgroundResource(R.drawable.c_select_button_checked);
            } else {
                viewHolder.iv_select.setBackgroundResource(R.drawable.c_select_button_normal);
            }
            viewHolder.tv_city_name.setText(entity.cityName);

            // The last row swaps the inner divider for a bottom line, and the first row adds a top
            // line. A list with one row gets both the top and bottom lines.
            if (position == getCount() - 1) {
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.bot_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
                viewHolder.bot_line.setVisibility(View.GONE);
            }
            if (position == 0) {
                viewHolder.top_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.top_line.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_select;
            TextView tv_city_name;
            View line;
            View top_line;
            View bot_line;
        }

    }

}
