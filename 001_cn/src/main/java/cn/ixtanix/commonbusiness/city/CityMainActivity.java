/*
 * Drives a city picker screen: initView wires the views, seeds a default location entry, starts a
 * location lookup and requests the city list. When the list arrives, generateCiteData turns its
 * groups into a sectioned list with a letter index, picks the city for the location row, and
 * installs the hot city chips and the search box. The location row, the hot chips and the search
 * suggestions all end in selectCity, which saves the choice, posts a change event and leaves the
 * screen. locCityItem, mManualMap and allCityItemList are shared between the loading and selection
 * paths, and the search listeners are added only after allCityItemList exists.
 */
package cn.ixtanix.commonbusiness.city;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.common.user.UTAppLaunchManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.adapter.SearchListAdapterBase;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.calendar.view.CalendarListView;
import cn.ixtanix.commonbusiness.city.model.City;
import cn.ixtanix.commonbusiness.city.net.CityListRequest;
import cn.ixtanix.commonbusiness.city.net.CityListResponse;
import cn.ixtanix.commonbusiness.city.util.CityLocationUtil;
import cn.ixtanix.commonbusiness.city.view.CityLetterView;
import cn.ixtanix.commonbusiness.city.view.PageListView;
import cn.ixtanix.commonbusiness.city.view.SearchHotWords;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.net.DamaiHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the screen and listens for clicks on its own views and for scrolling of the main city
 * list.
 */
public class CityMainActivity extends DamaiBaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener {

    //共用CalendarListView
    private CityLetterView mLetterView;
    private CalendarListView mListView;
    private CityListNewAdapterBase mListAdapter;
    private TextView mLocationCityLoabel;
    /**
     * Maps a group's spell code to the list view position of that group's title row; filled in
     * generateCiteData and read by the letter sidebar.
     */
    private HashMap<String, Integer> mIndexs;
    /**
     * Maps the adapter index of each title row to its spell code.
     */
    private SparseArray<String> mTitles;
    private String mCurrentDay;
    private CommonParser<CityNewModel> mCityParser;
    /**
     * City id to jump URL, taken from the manual part of the response; consulted in selectCity
     * only when the screen was opened from "home".
     */
    private final Map<String, String> mManualMap = new HashMap<>();
    /**
     * 是否是在编辑页
     */
    private boolean isFormEdit;

