/*
 * Shows a form for editing one shipping address and keeps the state that the handler and listener
 * classes in the unnamed package read and write. The address comes in the fragment arguments under
 * "address_id". onActivityCreated copies its name, phone, postal code and street into the inputs,
 * then asks CommonController for a location list, whose reply goes to provinceHandler. The
 * province, city and district lists, name lists, adapters and spinners are private and reached
 * only through static accessors that take the fragment as their first argument. The spinners,
 * activity and login key are null until onActivityCreated has run; the handlers exist from
 * construction.
 */
package cn.ixtanix.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.model.LocationList;
import cn.ixtanix.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AddressEditTouchListener;
import unnamed.AddressFormClickListener;
import unnamed.CityListHandler;
import unnamed.DistrictListHandler;
import unnamed.ProvinceListHandler;
import unnamed.SaveAddressHandler;
import unnamed.SubmitAddressClickListener;

/**
 *  *  @类名: AddressEditFragment
 *   * @功能描述: 地址编辑
 *
 */
public class AddressEditFragment extends DamaiSuperFragment {

    /**
     * Kept from onCreateView so that onActivityCreated can look up the child views inside it.
     */
    private View rootView;
    /** 临时存储地址信息 */
    private Address address;

    public int cityIndex;
    public int districtIndex;

    public int provinceIndex;

    /** 活动的fragmentManager */
    private FragmentManager fragmentManager;
    /**
     * Captured in onActivityCreated and handed out by getActivityOf.
     */
    private FragmentActivity activity;

    private Spinner provinceSpinner;

    private Spinner citySpinner;

    /** 城区的下拉列表 */
    private Spinner districtSpinner;

    private Button submitButton;

    /** 用户的登录key */
    private String loginKey;

    /**
     * Assigned only through setProvinceList; like the city and district lists, it stays null until
     * something outside the fragment stores a result.
     */
    private LocationList provinceList;

    private LocationList cityList;

    private LocationList districtList;

    private ArrayAdapter<String> provinceAdapter;

    private ArrayAdapter<String> cityAdapter;

    private ArrayAdapter<String> districtAdapter;

    public HashMap<String, String> provinceMap = new HashMap<String, String>();

    public HashMap<String, String> cityMap = new HashMap<String, String>();

    public HashMap<String, String> districtMap = new HashMap<String, String>();

    HashMap<String, String> codeMap = new HashMap<String, String>();

    /**
     * Created empty at construction and never replaced. The getters return this same list object,
     * so names added by a caller land here, and an adapter built on the list shares it.
     */
    private List<String> provinceNames = new ArrayList<String>();

    private List<String> cityNames = new ArrayList<String>();

    private List<String> districtNames = new ArrayList<String>();

    /**
     * 保存收货地址的Handler
     */
    public Handler saveAddresHandler = new SaveAddressHandler(this);

    /**
     * 填充省份的Handler
     */
    private Handler provinceHandler = new ProvinceListHandler(this);

    /**
     * 填充城市的Handler
     */
    private Handler cityHandler = new CityListHandler(this);

    /**
     * 填充城区的Handler
     */
    private Handler districtHandler = new DistrictListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once in onCreate and handed out by getFragmentManagerOf.
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.user_address_edit, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

        // AddressListFragment.jumpAddressEdit stores the Address under this key. The lines below
        // read its fields directly, so the argument must be present.
        address = (Address) getArguments().getSerializable("address_id");
        provinceSpinner = (Spinner) rootView.findViewById(R.id.pro_spinner);
        citySpinner = (Spinner) rootView.findViewById(R.id.city_spinner);
        districtSpinner = (Spinner) rootView.findViewById(R.id.district_spinner);
        submitButton = (Button) rootView.findViewById(R.id.btn_save);
        EditText nameInput = (EditText) rootView.findViewById(R.id.name_input);
        EditText phoneInput = (EditText) rootView.findViewById(R.id.phone_input);
        EditText postalInput = (EditText) rootView.findViewById(R.id.postal_input);
        EditText addressInput = (EditText) rootView.findViewById(R.id.address_input);
        nameInput.setText(address.UserName);
        phoneInput.setText(address.Phone);
        // A postal code of 0 is shown as a single space. Any other value is shown as its decimal
        // text, for example 100000 becomes "100000".
        postalInput.setText(String.valueOf(address.PostalCode).equals("0") ? " " : String.valueOf(address.PostalCode));
        addressInput.setText(address.Address);

