/*
 * Lists projects that match the search key from the "searchkey" argument and lets the user narrow
 * them by city through a panel that slides in. onCreate requests page one through
 * CommonController.searchProjects, with results going to projectHandler. onActivityCreated wires
 * the views, sizes the panel, and asks for the city list through cityHandler. buildCityButtons
 * draws the cities three to a row. applyCitySelection takes the chosen city, resets paging,
 * requests page one again, and closes the panel. showBanBian records whether the panel is open, so
 * showPanel and hideHalf each act only when the state actually changes.
 */
package cn.ixtanix.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.City;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.BigmapRep;
import cn.ixtanix.util.imgdeal.CheckImage;

import java.util.List;

import unnamed.ProjectSearchHandler;
import unnamed.CityHandler;
import unnamed.CityClickListener;
import unnamed.CityButtonClickListener;
import unnamed.ConfirmClickListener;
import unnamed.PanelTouchListener;
import unnamed.PanelShowAnimationListener;
import unnamed.PanelHideAnimationListener;
import unnamed.ProjectAdapter;

public class SearchProjectFragment extends DamaiSuperFragment {
    /**
     * Page numbers start at 1. applyCitySelection puts it back to 1, and getNextPageData sends
     * whatever value the field currently holds.
     */
    private int pageIndex = 1;
    private String searchKey;
    /**
     * Stays 0 until a city is chosen, so the first request from onCreate is sent with city id 0.
     */
    private int cityId;
    private String cityName;
    /**
     * Both are set to null by applyCitySelection when the city changes.
     */
    public List<ProjectListItem> projects;
    public ProjectAdapter adapter;
    private int panelWidth;
    private View panelView;
    private int offset;
    private TextView titleView;
    public ListView projectListView;
    private Button cityButton;
    private Button confirmButton;
    /**
     * True while the city panel is open.
     */
    public boolean showBanBian;
    private CheckImage checkImage;
    private List<City> cities;
    /**
     * An index into cities, read by applyCitySelection; it must lie within the list's range.
     */
    private int selectedCityIndex = 0;
    private LinearLayout cityContainer;
    private FragmentManager fragmentManager;
    private boolean initialized = false;

    // accessors used by the listener and handler classes
    public static void setCityId(SearchProjectFragment fragment, int cityId) { fragment.cityId = cityId; }
    public static void setCityName(SearchProjectFragment fragment, String cityName) { fragment.cityName = cityName; }
    public static FragmentManager getManager(SearchProjectFragment fragment) { return fragment.fragmentManager; }
    public static TextView getTitleView(SearchProjectFragment fragment) { return fragment.titleView; }
    public static int getPageIndex(SearchProjectFragment fragment) { return fragment.pageIndex; }
    public static void setPageIndex(SearchProjectFragment fragment, int pageIndex) { fragment.pageIndex = pageIndex; }
    public static void setOffset(SearchProjectFragment fragment, int offset) { fragment.offset = offset; }
    public static int getOffset(SearchProjectFragment fragment) { return fragment.offset; }
    public static CheckImage getCheckImage(SearchProjectFragment fragment) { return fragment.checkImage; }
    public static int getPanelWidth(SearchProjectFragment fragment) { return fragment.panelWidth; }
    public static View getPanelView(SearchProjectFragment fragment) { return fragment.panelView; }
    public static void setCities(SearchProjectFragment fragment, List cities) { fragment.cities = cities; }
    public static List getCities(SearchProjectFragment fragment) { return fragment.cities; }
    public static void setSelectedCityIndex(SearchProjectFragment fragment, int idx) { fragment.selectedCityIndex = idx; }
    public static LinearLayout getCityContainer(SearchProjectFragment fragment) { return fragment.cityContainer; }