    /**
     * 来自哪里，1 表示返回时跳转主页
     */
    private String from;
    View ray_back;
    View dingwei_view;
    private CityLocationUtil mCityLocationUtil;
    List<CityItem> cityHotItemList;
    SearchHotWords add_linear;
    TextView dingwei_text;
    EditText edit_search;
    ImageView img_delete;
    PageListView lenovo_list;
    SearchListAdapterBase mLenovoAdapter;
    TextView tv_search;
    View headView;
    ArrayList<City> mLenovoListData;
    /**
     * Search suggestions keyed by city name, filled together with allCityString in loadLenovo; two
     * cities sharing a name keep only the later one here.
     */
    HashMap<String, CityItem> chooseCityMap;
    /**
     * Names shown in the suggestion list; the position of a clicked row indexes this list.
     */
    ArrayList<String> allCityString;
    ArrayList<String> letterString;
    ArrayList<String> hotCityString;
    /**
     * Every city outside the HOT group, rebuilt by generateCiteData; this is the pool that search
     * matches against.
     */
    ArrayList<CityItem> allCityItemList;
    /**
     * Entry shown in the location row: it starts as the default city and is replaced when the list
     * loads or the locator reports a city.
     */
    CityListNewAdapterBase.CityItemSuper locCityItem;
    /**
     * Main-thread handler used for the delayed finish in jumpHomePage; onDestroy clears its
     * pending work.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.city_list_new_activity;
    }

    @Override
    public void initView() {

        hideBaseLayout();

        mCurrentDay = DateAndTimeUtil.getYearConcactDay();
        mCityParser = new CommonParser<CityNewModel>(CityNewModel.class);
        mListAdapter = new CityListNewAdapterBase(this);
        // The "data" extra decides the exit path: "1" returns to the home activity, and "home"
        // enables manual URL jumps in selectCity.
        from = getIntent().getStringExtra("data");
        mListAdapter.setFromNew(from);
        mListAdapter.setFrom(isFormEdit);
        mLetterView = (CityLetterView) findViewById(R.id.city_letter_view);
        mListView = (CalendarListView) findViewById(R.id.city_list);
        mListView.setShadowVisible(false);

        lenovo_list = (PageListView) findViewById(R.id.lenovo_list);
        mLenovoAdapter = new SearchListAdapterBase(this);
        lenovo_list = (PageListView) findViewById(R.id.lenovo_list);
        lenovo_list.setAdapter(mLenovoAdapter);
        initSearchView();
        registerListener();
        // The default city must be in place before any click on the location row, which finishes
        // the screen if no name is set.
        initDefualtCity();
        mCityLocationUtil = new CityLocationUtil(this, new CityLocationUtil.LocaltionListener() {
            @Override
            public void onGetLocalFinsih() {
            }

            @Override
            public void onGetLocalSuccess(CityItem cityItem) {
                // A successful lookup replaces the location row's city; a null result is ignored
                // in refreshLocationData.
                refreshLocationData(cityItem);
            }
        });
        // If the stored city-set flag is anything other than the string "false", the locator is
        // switched into its just-get-data mode before it starts.
        if (!DamaiShareperfence.getCitySet().equals("false")) {
            mCityLocationUtil.setJustGetData(true);
        }
        mCityLocationUtil.initLocal();

        // The list is fetched from the network on each opening of the screen.
        loadCityList();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getCitySelectBuilder());
    }

    @Override
    public void dealHeaderClick(int type) {
        // Header events 10003 and 10001 take the same exit path as the back key; other types are
        // ignored.
        if (type == 10003 || type == 10001) {
            setBack();
        }
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void handleError(int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        UTAppLaunchManager.getInstance().trackAppLaunch();
    }

    private void registerListener() {
        mLetterView
                .setOnTouchingLetterChangedListener(new LetterListViewListener());
        mListView.setOnScrollListener(this);
    }

    private class LetterListViewListener implements
            CityLetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Before the list has loaded mIndexs is null, and a letter with no group has no entry;
            // in both cases the list stays where it is. Example: if "A" is the first group, its
            // title sits at adapter index 0 and mIndexs holds 1, which is its list view position
            // because the header view occupies position 0.
            if (mIndexs != null && mIndexs.get(s) != null) {
                int position = mIndexs.get(s);
                mListView.setSelection(position);
            }
        }
    }

    public void cityMd(CityItem city) {
        Map<String, String> lMap = new HashMap<String, String>();
        lMap.put("cityName", String.valueOf(city.n));
        lMap.put("cityID", String.valueOf(city.i));

    }

    public void initSearchView() {
        // The header holding the location row and the hot city chips is inflated without a parent
        // and is added before setAdapter, so it becomes list position 0.
        headView = LayoutInflater.from(mContext).inflate(
                R.layout.city_list_headview, null);
        ray_back = findViewById(R.id.ray_back);
        tv_search = (TextView) findViewById(R.id.tv_search);
        edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search.clearFocus();
        img_delete = (ImageView) findViewById(R.id.img_delete);
        dingwei_view = headView.findViewById(R.id.dingwei_view);
        headView.findViewById(R.id.layout_locate_again).setOnClickListener(this);
        mLocationCityLoabel = (TextView) headView
                .findViewById(R.id.tv_location_city_label);
        dingwei_text = (TextView) headView.findViewById(R.id.dingwei_text);
        add_linear = (SearchHotWords) headView.findViewById(R.id.add_linear);
        tv_search.setOnClickListener(this);
        ray_back.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        dingwei_view.setOnClickListener(this);
        mListView.addHeaderView(headView);
        mListView.setAdapter(mListAdapter);
        mLenovoAdapter = new SearchListAdapterBase(this);
        lenovo_list = (PageListView) findViewById(R.id.lenovo_list);
        lenovo_list.setAdapter(mLenovoAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Tapping the location row with no usable name closes the screen, and the unable-to-locate
        // placeholder does nothing. Any other name is selected like a list city.
        if (id == R.id.dingwei_view) {
            //定位
            if (null == locCityItem || null == locCityItem.city || locCityItem.city.n == null) {
                finish();
                return;
            }
            if (!locCityItem.city.n.equals("无法定位")) {
                selectCity(locCityItem.city);
            }
        } else if (id == R.id.ray_back) {
            finish();
        } else if (id == R.id.img_delete) {
            edit_search.setText("");
        } else if (id == R.id.layout_locate_again) {
            dingwei_text.setText(R.string.going_locate);
            mCityLocationUtil.initLocal();
        }
    }

    /**
     * 初始化默认城市（北京）
     */
    private void initDefualtCity() {
        // Reuses an existing entry so only its city is swapped; generateCiteData relies on this to
        // fill in a fallback when no list city matched.
        if (null == locCityItem) {
            locCityItem = new CityListNewAdapterBase.CityItemSuper();
        }

        CityItem city = new CityItem();
        city.n = getString(R.string.damai_addreceipt_beijing);
        // Same id and coordinates as the first hot city entry.
        city.i = "852";
        city.lat = "39.9";
        city.lng = "116.41";

        locCityItem.city = city;
    }

