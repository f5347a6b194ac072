/*
 * Drives a city picker shown inside a CalendarListView. Its header holds the located city and six
 * fixed hot cities in a FlowLayout, and the list below holds cities grouped by spell code. The
 * constructor sizes the cells, builds the views and starts the location lookup. Each showPopWindow
 * call reloads the list from the cached JSON under "city_data_new", or from the network when that
 * is empty, and generateCiteData then rebuilds the rows and highlights. Header cells and list
 * cities share one click listener that only closes the picker, and closing also restores the
 * caller's title text and icon.
 */
package cn.ixtanix.category.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryCityItem;
import cn.ixtanix.category.ui.adapter.CategoryCityListAdapter;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.calendar.view.CalendarListView;
import cn.ixtanix.commonbusiness.city.CityItem;
import cn.ixtanix.commonbusiness.city.CityNewModel;
import cn.ixtanix.commonbusiness.city.util.CityLocationUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;

import cn.ixtanix.common.app.widget.DMProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryCityPopUtil {
    private Activity mContext;
    private LayoutInflater mInflate;
    private TextView mLocationTv;
    private FlowLayout mHotCityFlowLayout;
    private CalendarListView mCityListView;

    private CategoryCityListAdapter mAdapter;

    //获得定位的地址
    private CityLocationUtil cityLocationUtils;

    /**
     * Holds the city matched to the saved location name. It is created fresh on every list rebuild
     * and is null until the first one, which refreshLocationData checks.
     */
    private CategoryCityItem mLocationCityItem;


    /**
     * City name read from preferences on each open; cells whose name equals it are highlighted.
     */
    private String mSelectCityName;

    private TextView mTitleView;
    private ImageView mTitleImage;


    /**
     * Width of one header cell, a third of the screen width minus 50dp. The location cell and
     * every hot city cell use it.
     */
    private int hotCityViewWidth;
    private int screenWidth;

    private DMProgressDialog progressDialog;

    //热门城市
    private List<CityItem> cityHotItemList = new ArrayList<>();

    /**
     * Created lazily in getCityData and kept. The network path passes it to the request, and the
     * callback reads the reply from its t field.
     */
    private CommonParser<CityNewModel> mCityParser;

    private final int INIT = 0;
    private final int SHOWING = 1;

    /**
     * INIT while hidden and SHOWING while the list is visible; showPopWindow reads it to toggle.
     */
    private int mCurrentState = INIT;

    /**
     * The steps must run in this order. The cell width must exist before initView sizes the
     * location cell, and the location callback writes to views that initView creates.
     */
    public CategoryCityPopUtil(Activity context, CalendarListView listView) {
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        mCityListView = listView;
        getScreenData();
        initView();
        locationCity();
    }

    private void getScreenData() {
        screenWidth = DensityUtil.getDisplayMetrics(DamaiApplication.getInstance()).widthPixels;
        // Example: on a 1080px wide screen where 50dp converts to 150px, each cell is (1080 - 150)
        // / 3 = 310px. Integer division drops any remainder.
        hotCityViewWidth = (screenWidth -
                DensityUtil.dip2px(DamaiApplication.getInstance(), 50)) / 3;
        initHotCityData();
    }

    private void initView() {
        // Inflated once and added as the list header, so the location and hot city cells scroll
        // with the city list.
        View headView = mInflate.inflate(R.layout.category_pop_city_head, null);

        mLocationTv = (TextView) headView.findViewById(R.id.tv_location);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLocationTv.getLayoutParams();
        params.width = hotCityViewWidth;
        mLocationTv.setLayoutParams(params);

        mHotCityFlowLayout = (FlowLayout) headView.findViewById(R.id.fl_add_city);

        mCityListView.setShadowVisible(false);
        mCityListView.addHeaderView(headView);


        mAdapter = new CategoryCityListAdapter(mContext);
        mCityListView.setAdapter(mAdapter);

        // The adapter and the location cell share onClickListener, so every click path ends in
        // onClickUpdate.
        mAdapter.setCityClickListener(onClickListener);

        //定位事件
        mLocationTv.setOnClickListener(onClickListener);
    }

    private void locationCity() {
        cityLocationUtils = new CityLocationUtil(DamaiApplication.getInstance().getApplicationContext(),
                new CityLocationUtil.LocaltionListener() {
                    @Override
                    public void onGetLocalSuccess(CityItem cityItem) {
                        refreshLocationData(cityItem);
                    }

                    @Override
                    public void onGetLocalFinsih() {

                    }
                });
        // setJustGetData(true) is called before the lookup starts, but only when the saved
        // city-set value is not the string "false".
        if (!DamaiShareperfence.getCitySet().equals("false")) {
            cityLocationUtils.setJustGetData(true);
        }
        cityLocationUtils.initLocal(); }

    private void initHotCityData() {
        // Cleared first, so a repeat call leaves exactly six entries instead of appending
        // duplicates.
        cityHotItemList.clear();
        CityItem item = new CityItem();
        item.n = "北京";
        item.i = "852";
        item.s = "786";
        item.PinYin = "beijing";
        item.lat = "39.9";
        item.lng = "116.41";
        cityHotItemList.add(item);

        item = new CityItem();
        item.n = "上海";
        item.i = "872";
        item.s = "84";
        item.PinYin = "shanghai";
        item.lat = "31.23";
        item.lng = "121.47";
        cityHotItemList.add(item);

        item = new CityItem();
        item.n = "广州";
        item.i = "893";
        item.s = "54";
        item.PinYin = "guangzhou";
        item.lat = "23.13";
        item.lng = "113.27";
        cityHotItemList.add(item);

        item = new CityItem();
        item.n = "深圳";
        item.i = "906";
        item.s = "2";
        item.PinYin = "shenzhen";
        item.lat = "22.54";
        item.lng = "114.06";
        cityHotItemList.add(item);

        item = new CityItem();
        item.n = "成都";
        item.i = "1377";
        item.s = "112";
        item.PinYin = "chengdu";
        item.lat = "30.57";
        item.lng = "104.07";
        cityHotItemList.add(item);

        item = new CityItem();
        item.n = "武汉";
        item.i = "586";
        item.s = "117";
        item.PinYin = "wuhan";
        item.lat = "30.59";
        item.lng = "114.31";
        cityHotItemList.add(item);
    }

    private void updateHotCityHighLight() {
        // Views are rebuilt on each list refresh, so the highlight matches the current
        // mSelectCityName.
        mHotCityFlowLayout.removeAllViews();
        for (int i = 0; i < cityHotItemList.size(); i++) {
            View view = mInflate.inflate(R.layout.category_pop_city_head_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_city_name);
            LinearLayout.LayoutParams layoutParmas = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParmas.width = hotCityViewWidth;
            textView.setLayoutParams(layoutParmas);

            textView.setText(cityHotItemList.get(i).n);
            // The tag carries the CityItem; the shared click listener ignores views without a tag.
            textView.setTag(cityHotItemList.get(i));

            textView.setOnClickListener(onClickListener);

            mHotCityFlowLayout.addView(view);

            // Exact string match: a hot city is highlighted only when its name equals the saved
            // city name.
            setTextViewHighLight(textView, cityHotItemList.get(i).n.equals(mSelectCityName));
        }
    }

    private void setTextViewHighLight(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundResource(R.drawable.bg_border_corner_e7_trans);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views with a null tag are ignored. After generateCiteData marks the location as
            // failed, the location cell does nothing.
            if (v.getTag() != null) {
                onClickUpdate(v);
            }
        }
    };

    /**
     * 选中后设置项目类型的 文字颜色
     */
    public void setTextColor(TextView titleTv) {
        // Resets the previously marked title to grey before marking the new one, so only one title
        // is highlighted. The reference is kept until dismissal resets it.
        if (mTitleView != null) {
            mTitleView.setTextColor(Color.parseColor("#666666"));
        }

        mTitleView = titleTv;
        mTitleView.setTextColor(mContext.getResources().getColor(R.color.main_color));
    }

    /**
     * 选中后设置项目类型的 icon
     */
    public void setImageDrawable(ImageView topImage) {
        // Same swap as setTextColor: the old icon goes back to the unselected drawable before the
        // new one is set.
        if (mTitleImage != null) {
            mTitleImage.setImageResource(R.drawable.category_select_icon);
        }
        mTitleImage = topImage;
        mTitleImage.setImageResource(R.drawable.category_selected);
    }

    private void setPopDismissTitle() {
        // The references are nulled after the reset, so a later dismissal does not touch views
        // from an earlier selection.
        if (mTitleView != null) {
            mTitleView.setTextColor(Color.parseColor("#666666"));
            mTitleView = null;
        }

        if (mTitleImage != null) {
            mTitleImage.setImageResource(R.drawable.category_select_icon);
            mTitleImage = null;
        }
    }

    public boolean isShowing() {
        return mCurrentState == SHOWING;
    }


    public void showPopWindow(String label) {
        // Calling again while open closes the picker. The click is reported only when opening.
        if (isShowing()) {
            onPopDismiss();
        } else {
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryCityClickBuild(label));
            mCurrentState = SHOWING;
            mCityListView.setVisibility(View.VISIBLE);
            // City data is reloaded on every open, so the saved city name and the highlights are
            // current.
            getCityData();
        }
    }


    public void onPopDismiss() {
        // Hiding the list and resetting the title together keeps the header state in line with
        // visibility.
        mCurrentState = INIT;
        mCityListView.setVisibility(View.GONE);
        setPopDismissTitle();
    }

    public void onClickUpdate(View view) {
        // The clicked view is not read here; any click on a tagged cell just closes the picker.
        onPopDismiss();
    }

    //刷新定位信息
    private void refreshLocationData(CityItem cityItem) {
        // A null result leaves the current text and tag as they are.
        if (cityItem != null) {
            mLocationTv.setText(cityItem.n);
            mLocationTv.setTag(cityItem);

            // the location may arrive before the city list has been built
            if (mLocationCityItem == null) {
                return;
            }
            // Replaced, not copied into, so a matched list entry keeps its own fields.
            mLocationCityItem.city = cityItem;
        }
    }

    private void getCityData() {
        // Read before either branch, since both end in generateCiteData, which compares names
        // against it.
        mSelectCityName = DamaiShareperfence.getCityName();
        if (mCityParser == null) {
            mCityParser = new CommonParser<CityNewModel>(CityNewModel.class);
        }
        String cityData = DamaiShareperfence.getString("city_data_new");
        // The cached JSON is written by the network callback after a successful reply. When it is
        // present, it is parsed and used directly.
        if (StringUtil.isNullOrEmpty(cityData)) {
            loadCityList();
        } else {
            mCityParser.parser(cityData);
            generateCiteData(mCityParser.t.groups);
        }
    }

    private void loadCityList() {
        HashMap<String, String> params = new HashMap();
        params.put("useCache", "false");
        // The dialog opened here is closed in MyHttpCallBack.OnNetFinish.
        startProgressDialog();
        DamaiHttpUtil2.getCityList(DamaiApplication.getInstance(), params, mCityParser, new MyHttpCallBack());
    }

    private void generateCiteData(List<CityNewModel.CityData> list) {
        // A new holder is made per rebuild, so a match from an earlier list never carries into
        // this one.
        mLocationCityItem = new CategoryCityItem();
        mLocationCityItem.isTitle = 1;

        String locationName = DamaiShareperfence.getLocationName();
        String subLocationName = locationName;
        // Removing 市 lets a saved name such as 成都市 match a site named 成都 through the contains
        // check below.
        if (locationName.contains("市")) {
            subLocationName = locationName.replace("市", "");
        }

        // Rows form one flat list: a group row with isTitle 0 and its spellCode, then one row with
        // isTitle 1 for each site in that group.
        List<CategoryCityItem> datas = new ArrayList<>();
        CategoryCityItem cityItem;
        for (CityNewModel.CityData data : list) {
            cityItem = new CategoryCityItem();
            cityItem.isTitle = 0;
            cityItem.title = data.spellCode;
            datas.add(cityItem);

            // A group with null or empty sites still adds its group row.
            if (data.sites != null && data.sites.size() > 0) {
                int size = data.sites.size();
                for (int i = 0; i < size; i++) {
                    CategoryCityItem city = new CategoryCityItem();
                    city.isTitle = 1;
                    city.city = data.sites.get(i);
                    datas.add(city);

                    // The empty check matters because every string contains the empty string, so
                    // without it each city would match. When several cities match, the last one
                    // wins.
                    if (!TextUtils.isEmpty(subLocationName) && city.city.n.contains(subLocationName)) {
                        mLocationCityItem.city = city.city;
                    }
                }
            }
        }

        // With no match, the cell shows the failure text and its tag is cleared, so the shared
        // listener ignores clicks on it.
        if (mLocationCityItem.city == null) {
            mLocationTv.setText("定位失败");
            mLocationTv.setTag(null);
        } else {
            mLocationTv.setText(mLocationCityItem.city.n);
            mLocationTv.setTag(mLocationCityItem.city);

            // Example: a city with i "852", lat "39.9" and lng "116.41" is saved as
            // "852,39.9,116.41".
            String locationInfo = mLocationCityItem.city.i + "," + mLocationCityItem.city.lat + "," + mLocationCityItem.city.lng;
            DamaiShareperfence.setLocationInfo(locationInfo);

            setTextViewHighLight(mLocationTv, mSelectCityName.equals(mLocationCityItem.city.n));
        }
        // The hot cells and the adapter are refreshed last, once mSelectCityName and the rows are
        // ready.
        updateHotCityHighLight();
        mAdapter.setList(datas);
        mAdapter.setHighLightCityName(mSelectCityName);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the request started in loadCityList and reads the parsed reply from mCityParser.t.
     */
    private class MyHttpCallBack extends HttpCallBack {
        @Override
        public void OnNetFinish(int url, String params) {
            super.OnNetFinish(url, params);
            // Closes the dialog opened in loadCityList.
            stopProgressDialog();
        }

        @Override
        public void OnNetFail(int url, String msg) {
            super.OnNetFail(url, msg);
            showNetError();
        }

        @Override
        public void OnNetNewDataSuccess(int flag, String flagParam) {
            super.OnNetNewDataSuccess(flag, flagParam);
            if (mCityParser.t == null) {
                showNetError();
            } else {
                // Only errorCode 0 with non-null groups counts as success. The raw reply in
                // flagParam is then cached along with the current time in milliseconds, so later
                // opens skip the network.
                if (mCityParser.t.errorCode == 0 && mCityParser.t.groups != null) {
                    generateCiteData(mCityParser.t.groups);
                    DamaiShareperfence.putString("city_data_new", flagParam);
                    DamaiShareperfence.putString("city_cache_time_new", String.valueOf(System.currentTimeMillis()));
                } else {
                    // A server error message is shown as it is; without one, the network check in
                    // showNetError runs.
                    if (TextUtils.isEmpty(mCityParser.t.error)) {
                        showNetError();
                    } else {
                        Context context = DamaiApplication.getInstance().getApplicationContext();
                        Toast.makeText(context, mCityParser.t.error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void showNetError() {
        Context context = DamaiApplication.getInstance().getApplicationContext();
        // A toast appears only when no network is available; other failures show nothing.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.damai_base_net_toast),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void destroyLocation() {
        // Stops the location lookup and empties the hot city list, so a later header rebuild shows
        // no hot cells.
        if (cityLocationUtils != null) {
            cityLocationUtils.stopLocation();
        }
        cityHotItemList.clear();
    }

    /**
     * 打开loading
     */
    public void startProgressDialog() {
        if (mContext != null) {
            // Created once and reused until stopProgressDialog nulls it. Nothing is shown if
            // mContext is null.
            if (progressDialog == null) {
                progressDialog = new DMProgressDialog(mContext).createDialog();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }

            progressDialog.show();
        }
    }

    /**
     * 关闭loading
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            // Nulled after dismiss, so the next startProgressDialog builds a new dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
