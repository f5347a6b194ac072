/*
 * Shows a pull-to-refresh list of cities and saves the one the user taps as the app's current
 * city. onCreate runs initData, initView, registerListener and display in that order: the stored
 * city name and id are read first, then the header showing that name is built, then listeners are
 * attached, and finally the header and adapter are put on the list before the first request. Each
 * request hands CityListParser and a MyHttpCallBack to DamaiHttpUtil2, and the callback copies the
 * parser's cityList into list_data, which MyAdapter renders. Tapping a city writes it to
 * DamaiShareperfence and DamaiApplication, then setBack decides where to go next.
 */
package cn.ixtanix.commonbusiness.city;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.commonbusiness.city.model.City;
import cn.ixtanix.commonbusiness.city.parser.CityListParser;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表
 *
 */

public class CityListActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous listeners can pass it to ActionBarPullRefresh.init and
     * DamaiHttpUtil.setPushToken.
     */
    CityListActivity mainActivity;

    private PullToRefreshLayout pull_down_view;
    private ListView lv_list;
    private View mHeaderView;//定位的城市

    private MyAdapter mAdapter;
    /**
     * Intent extra "data"; only the value "1" changes what setBack does.
     */
    private String from;
    private String mCityName;
    /**
     * Current city id, read once in initData; MyAdapter marks the row whose id string equals it,
     * so a change stored elsewhere while this screen is open is not reflected.
     */
    private String mCityID;

    private CityListParser mCityListParser;
    /**
     * Rows shown by MyAdapter; the callback clears it before each refill from
     * mCityListParser.cityList, so list index n is adapter row n.
     */
    private List<City> list_data;

    MyHttpCallBack mMyHttpCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        setView(R.layout.city_list_acitivity, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_citylist_title));
        initData();
        initView();
        registerListener();
        display();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        from = getIntent().getStringExtra("data");
        mCityName = DamaiShareperfence.getCityName();
        mCityID = DamaiShareperfence.getCityId();

        list_data = new ArrayList<City>();
        mCityListParser = new CityListParser();
        mAdapter = new MyAdapter();
    }

    private void initView() {
        pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
        lv_list.setDividerHeight(0);

        // The header is inflated without a parent and shows the stored city name, so initData must
        // run first; display adds it to the list.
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
                LogUtil.i("gefy", "====================================");
                // position 0 is the header view
                if (position != 0) {
                    // The header shifts rows by one: tapping list position 3 selects list_data
                    // index 2.
                    City city = list_data.get(position - 1);



                    // The id is stored as a string (city.i + ""), the same form MyAdapter compares
                    // against mCityID.
                    DamaiShareperfence.setCityId(city.i + "");
                    DamaiShareperfence.setCityName(city.n);
                    DamaiShareperfence.setCityLat(city.lat);
                    DamaiShareperfence.setCityLng(city.lng);
                    DamaiShareperfence.setCityPinYin(city.PinYin);
                    DamaiShareperfence.setCitySet();

                    // The chosen city is also kept in DamaiApplication's static fields alongside
                    // the preferences.
                    DamaiApplication.cityID = city.i;
                    DamaiApplication.cityName = city.n;

                    cityMd(city);
                }
                // Runs for header taps too, so tapping the header keeps the current city and just
                // leaves through setBack.
                DamaiHttpUtil.setPushToken(mainActivity);
                setBack();
            }

        });

    }

    public void cityMd(City city) {
        Map<String, String> mdMap = new HashMap<String, String>();
        mdMap.put("cityName", String.valueOf(city.n));
        mdMap.put("cityID", String.valueOf(city.i));
        mdMap.put("lat", String.valueOf(city.lat));
        mdMap.put("lng", String.valueOf(city.lng));
    }

    private void display() {
        // The header goes in before the adapter is set, since older Android versions reject a
        // header added after setAdapter.
        lv_list.addHeaderView(mHeaderView);
        DamaiListViewUtil.getIntance().initListViewWithGoogleCards(lv_list, mAdapter);
        requestData();
    }

    private void requestData() {
        // Shows the refresh indicator; MyHttpCallBack.OnNetFinish hides it again.
        pull_down_view.setRefreshing(true);
        // Type 0 makes both success callbacks rebuild the list; each request gets a fresh callback
        // with its own readCashSuccess flag.
        mMyHttpCallBack = new MyHttpCallBack(0);
        Map<String, String> maps = new HashMap<String, String>();
        // Sent with an empty parameter map; the parser is shared across requests, and its cityList
        // is what the callback reads.
        DamaiHttpUtil2.getCityList(this, maps, mCityListParser, mMyHttpCallBack);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With an empty list_data only the header row remains visible.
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
            // Rows are reused through the ViewHolder tag, so findViewById runs only when a new row
            // is inflated.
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

            City city = list_data.get(position);
            // Every row sets either the checked or the normal icon, so a recycled view never keeps
            // another city's mark.
            if (mCityID.equals(city.i + "")) {
                holder.iv_select.setBackgroundResource(R.drawable.c_select_button_checked);
            } else {
                holder.iv_select.setBackgroundResource(R.drawable.c_select_button_normal);
            }
            holder.tv_city_name.setText(city.n);
            // The last row swaps the separator for a bottom border and row 0 gets a top border;
            // with a single city, row 0 shows both borders and no separator.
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

        class ViewHolder {
            ImageView iv_select;
            TextView tv_city_name;
            View line;
            View top_line;
            View bot_line;
        }
    }

    public class MyHttpCallBack extends HttpCallBack {

        boolean readCashSuccess = false;
        int type = 0;//0 正常刷新

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
        }

        /**
         * Cached data gets the same rebuild as OnNetNewDataSuccess, so either a cached or a fresh
         * response fills the list.
         */
        @Override
        public void OnReadCacheSuccess(int resultCode, String resultMsg) {
            super.OnReadCacheSuccess(resultCode, resultMsg);
            if (type == 0) {
                readCashSuccess = true;
                {
                    // Clearing first makes each rebuild replace the rows rather than append to
                    // them.
                    list_data.clear();
                    for (int i = 0; i < mCityListParser.cityList.size(); i++) {
                        City d = mCityListParser.cityList.get(i);
                        String no_city = TextFormatUtil.getTextFormat(CityListActivity.this, R.string.damai_citylist_whole_country);
                        // Drops the entry whose name equals the damai_citylist_whole_country
                        // string, so that entry never appears as a row.
                        if (!no_city.equals(d.n)) {
                            list_data.add(d);
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }
        }

        @Override
        public void OnNetNewDataSuccess(int resultCode, String resultMsg) {
            super.OnNetNewDataSuccess(resultCode, resultMsg);

            // An exception while rebuilding is printed and swallowed, leaving list_data filled
            // only as far as the loop got.
            try {

                if (type == 0) {
                    list_data.clear();
                    for (int i = 0; i < mCityListParser.cityList.size(); i++) {
                        City d = mCityListParser.cityList.get(i);
                        String no_city = TextFormatUtil.getTextFormat(CityListActivity.this, R.string.damai_citylist_whole_country);
                        if (!no_city.equals(d.n)) {
                            list_data.add(d);
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (type == 1) {


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void OnNetFail(int resultCode, String resultMsg) {
            super.OnNetFail(resultCode, resultMsg);

            // The toast fires only for type 0, which is the type every request from this screen
            // uses.
            if (type == 0) {
                toast();
            }

        }

        @Override
        public void OnNetFinish(int resultCode, String resultMsg) {
            super.OnNetFinish(resultCode, resultMsg);

            // Hides the refresh indicator that requestData turned on.
            pull_down_view.setRefreshComplete();

        }

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Only whereFrom 4 is handled, leaving through setBack; other values do nothing.
     */
    @Override
    public void dealHeaderClick(int whereFrom) {
        switch (whereFrom) {
            case 4:
                setBack();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // setBack runs after the default back handling, so when the extra is "1" the main screen
        // is still opened.
        super.onBackPressed();
        setBack();
    }

    /**
     * Leaves the screen; when opened with extra "1", it first starts the activity named by
     * AppBundle.MainActivity, clears DamaiApplication.isFirst and marks the city as set.
     */
    public void setBack() {

        if ("1".equals(from)) {
            Intent intent = new Intent();
            intent.setClassName(mContext, AppBundle.MainActivity());
            startActivity(intent);
            DamaiApplication.isFirst = false;
            DamaiShareperfence.setCitySet();
            finish();
        } else {
            finish();
        }
    }
}