    /**
     * 初始化城市列表数据，缓存五分钟内有效
     */
    private void initCityData() {
        // A missing or empty cache goes straight to the network.
        String cityData = DamaiShareperfence.getString("city_data_new");
        if (StringUtil.isNullOrEmpty(cityData)) {
            loadCityList();
        } else {
            String cacheTime = DamaiShareperfence.getString("city_cache_time_new");
            // The cache is kept for 300000 ms, which is five minutes. Example: stored at 1000000
            // and read at 1200000, the difference is 200000 and the cached JSON is parsed; read at
            // 1400000, the difference is 400000 and the list is fetched again.
            if (StringUtil.isNullOrEmpty(cacheTime)
                    || System.currentTimeMillis() - Long.parseLong(cacheTime) > 300000L) {
                loadCityList();
            } else {
                // The parser keeps the parsed model in its t field, which is read right after.
                mCityParser.parser(cityData);
                CityNewModel cityModel = mCityParser.t;
                generateCiteData(cityModel.groups);
                parserManualMap(cityModel.manual);
            }
        }
    }

    /**
     * 加载城市列表数据
     */
    private void loadCityList() {
        CityListRequest cityListRequest = new CityListRequest();
        cityListRequest.showLoginUI(false);
        DMMtopRequestListener<CityListResponse> cityListRequestListener = new DMMtopRequestListener<CityListResponse>(CityListResponse.class) {

            @Override
            public void onSuccess(CityListResponse cityListResponse) {
                // An empty or missing result skips the parse, and handleCityList then reads
                // whatever the parser's t field holds.
                if (cityListResponse != null && !TextUtils.isEmpty(cityListResponse.result)) {
                    mCityParser.parser(cityListResponse.result);
                }
                handleCityList(cityListResponse != null ? cityListResponse.result : null);

                // Both callbacks close the progress dialog that is opened after the request is
                // sent.
                stopProgressDialog();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // A failed request leaves the current list as it is and only shows the message.
                ToastUtil.getInstance().showCenterToast(CityMainActivity.this, errorMsg);
                stopProgressDialog();
            }
        };
        cityListRequest.request(cityListRequestListener);
        startProgressDialog();

    }