        // Stored so that getLoginKey can hand it to the listener and handler classes.
        loginKey = SharedPreferenceUtil.getLoginKey(getActivity());
        // The first argument is 0. The second is the int stored under "ShopFragment:dCityId" in
        // the private "data" preferences, defaulting to 0. The reply is delivered to
        // provinceHandler.
        CommonController.getInstance().getLocationListById(
                0,
                getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).getInt("ShopFragment:dCityId", 0),
                SharedPreferenceUtil.getLoginKey(getActivity()), getActivity(), provinceHandler);
        // The submit listener gets the whole fragment and reads what it needs through the static
        // accessors.
        submitButton.setOnClickListener(new SubmitAddressClickListener(this));

        // The cancel control reacts to touches, not clicks. The back button is looked up in the
        // activity rather than in rootView, and its listener receives the four inputs directly.
        rootView.findViewById(R.id.address_edit_cancel_button).setOnTouchListener(new AddressEditTouchListener(this));
        ((Button) getActivity().findViewById(R.id.address_edit_back_button)).setOnClickListener(
                new AddressFormClickListener(this, addressInput, postalInput, nameInput, phoneInput));
    }

    /**
     * Each static accessor of this kind takes the fragment and returns or replaces one private
     * field. This is the only way code outside the class reaches these fields.
     */
    public static String getLoginKey(AddressEditFragment instance) {
        return instance.loginKey;
    }

    public static Address getAddress(AddressEditFragment instance) {
        return instance.address;
    }

    public static FragmentManager getFragmentManagerOf(AddressEditFragment instance) {
        return instance.fragmentManager;
    }

    public static Spinner getProvinceSpinner(AddressEditFragment instance) {
        return instance.provinceSpinner;
    }

    public static Spinner getCitySpinner(AddressEditFragment instance) {
        return instance.citySpinner;
    }

    public static Spinner getDistrictSpinner(AddressEditFragment instance) {
        return instance.districtSpinner;
    }

    /**
     * Replaces the stored province list outright; the previous list object is not merged into the
     * new one.
     */
    public static void setProvinceList(AddressEditFragment instance, LocationList provinceList) {
        instance.provinceList = provinceList;
    }

    public static LocationList getProvinceList(AddressEditFragment instance) {
        return instance.provinceList;
    }

    /**
     * Returns the live list as a raw List, so callers can add elements of any type to it.
     */
    public static List getProvinceNames(AddressEditFragment instance) {
        return instance.provinceNames;
    }

    public static void setCityList(AddressEditFragment instance, LocationList cityList) {
        instance.cityList = cityList;
    }

    public static LocationList getCityList(AddressEditFragment instance) {
        return instance.cityList;
    }

    public static List getCityNames(AddressEditFragment instance) {
        return instance.cityNames;
    }

    public static void setDistrictList(AddressEditFragment instance, LocationList districtList) {
        instance.districtList = districtList;
    }

    public static LocationList getDistrictList(AddressEditFragment instance) {
        return instance.districtList;
    }

    public static List getDistrictNames(AddressEditFragment instance) {
        return instance.districtNames;
    }

    /**
     * Stores whatever adapter the caller built. It is typed raw to match the raw name lists.
     */
    public static void setProvinceAdapter(AddressEditFragment instance, ArrayAdapter provinceAdapter) {
        instance.provinceAdapter = provinceAdapter;
    }

    public static ArrayAdapter getProvinceAdapter(AddressEditFragment instance) {
        return instance.provinceAdapter;
    }

    public static void setCityAdapter(AddressEditFragment instance, ArrayAdapter cityAdapter) {
        instance.cityAdapter = cityAdapter;
    }

    public static ArrayAdapter getCityAdapter(AddressEditFragment instance) {
        return instance.cityAdapter;
    }

    public static void setDistrictAdapter(AddressEditFragment instance, ArrayAdapter districtAdapter) {
        instance.districtAdapter = districtAdapter;
    }

    public static ArrayAdapter getDistrictAdapter(AddressEditFragment instance) {
        return instance.districtAdapter;
    }

    public static FragmentActivity getActivityOf(AddressEditFragment instance) {
        return instance.activity;
    }

    /**
     * Only the city and district handlers have accessors. The province handler is passed only by
     * onActivityCreated.
     */
    public static Handler getCityHandler(AddressEditFragment instance) {
        return instance.cityHandler;
    }

    public static Handler getDistrictHandler(AddressEditFragment instance) {
        return instance.districtHandler;
    }

}
