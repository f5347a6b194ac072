package cn.ixtanix.commonbusiness.address.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.address.bean.DivisionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The province, city and county picker: three lists side by side under a bar with cancel and
 * confirm. A tap on a list reports the division changed at that level; confirm reports the three
 * chosen ones (the county may be none). A tap beside the sheet goes to the view's own click
 * listener.
 */
public class AddressDivisionSelectView extends FrameLayout {

    public interface OnProvinceDivisionChangedListener {
        void onProvinceDivisionChanged(DivisionBean province);
    }

    public interface OnCityDivisionChangedListener {
        void onCityDivisionChanged(DivisionBean city);
    }

    public interface OnCountyDivisionChangedListener {
        void onCountyDivisionChanged(DivisionBean county);
    }

    public interface OnProvinceCityCountySelectedListener {
        void onDivisionsSelected(DivisionBean province, DivisionBean city, DivisionBean county);
    }

    private final ListView mProvinceListView;
    private final ListView mCityListView;
    private final ListView mCountyListView;
    private final List<DivisionBean> mProvinces = new ArrayList<>();
    private final List<DivisionBean> mCities = new ArrayList<>();
    private final List<DivisionBean> mCounties = new ArrayList<>();
    private DivisionBean mProvince;
    private DivisionBean mCity;
    private DivisionBean mCounty;
    private OnProvinceDivisionChangedListener mOnProvinceChanged;
    private OnCityDivisionChangedListener mOnCityChanged;
    private OnCountyDivisionChangedListener mOnCountyChanged;
    private OnProvinceCityCountySelectedListener mOnSelected;

    public AddressDivisionSelectView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.address_division_select_view, this, true);
        mProvinceListView = (ListView) findViewById(R.id.address_province_list);
        mCityListView = (ListView) findViewById(R.id.address_city_list);
        mCountyListView = (ListView) findViewById(R.id.address_county_list);
        bind(mProvinceListView, mProvinces);
        bind(mCityListView, mCities);
        bind(mCountyListView, mCounties);
        mProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProvince = mProvinces.get(position);
                if (mOnProvinceChanged != null) {
                    mOnProvinceChanged.onProvinceDivisionChanged(mProvince);
                }
            }
        });
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCity = mCities.get(position);
                if (mOnCityChanged != null) {
                    mOnCityChanged.onCityDivisionChanged(mCity);
                }
            }
        });
        mCountyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCounty = mCounties.get(position);
                if (mOnCountyChanged != null) {
                    mOnCountyChanged.onCountyDivisionChanged(mCounty);
                }
            }
        });
        findViewById(R.id.address_division_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelected != null) {
                    mOnSelected.onDivisionsSelected(mProvince, mCity, mCounty);
                }
            }
        });
    }

    static void bind(ListView listView, List<DivisionBean> list) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<DivisionBean>(listView.getContext(),
                android.R.layout.simple_list_item_single_choice, list));
    }

    /**
     * Shows list, marking the one whose id is selected's (none when selected is null); returns it.
     */
    static DivisionBean show(ListView listView, List<DivisionBean> shown, List<DivisionBean> list, DivisionBean selected) {
        shown.clear();
        if (list != null) {
            shown.addAll(list);
        }
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        listView.clearChoices();
        DivisionBean found = null;
        for (int i = 0; selected != null && i < shown.size(); i++) {
            if (shown.get(i).getDivisionId() != null && shown.get(i).getDivisionId().equals(selected.getDivisionId())) {
                listView.setItemChecked(i, true);
                found = shown.get(i);
            }
        }
        return found;
    }

    public void setProvinceList(List<DivisionBean> list, DivisionBean selected) {
        mProvince = show(mProvinceListView, mProvinces, list, selected);
    }

    public void setCityList(List<DivisionBean> list, DivisionBean selected) {
        mCity = show(mCityListView, mCities, list, selected);
    }

    public void setCountyList(List<DivisionBean> list, DivisionBean selected) {
        mCounty = show(mCountyListView, mCounties, list, selected);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        findViewById(R.id.address_division_cancel).setOnClickListener(listener);
    }

    public void setOnProvinceDivisionChangedListener(OnProvinceDivisionChangedListener listener) {
        mOnProvinceChanged = listener;
    }

    public void setOnCityDivisionChangedListener(OnCityDivisionChangedListener listener) {
        mOnCityChanged = listener;
    }

    public void setOnCountyDivisionChangedListener(OnCountyDivisionChangedListener listener) {
        mOnCountyChanged = listener;
    }

    public void setOnDivisionsSelectedListener(OnProvinceCityCountySelectedListener listener) {
        mOnSelected = listener;
    }
}