    /**
     * 处理请求到的城市数据
     *
     * @param result json文本
     */
    private void handleCityList(String result) {
        // The result string is used only for caching; the data itself comes from the model already
        // parsed into mCityParser.
        CityNewModel cityModel = mCityParser.t;
        if (cityModel != null) {
            // Only a zero error code with groups present rebuilds the list and refreshes the
            // cache. The cache time is stored as milliseconds in text form, which initCityData
            // reads back with Long.parseLong.
            if (cityModel.errorCode == 0 && cityModel.groups != null) {
                generateCiteData(cityModel.groups);
                parserManualMap(cityModel.manual);
                DamaiShareperfence.putString("city_data_new", result);
                DamaiShareperfence.putString("city_cache_time_new",
                        String.valueOf(System.currentTimeMillis()));
            } else {
                ToastUtil.getInstance().showToast(mContext, cityModel.error);
            }
        } else {
            ToastUtil.getInstance().showNetError(mContext);
        }
    }

    /**
     * 解析城市 id 对应的跳转地址
     */
    private void parserManualMap(List<CityNewModel.ManualItem> manualItemList) {
        // A null or empty list leaves the previous map in place. Otherwise the map is rebuilt, and
        // a repeated id keeps the url of its last item.
        if(StringUtil.getListSize(manualItemList)>0){
            mManualMap.clear();
            for (CityNewModel.ManualItem item : manualItemList) {
                mManualMap.put(item.i, item.url);
            }
            // The adapter is handed the map after it is rebuilt.
            mListAdapter.setManualMap(mManualMap);
        }
    }

    private void generateCiteData(List<CityNewModel.CityData> cityDataList) {
        // Every structure built from the groups is replaced rather than appended to, so a second
        // load does not duplicate rows.
        allCityItemList = new ArrayList<>();
        letterString = new ArrayList<>();
        mIndexs = new HashMap<>();
        mTitles = new SparseArray<>();
        List<CityListNewAdapterBase.CityItemSuper> cityItemList = new ArrayList<CityListNewAdapterBase.CityItemSuper>();
        // A fresh location entry with no city. It gets one only if a list name contains the stored
        // location name; otherwise the default is filled in below.
        locCityItem = new CityListNewAdapterBase.CityItemSuper();
        locCityItem.isTitle = 1;
        String locCityName = DamaiShareperfence.getLocationName();
        // Drops the 市 suffix so the stored name can match list names by containment. Example: a
        // stored 杭州市 becomes 杭州, which the entry named 杭州 contains.
        if (locCityName.contains("市")) {
            locCityName = locCityName.replace("市", "");
        }
        // 给集合编号 第一 热门城市 hot
        for (CityNewModel.CityData cityData : cityDataList) {
            CityListNewAdapterBase.CityItemSuper cityItem = new CityListNewAdapterBase.CityItemSuper();
            cityItem.isTitle = 0;
            cityItem.title = cityData.spellCode;
            // The HOT group is only scanned for the location match. Its cities get no title row,
            // are not shown in the list and are left out of search; the hot chips come from
            // setHotCityView instead.
            if (cityItem.title.equals("HOT")) {
                if (cityHotItemList == null) {
                    cityHotItemList = new ArrayList<>();
                } else {
                    cityHotItemList.clear();
                }
                if (cityData.sites != null && cityData.sites.size() > 0) {
                    int count = cityData.sites.size();
                    for (int i = 0; i < count; i++) {
                        cityItem = new CityListNewAdapterBase.CityItemSuper();
                        cityItem.isTitle = 1;
                        cityItem.city = cityData.sites.get(i);
                        // Matching keeps going after a hit, so the last city whose name contains
                        // the location name wins, even one from a later lettered group.
                        if (!TextUtils.isEmpty(locCityName) && cityItem.city.n.contains(locCityName)) {
                            locCityItem.city = cityItem.city;
                        }
                    }
                }
            } else {
                // Each lettered group adds a title row followed by one row per city.
                cityItemList.add(cityItem);
                letterString.add(cityItem.title);
                // Both maps are written after the title row is appended. mIndexs gets the size,
                // one past the title's adapter index to allow for the header view, and mTitles
                // gets size minus one, which is the adapter index itself. Example: with 12 rows
                // already listed, group B's title lands at index 12, mIndexs maps B to 13 and
                // mTitles maps 12 to B.
                mIndexs.put(cityData.spellCode, cityItemList.size());
                mTitles.put(cityItemList.size() - 1, cityData.spellCode);

                if (cityData.sites != null && cityData.sites.size() > 0) {
                    int count = cityData.sites.size();
                    for (int i = 0; i < count; i++) {
                        CityListNewAdapterBase.CityItemSuper cityItem1 = new CityListNewAdapterBase.CityItemSuper();
                        cityItem1.isTitle = 1;
                        cityItem1.city = cityData.sites.get(i);
                        cityItemList.add(cityItem1);

                        if (!TextUtils.isEmpty(locCityName) && cityItem1.city.n.contains(locCityName)) {
                            locCityItem.city = cityItem1.city;
                        }
                        allCityItemList.add(cityItem1.city);
                    }
                }
            }


        }
        // With no match the city is still null, so the default city is filled in and the label
        // says recommended rather than located.
        if (null == locCityItem.city) {
            initDefualtCity();
            mLocationCityLoabel.setText(R.string.recommend_city_label);
        } else {
            mLocationCityLoabel.setText(R.string.location_city_label);
        }
        // Stores id, latitude and longitude joined by commas; with the default city this gives
        // 852,39.9,116.41.
        DamaiShareperfence.setLocationInfo(locCityItem.city.i + "," + locCityItem.city.lat + ","
                + locCityItem.city.lng);
        dingwei_text.setText(locCityItem.city.n);

        // The adapter and the letter sidebar are refreshed from the same pass, so the letter
        // positions match the rows.
        mListAdapter.setList(cityItemList);
        mListAdapter.notifyDataSetChanged();
        mLetterView.setContent(letterString);
        mLetterView.invalidate();

        // The hot chips and the search listeners are set only after allCityItemList is filled,
        // which loadLenovo iterates without a null check.
        setHotCityView();
        setSearchView();
    }