    /**
     * Both handlers are created during field initialization, which runs before onCreate, so
     * getNextPageData already has projectHandler when onCreate calls it.
     */
    private Handler projectHandler = new ProjectSearchHandler(this);
    private Handler cityHandler = new CityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // The arguments must not be null, and they should carry "searchkey" as set by
        // SearchFragment.searchProject.
        searchKey = args.getString("searchkey");
        fragmentManager = this.getFragmentManager();
        this.getNextPageData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_project_fragment, container, false);
    }

    /**
     * Steps in order: tile the panel background (any failure is ignored), give the scroll view a
     * left padding of 20% of screen width rounded to nearest, wire the buttons, size the panel,
     * then request cities. For example, a width of 1080 px gives 216.5, which truncates to a
     * padding of 216.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.shadow_bg);
            View ba = this.getActivity().findViewById(R.id.cityPopupWindowBg);
            ba.setBackgroundDrawable(BigmapRep.createRepeater(ba.getWidth(), ba.getHeight(), bitmap));
        } catch (Exception e) {
        }
        ((ScrollView) this.getActivity().findViewById(R.id.scrollview))
                .setPadding((int) (DensityUtil.getScreenInfo(this.getActivity()).widthPixels * 0.20F + 0.5F), 0, 0, 0);
        // Created only once, so it survives when the fragment's view is rebuilt.
        if (checkImage == null) {
            checkImage = new CheckImage(this.getActivity());
        }
        cityButton = (Button) this.getActivity().findViewById(R.id.selectcityButton);
        confirmButton = (Button) this.getActivity().findViewById(R.id.confirmCityButton);
        ((TextView) this.getActivity().findViewById(R.id.search_keyword))
                .setText(searchKey);
        titleView = (TextView) this.getActivity().findViewById(
                R.id.searchProjectTitle);
        projectListView = (ListView) this.getActivity().findViewById(R.id.projectListView);
        cityButton.setOnClickListener(new CityButtonClickListener(this));
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(localDisplayMetrics);
        panelView = this.getActivity().findViewById(R.id.cityPopupWindow);
        // 80% of screen width, rounded to nearest. For example, 1080 px gives 864.5, which becomes
        // 864; showPanel slides the panel by this many pixels.
        panelWidth = (int) (localDisplayMetrics.widthPixels * 0.8F + 0.5F);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // This is the same view that showPanel makes visible; its touches go to
        // PanelTouchListener.
        this.getActivity().findViewById(2131165381)
                .setOnTouchListener(new PanelTouchListener(this));
        // Update city list async
        CommonController.getInstance().getCityList(getActivity(), cityHandler);
    }

    /**
     * Clears the container and then adds the cities, starting a new row whenever i % 3 is 0. For
     * example, seven cities give rows of 3, 3 and 1. An empty list leaves the container empty. An
     * exception stops the loop, leaves the rows built so far in place, and is swallowed.
     */
    public static void buildCityButtons(SearchProjectFragment fragment) {
        try {
            fragment.cityContainer = (LinearLayout) fragment.getActivity().findViewById(R.id.city_container);
            fragment.cityContainer.removeAllViews();
            int count = fragment.cities.size();
            LinearLayout rowLayout = null;
            int i = 0;
            while (i < count) {
                // three city buttons per row
                if (i % 3 == 0) {
                    rowLayout = new LinearLayout(fragment.getActivity());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowLayout.setLayoutParams(layoutParams);
                    fragment.cityContainer.addView(rowLayout);
                }
                View cityView = fragment.getActivity().getLayoutInflater().inflate(R.layout.city_item, null);
                TextView cityNameView = (TextView) cityView.findViewById(R.id.item_city);
                cityNameView.setText(fragment.cities.get(i).n);
                // Each name view is tagged "VenueFragment_Cityid" followed by the city id.
                cityNameView.setTag("VenueFragment_Cityid" + fragment.cities.get(i).i);
                // The city that matches the current cityId is shown with a light background and
                // white text; every other city is dark with grey text.
                if (fragment.cities.get(i).i == fragment.cityId) {
                    cityNameView.setBackgroundColor(Color.parseColor("#9EA5CA"));
                    cityNameView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    cityNameView.setBackgroundColor(Color.parseColor("#101010"));
                    cityNameView.setTextColor(Color.parseColor("#9A9A9A"));
                }
                // Each listener gets this city's position i in the cities list.
                cityView.setOnClickListener(new CityClickListener(fragment, i));
                rowLayout.addView(cityView);
                i = i + 1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * cities must be loaded and selectedCityIndex must be in range; otherwise get throws. Paging
     * is reset before the fetch so the new city starts again at page 1 with offset 0. The panel is
     * closed last.
     */
    public static void applyCitySelection(SearchProjectFragment fragment) {
        City selectedCity = fragment.cities.get(fragment.selectedCityIndex);
        fragment.cityId = selectedCity.i;
        fragment.cityName = selectedCity.n;
        fragment.projects = null;
        fragment.adapter = null;
        fragment.pageIndex = 1;
        fragment.offset = 0;
        fragment.getNextPageData();
        fragment.hideHalf();
    }

    public static void showPanel(SearchProjectFragment fragment) {
        if (!fragment.showBanBian) {
            fragment.showBanBian = true;
            fragment.getActivity().findViewById(2131165381).setVisibility(View.VISIBLE);
            fragment.getActivity().findViewById(R.id.cityPopupWindowBg).setVisibility(View.VISIBLE);
            // Slides the panel left by panelWidth over 400 ms. Because of the showBanBian guard,
            // calling this again while the panel is open does nothing.
            TranslateAnimation animation = new TranslateAnimation(0.0F, -fragment.panelWidth, 0.0F, 0.0F);
            animation.setDuration(400L);
            animation.setAnimationListener(new PanelShowAnimationListener(fragment));
            fragment.panelView.startAnimation(animation);
        }
    }

    public void hideHalf() {
        if (this.showBanBian) {
            this.showBanBian = false;
            // Runs the slide from -panelWidth back to 0 over 250 ms. Fill-after keeps the end
            // position, and the panel padding is reset to zero just before the animation starts.
            TranslateAnimation animation = new TranslateAnimation(-this.panelWidth, 0.0F, 0.0F, 0.0F);
            animation.setDuration(250L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new PanelHideAnimationListener(this));
            this.panelView.setPadding(0, 0, 0, 0);
            this.panelView.startAnimation(animation);
        }
    }

    public void getNextPageData() {
        // Pages hold 10 items each. This method does not change pageIndex; it requests whatever
        // page the field currently names.
        CommonController.getInstance().searchProjects(this.searchKey, this.cityId, this.pageIndex, 10, this.getActivity(), this.projectHandler);
    }
}
