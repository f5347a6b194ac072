/*
 * Shows a pull-to-refresh list of film cities and saves the tapped one as the movie city in
 * DamaiShareperfence. onCreate runs initData, initView, registerListener and display in order, so
 * the stored movie city name is ready for the header and the header is on the list before the
 * first request. Each request passes a CommonParser<FilmCityData> to
 * DamaiHttpUtil2.getMovieCityList; only OnNetFinish reads its parsed object t and refills
 * list_data for MyAdapter. Unlike the general city list, no entry is filtered out, and leaving
 * only calls finish.
 */
package cn.ixtanix.commonbusiness.city;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.city.model.FilmCityData;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电影城市列表
 *
 */

public class CityListForFilmActivity extends BaseActivity {

    private CityListForFilmActivity mainActivity;

    private PullToRefreshLayout pull_down_view;
    private ListView lv_list;
    private View mHeaderView;//定位的城市

    private MyAdapter mAdapter;
    private String mCityName;
    /**
     * Stored movie city id, read once in initData; the row whose cityId string equals it is marked
     * checked.
     */
    private String mCityID;

    /**
     * Generic parser; after a request the callback reads the parsed FilmCityData from its field t.
     */
    private CommonParser<FilmCityData> mCityListParser;
    /**
     * Rows for MyAdapter, replaced as a whole in OnNetFinish.
     */
    private List<FilmCityData.CityEntity> list_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void dealHeaderClick(int whereFrom) {
        switch (whereFrom) {
            // Only whereFrom 4 is handled, closing the screen; other values do nothing.
            case 4:
                finish();
                break;
            default:
                break;
        }
    }

    private void initData() {
        mCityName = DamaiShareperfence.getMovieCityName();
        mCityID = DamaiShareperfence.getMovieCityId();

        list_data = new ArrayList<>();
        mCityListParser = new CommonParser<>(FilmCityData.class);
        mAdapter = new MyAdapter();
    }

    private void initView() {
        pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
        lv_list.setDividerHeight(0);

        // The header shows the stored movie city name, so initData must run first; it is inflated
        // without a parent and added to the list in display.
        mHeaderView = mInflater.inflate(R.layout.city_list_header, null);
        final TextView tv_location_city = (TextView) mHeaderView.findViewById(R.id.tv_location_city);
        tv_location_city.setText(mCityName);
    }

    private void registerListener() {
        new ActionBarPullRefresh().init(mainActivity, pull_down_view, lv_list, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                requestData();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position != 0) {
                    // Positions are shifted by the header: position 1 is list_data index 0.
                    FilmCityData.CityEntity city = list_data.get(position - 1);
                    // Saves the id as a string, the same form MyAdapter compares with mCityID; a
                    // header tap saves nothing and just closes the screen.
                    DamaiShareperfence.setMovieCityId(city.cityId + "");
                    DamaiShareperfence.setMovieCityName(city.cityName);
                }

                finish();
            }
        });
    }

    private void display() {
        // The header is added before the adapter is set, which older Android versions require.
        lv_list.addHeaderView(mHeaderView);
        DamaiListViewUtil.getIntance().initListViewWithGoogleCards(lv_list, mAdapter);
        requestData();
    }

    private void requestData() {
        pull_down_view.setRefreshing(true);

        Map<String, String> maps = new HashMap<>();
        // Each request gets a new callback, while the shared parser carries the result to it.
        DamaiHttpUtil2.getMovieCityList(this, maps, mCityListParser, new MyHttpCallBack());
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_data == null ? 0 : list_data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused through the ViewHolder tag, so views are inflated and looked up only
            // when none is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.city_list_item, null);
                holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
                holder.line = convertView.findViewById(R.id.line);
                holder.top_line = convertView.findViewById(R.id.top_line);
                holder.bot_line = convertView.findViewById(R.id.bot_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FilmCityData.CityEntity city = list_data.get(position);
            // Every row sets its icon, so a recycled view never keeps the checked mark of another
            // city.
            if (mCityID.equals(city.cityId + "")) {
                holder.iv_select.setBackgroundResource(R.drawable.c_select_button_checked);
            } else {
                holder.iv_select.setBackgroundResource(R.drawable.c_select_button_normal);
            }
            holder.tv_city_name.setText(city.cityName);
            // The last row shows a bottom border instead of the separator and row 0 adds a top
            // border; a one-city list shows both borders.
            if (position == getCount() - 1) {
                holder.line.setVisibility(View.GONE);
                holder.bot_line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.bot_line.setVisibility(View.GONE);
            }
            if (position == 0) {
                holder.top_line.setVisibility(View.VISIBLE);
            } else {
                holder.top_line.setVisibility(View.GONE);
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

    private class MyHttpCallBack extends HttpCallBack {

        public MyHttpCallBack() {
        }

        /**
         * Cache and network success do nothing beyond the base class; the list is built only in
         * OnNetFinish.
         */
        @Override
        public void OnReadCacheSuccess(int resultCode, String resultMsg) {
            super.OnReadCacheSuccess(resultCode, resultMsg);

        }

        @Override
        public void OnNetNewDataSuccess(int resultCode, String resultMsg) {
            super.OnNetNewDataSuccess(resultCode, resultMsg);

        }

        @Override
        public void OnNetFail(int resultCode, String resultMsg) {
            super.OnNetFail(resultCode, resultMsg);

            // A failure shows a toast; the list itself is rebuilt in OnNetFinish from whatever the
            // parser holds.
            toast();
        }

        @Override
        public void OnNetFinish(int resultCode, String resultMsg) {
            super.OnNetFinish(resultCode, resultMsg);

            // Clearing first means that if t is null, or its cityList is null or empty, the screen
            // ends with only the header.
            list_data.clear();
            if (mCityListParser.t != null && mCityListParser.t.cityList != null && mCityListParser.t.cityList.size() > 0) {
                // Every parsed entry becomes a row, in parsed order, with no filtering.
                list_data.addAll(mCityListParser.t.cityList);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // Stops the refresh indicator started in requestData.
            pull_down_view.setRefreshComplete();
        }
    }
}