    private void refreshLocationData(CityItem cityItem) {

        if (null != cityItem) {
            dingwei_text.setText(cityItem.n);
            // Replaced, not copied into, so a matched list entry keeps its own fields.
            locCityItem.city = cityItem;
            mLocationCityLoabel.setText(R.string.location_city_label);
        }


    }

    public void setHotCityView() {
        // The hot chips come from this fixed list of nine cities rather than from the response's
        // HOT group, and each call replaces the list.
        cityHotItemList = new ArrayList<CityItem>();
        CityItem cityItem_beijing = new CityItem();
        cityItem_beijing.n = "北京";
        cityItem_beijing.i = "852";
        cityItem_beijing.s = "786";
        cityItem_beijing.PinYin = "beijing";
        cityItem_beijing.lat = "39.9";
        cityItem_beijing.lng = "116.41";
        cityHotItemList.add(cityItem_beijing);
        CityItem cityItem_shanghai = new CityItem();
        cityItem_shanghai.n = "上海";
        cityItem_shanghai.i = "872";
        cityItem_shanghai.s = "84";
        cityItem_shanghai.PinYin = "shanghai";
        cityItem_shanghai.lat = "31.23";
        cityItem_shanghai.lng = "121.47";
        cityHotItemList.add(cityItem_shanghai);
        CityItem cityItem_guangzhou = new CityItem();
        cityItem_guangzhou.n = "广州";
        cityItem_guangzhou.i = "893";
        cityItem_guangzhou.s = "54";
        cityItem_guangzhou.PinYin = "guangzhou";
        cityItem_guangzhou.lat = "23.13";
        cityItem_guangzhou.lng = "113.27";
        cityHotItemList.add(cityItem_guangzhou);
        CityItem cityItem_shenzhen = new CityItem();
        cityItem_shenzhen.n = "深圳";
        cityItem_shenzhen.i = "906";
        cityItem_shenzhen.s = "2";
        cityItem_shenzhen.PinYin = "shen";
        cityItem_shenzhen.lat = "22.54";
        cityItem_shenzhen.lng = "114.06";
        cityHotItemList.add(cityItem_shenzhen);
        CityItem cityItem_wuhan = new CityItem();
        cityItem_wuhan.n = "武汉";
        cityItem_wuhan.i = "586";
        cityItem_wuhan.s = "117";
        cityItem_wuhan.PinYin = "wuhan";
        cityItem_wuhan.lat = "30.59";
        cityItem_wuhan.lng = "114.31";
        cityHotItemList.add(cityItem_wuhan);
        CityItem cityItem_chengdu = new CityItem();
        cityItem_chengdu.n = "成都";
        cityItem_chengdu.i = "1377";
        cityItem_chengdu.s = "112";
        cityItem_chengdu.PinYin = "chengdu";
        cityItem_chengdu.lat = "30.57";
        cityItem_chengdu.lng = "104.07";
        cityHotItemList.add(cityItem_chengdu);
        CityItem cityItem_hangzhou = new CityItem();
        cityItem_hangzhou.n = "杭州";
        cityItem_hangzhou.i = "1580";
        cityItem_hangzhou.s = "119";
        cityItem_hangzhou.PinYin = "hangzhou";
        cityItem_hangzhou.lat = "30.27";
        cityItem_hangzhou.lng = "120.16";
        cityHotItemList.add(cityItem_hangzhou);
        CityItem cityItem_haiwai = new CityItem();
        cityItem_haiwai.n = "海外";
        cityItem_haiwai.i = "76";
        cityItem_haiwai.s = "111";
        cityItem_haiwai.PinYin = "haiwai";
        cityItem_haiwai.lat = "0.0";
        cityItem_haiwai.lng = "0.0";
        cityHotItemList.add(cityItem_haiwai);
        CityItem cityItem_gangao = new CityItem();
        cityItem_gangao.n = "港澳";
        cityItem_gangao.i = "848";
        cityItem_gangao.s = "29";
        cityItem_gangao.PinYin = "gangao";
        cityItem_gangao.lat = "22.25";
        cityItem_gangao.lng = "114.17";
        cityHotItemList.add(cityItem_gangao);

        // The list was just filled, so this branch always runs; the chip labels are the city names
        // in list order.
        if (cityHotItemList != null && cityHotItemList.size() > 0) {
            if (hotCityString == null) {
                hotCityString = new ArrayList<>();
            } else {
                hotCityString.clear();
            }
            for (int i = 0; i < cityHotItemList.size(); i++) {
                hotCityString.add(cityHotItemList.get(i).n);
            }
            add_linear.setList(hotCityString);
            add_linear.setOnEachItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked chip carries its city name as its tag, and that name is matched
                    // back to an entry.
                    String name = (String) v.getTag();
                    CityItem city = null;
                    for (int i = 0; i < cityHotItemList.size(); i++) {
                        city = cityHotItemList.get(i);
                        if (city.n.equals(name)) {
                            break;
                        }
                    }
                    selectCity(city);
                }
            });
        }
    }

    public void selectCity(CityItem city) {
        // A city's manual URL can take over only when the screen was opened from "home". A
        // non-blank URL that does not start with the home page route opens that route and closes
        // the screen without saving the city; every other case falls through to saving.
        if ("home".equals(from) && mManualMap.containsKey(city.i)) {
            if (!TextUtils.isEmpty(mManualMap.get(city.i)) && !TextUtils.isEmpty(mManualMap.get(city.i).trim())
                    && !mManualMap.get(city.i).trim().startsWith("damai://V1/HomePage")) {
                DMNav.from(this).toUri(mManualMap.get(city.i).trim());
                finish();
                return;
            }
        }

        // Saves the choice. The lat and lng values are turned into Double and the id into Integer
        // for Globals, so a non-numeric value throws NumberFormatException.
        DamaiShareperfence.setCityId("" + city.i);
        DamaiShareperfence.setCityName(city.n);
        DamaiShareperfence.setCityLat(new Double(city.lat));
        DamaiShareperfence.setCityLng(new Double(city.lng));
        DamaiShareperfence.setCityPinYin(city.PinYin);
        DamaiShareperfence.setCitySet();

        Globals.cityID = new Integer(city.i);
        Globals.cityName = city.n;
        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCityListClickBuild(city.n));
        cityMd(city);

        DamaiHttpUtil.setPushToken(CityMainActivity.this);


        // Posts the CITY_CHANGED event with an empty payload for any RxBus subscriber.
        RxBus.getInstance().post("CITY_CHANGED","");

        // Only "1" returns to home; "home" and every other value just close the screen.
        if ("1".equals(from)) {
            jumpHomePage();
        }else{
            finish();
        }

    }

    public void setSearchView() {
        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so text made only of spaces counts as empty and hides both
                // the delete button and the suggestions.
                String key = edit_search.getText().toString().trim();
                if (key.length() > 0) {
                    img_delete.setVisibility(View.VISIBLE);
                } else {
                    img_delete.setVisibility(View.GONE);
                }
                // Each change to non-empty text reruns the whole search.
                if (!StringUtil.isNullOrEmpty(key)) {
                    lenovo_list.setVisibility(View.VISIBLE);
                    loadLenovo(key);
                } else {
                    lenovo_list.setVisibility(View.GONE);
                }
            }
        });
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus with text already present shows the suggestions for that text
                // again; losing focus changes nothing.
                if (hasFocus) {
                    String key = edit_search.getText().toString().trim();
                    if (key.length() > 0) {
                        img_delete.setVisibility(View.VISIBLE);
                        lenovo_list.setVisibility(View.VISIBLE);
                        loadLenovo(key);
                    } else {
                        img_delete.setVisibility(View.GONE);
                    }

                }
            }
        });
        lenovo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lenovo_list.setVisibility(View.GONE);
                // The row position indexes allCityString, and that name is mapped back to its city
                // through chooseCityMap.
                String key = allCityString.get(position);
                CityItem city = chooseCityMap.get(key);
                selectCity(city);
            }
        });
    }

    public void loadLenovo(String key) {

        // The two collections are cleared in place rather than replaced, and the adapter is handed
        // allCityString again afterwards.
        if (chooseCityMap == null) {
            chooseCityMap = new HashMap<>();
        } else {
            chooseCityMap.clear();
        }
        if (allCityString == null) {
            allCityString = new ArrayList<>();
        } else {
            allCityString.clear();
        }
        for (int i = 0; i < allCityItemList.size(); i++) {
            CityItem city = allCityItemList.get(i);
            // A plain substring match on the city name. Example: the key 州 matches every listed
            // name containing it, such as 杭州 or 广州 when those appear in a lettered group; two
            // cities with the same name both appear as rows but map to the later one.
            if (city.n.contains(key)) {
                allCityString.add(city.n);
                chooseCityMap.put(city.n, city);
            }
        }
        mLenovoAdapter.setList(allCityString);
        mLenovoAdapter.notifyDataSetChanged();
    }

    public boolean getFormEdit() {
        return isFormEdit;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            if (mTitles != null && !StringUtil.isNullOrEmpty(mTitles.get(i))) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setBack();
    }

    public void setBack() {
        // Same exit rule as in selectCity: "1" goes to the home activity, and anything else
        // finishes.
        if ("1".equals(from)) {
            jumpHomePage();
        } else {
            finish();
        }
    }

    protected void jumpHomePage() {
        Intent intent = new Intent();
        // Starts the main activity by class name, marks the city as set, then finishes this screen
        // 100 ms later with no exit animation.
        intent.setClassName(mContext, AppBundle.MainActivity());
        this.startActivity(intent);
        DamaiShareperfence.setCitySet();
        // The delay is posted on handler so onDestroy can drop it if the activity goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the delayed finish.
            handler.removeCallbacksAndMessages(null);
        }
    }


}
