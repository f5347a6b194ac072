/*
 * Full-screen filter picker for a category list. It shows an optional sub-category row above city
 * rows, lets the user choose a city, area and sub-category, and hands the choice back with
 * setResult. City data comes from the mtop city request, or, when the caller passes
 * requestCity=false, from the copy CategoryUtil saved; each successful display saves the data
 * again. Each selection change that the adapter reports through impl starts a count-only project
 * request, and its total fills the "(N个项目)" label on the finish button. mIsRequestCity is cleared
 * once city data is shown and is returned as requestCityData on both exit paths.
 */
package cn.ixtanix.category.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryCityBean;
import cn.ixtanix.category.bean.CategoryCityDataHolder;
import cn.ixtanix.category.bean.CategoryProjectBean;
import cn.ixtanix.category.bean.CategoryTypeBean;
import cn.ixtanix.category.helper.CategoryCityRequestImpl;
import cn.ixtanix.category.helper.CategoryUtil;
import cn.ixtanix.category.net.CategoryApi;
import cn.ixtanix.category.net.CategoryCityRequest;
import cn.ixtanix.category.net.CategoryRequest;
import cn.ixtanix.category.ui.adapter.CategoryCityAdapter;
import cn.ixtanix.category.ut.CategoryUTHelper;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.widget.DMProgressDialog;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CategoryCityActivity extends CategoryCityBaseActivity implements View.OnClickListener {

    private LinearLayout mRootLayout;
    private View mTransView;
    private TextView mTvReset;
    protected ResponseErrorPage mErrorPage;
    protected DMProgressDialog progressDialog;
    private LinearLayout mFinishLayout;
    private TextView mTvFinishCount;

    /**
     * A null selection means none was passed in and keeps its key out of the result intent. The
     * empty string left by a reset is still sent.
     */
    private String mSelectCity;
    private String mSelectArea;
    private String mSubCategoryId;

    private IRecyclerView mRecyclerView;
    private CategoryCityAdapter mAdapter;

    /**
     * Row models behind the adapter. The adapter is built with this same list, so
     * returnCategoryCity refills it in place and then notifies.
     */
    private List<CategoryCityDataHolder> mDataHolderList=new ArrayList<>();

    /**
     * Project count for the current selection: -1 after a failed count request, 0 after a reset.
     */
    private int mFilterCount;

    private String mCategoryId;
    private String mCategoryName;
    /**
     * Parcelable passed in as categoryType. When it is present, its subcategories produce the
     * sub-category row, and its id and name are used instead of categoryTypeId.
     */
    private CategoryTypeBean mCategoryType;
    private String mStartDate;
    private String mEndDate;
    /**
     * The date filter is copied from the caller and sent unchanged with every count request.
     */
    private int mDateType;

    /**
     * 是否需要请求城市列表
     */
    private boolean mIsRequestCity=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activiy_city);
        setDamaiUTKey(CategoryUTHelper.getInstance().getCategoryBuilder()); // ut
        // initData must run before initView, because the adapter and the count label are built
        // from the extras. initRequest runs last because it fills the adapter.
        initData();
        initView();
        initRequest();
    }




    /**
     * Reads the launch extras. With no intent or no extras, every field keeps its default,
     * including mIsRequestCity=true. cityArea is read only when cityName is present, and it
     * defaults to "".
     */
    private void initData(){
        Intent intent=getIntent();
        if(intent==null){
            return;
        }
        Bundle bundle=intent.getExtras();
        if(bundle==null){
            return;
        }
        if(bundle.containsKey("cityName")){
            mSelectCity=bundle.getString("cityName");
            mSelectArea=bundle.getString("cityArea","");
        }
        if(bundle.containsKey("categoryType")){
            mCategoryType = bundle.getParcelable("categoryType");
            if(mCategoryType!=null){
                mCategoryId=mCategoryType.id;
                mCategoryName=mCategoryType.name;
            }
        }else {
            mCategoryId=bundle.getString("categoryTypeId","");
        }
        if(bundle.containsKey("subcategoryId")){
            mSubCategoryId=bundle.getString("subcategoryId");
        }
        if(bundle.containsKey("filterCount")){
            mFilterCount=bundle.getInt("filterCount");
        }
        // Defaults to true, so a caller that leaves out requestCity makes the screen fetch cities
        // from the network.
        mIsRequestCity=bundle.getBoolean("requestCity", true);

        mDateType=bundle.getInt("dateType", 0);
        mStartDate=bundle.getString("startDate","");
        mEndDate=bundle.getString("endDate","");

    }

    public void initView(){
        mRootLayout = (LinearLayout) findViewById(R.id.ll_root);
        mTransView = findViewById(R.id.trans_view);
        mTransView.setOnClickListener(this);
        initBottomView();
        initRecyclerView();
    }

    private void initBottomView() {
        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mFinishLayout = (LinearLayout) findViewById(R.id.ll_finish);
        mTvFinishCount = (TextView) findViewById(R.id.tv_finish_count);
        updateFilterCountView(mFilterCount);
        mTvReset.setOnClickListener(this);
        mFinishLayout.setOnClickListener(this);
    }

    private void initRecyclerView(){
        mRecyclerView= (IRecyclerView) findViewById(R.id.irc);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the starting selection and category name from the extras. Later
        // selections come back through impl.
        mAdapter=new CategoryCityAdapter(this,mDataHolderList,mCategoryName,mSelectCity,mSelectArea,mSubCategoryId);
        mAdapter.setUpdateListener(impl);
        mRecyclerView.setAdapter(mAdapter);
        // Refresh and load-more are off and the footer is hidden, because this list is filled in
        // one go and never paged.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setIsAutoToDefault(false);
        mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
    }



    /**
     * The error page's retry calls this again. The network is used while mIsRequestCity is still
     * true, that is, until a non-empty city list has been shown.
     */
    private void initRequest(){
        if(mIsRequestCity){
            startProgressDialog();
            getCategoryCityRequest();
        }else {
            // If the saved copy is null or holds no cities, returnCategoryCity shows the error
            // page.
            returnCategoryCity(CategoryUtil.getCityData(this));
        }
    }

    /**
     * Turns a city response into rows. Null or empty data counts as an error even when the call
     * succeeded (code "SUCCESS"), and in that case the previous rows are kept.
     */
    public void returnCategoryCity(CategoryCityBean categoryCity) {
        if (categoryCity == null) {
            onNetError("SUCCESS", "网络异常，请重新请求", CategoryApi.CATEGORY_CITY_API);
        } else {
            int size = StringUtil.getListSize(categoryCity.data);
            if (size == 0) {
                onNetError("SUCCESS", "网络异常，请重新请求", CategoryApi.CATEGORY_CITY_API);
            }else {
                // Cleared only here, after non-empty data, so retries read the saved copy and the
                // caller receives requestCityData=false.
                mIsRequestCity=false;
                mDataHolderList.clear();
                if(mCategoryType!=null && StringUtil.getListSize(mCategoryType.subcategories)>0){
                    // 1: sub-category row
                    CategoryCityDataHolder mTypeDataHolder=new CategoryCityDataHolder(1);
                    mTypeDataHolder.mTypeBean=mCategoryType;
                    mDataHolderList.add(mTypeDataHolder);
                }
                // mLinePos counts city rows only. When a sub-category row is in front, city i sits
                // at index i+1 of mDataHolderList.
                for(int i=0;i<size;i++){
                    // 0: city row
                    CategoryCityDataHolder dataHolder=new CategoryCityDataHolder(0);
                    dataHolder.mCityBean=categoryCity.data.get(i);
                    dataHolder.mLinePos=i;
                    mDataHolderList.add(dataHolder);
                }

                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                // Saved after every successful display, even when the data came from the saved
                // copy.
                CategoryUtil.saveCityData(this,categoryCity);
            }
        }
    }

    /**
     * Receives the total from a count request, or -1 when it fails.
     */
    public void returnProjectCount(int count){
        mFilterCount=count;
        updateFilterCountView(count);
    }

    /**
     * The count is hidden only when it is not positive and neither a sub-category nor a city is
     * selected. With a selection, any count, zero included, is shown as "(N个项目)".
     */
    private void updateFilterCountView(int count) {
        if(count<=0){
            if(TextUtils.isEmpty(mSubCategoryId) && TextUtils.isEmpty(mSelectCity)){
                mTvFinishCount.setVisibility(View.GONE);
            }else {
                mTvFinishCount.setVisibility(View.VISIBLE);
                mTvFinishCount.setText("(" + count + "个项目)");
            }

        }else {
            mTvFinishCount.setVisibility(View.VISIBLE);
            mTvFinishCount.setText("(" + count + "个项目)");
        }
    }

    /**
     * Passes straight to onResponseError. extra is the city API name, or "apiName:" plus that name
     * when the request itself fails.
     */
    public void onNetError(String errorCode, String errorMsg,String extra) {
        onResponseError(errorCode, errorMsg,extra);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.trans_view == id) {
            // A tap on trans_view is handled the same as back.
            onBackPressed();
        } else if (R.id.tv_reset == id) {
            UTHelper.getInstance().reportClick(CategoryUTHelper.getInstance().getFilterResetClickBuild(mCategoryName));
            // Reset only clears local state and the adapter's selection. No count request is made,
            // and nothing is returned until finish is tapped.
            mSelectCity = "";
            mSelectArea = "";
            mSubCategoryId = "";
            mFilterCount = 0;
            updateFilterCountView(mFilterCount);
            if(mAdapter!=null){
                mAdapter.clearSelectData();
                mAdapter.notifyDataSetChanged();
            }
        } else if (R.id.ll_finish == id) {
            UTHelper.getInstance().reportClick(CategoryUTHelper.getInstance().getFilterSubmitClickBuild(mCategoryName,mFilterCount));
            Intent in = new Intent();
            // cityArea is sent only when cityName is non-null.
            if (mSelectCity != null) {
                in.putExtra("cityName", mSelectCity);
                in.putExtra("cityArea", mSelectArea);
            }
            if (mSubCategoryId != null) {
                in.putExtra("subCategoryId", mSubCategoryId);
            }
            in.putExtra("filterCount",mFilterCount);
            in.putExtra("requestCityData",mIsRequestCity);
            setResult(RESULT_OK, in);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back still returns RESULT_OK, but only with requestCityData, so selections made on this
        // screen are dropped.
        Intent intent = new Intent();
        intent.putExtra("requestCityData",mIsRequestCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    //---------------net request -----------
    public void getCategoryCityRequest() {
        // The listener captures the "apiName:<name>" text and passes it to the error page on
        // failure. Success removes any error page first, and returnCategoryCity can show a new one
        // if the data is empty.
        CategoryCityRequest cityRequest = new CategoryCityRequest();
        final StringBuilder builder = new StringBuilder();
        builder.append("apiName:" + cityRequest.getApiName());
        DMMtopRequestListener listener = new DMMtopRequestListener<CategoryCityBean>(CategoryCityBean.class) {
            @Override
            public void onSuccess(CategoryCityBean categoryCityBean) {
                stopProgressDialog();
                onResponseSuccess();
                returnCategoryCity(categoryCityBean);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                stopProgressDialog();
                onNetError(errorCode, errorMsg, builder.toString());
            }
        };
        cityRequest.request(listener);
    }

    /**
     * Requests a count only: page 1 with pageSize "0", and only the response's total is used.
     * Category and dates come from the launch extras, while sub-category and city come from the
     * current selection. The city id is read fresh from shared preferences.
     */
    public void getProjectCountRequest(String subcategoryId, String cityName) {
        DMMtopRequestListener listener = new DMMtopRequestListener<CategoryProjectBean>(CategoryProjectBean.class) {

            @Override
            public void onSuccess(CategoryProjectBean categoryBean) {
                // No dialog is started for this request, and stopProgressDialog does nothing while
                // progressDialog is null.
                stopProgressDialog();
                if (categoryBean != null) {
                   returnProjectCount(categoryBean.total);
                }else {
                    returnProjectCount(-1);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                stopProgressDialog();
               returnProjectCount(-1);
            }
        };
        CategoryRequest categoryRequest = new CategoryRequest();
        categoryRequest.currentCityId = DamaiShareperfence.getCityId();
        categoryRequest.cityOption = 0;
        categoryRequest.channel = "10001";
        categoryRequest.returnItemOption = "3";
        categoryRequest.categoryId = mCategoryId;
        categoryRequest.subcategoryId = subcategoryId;
        categoryRequest.dateType=mDateType;
        categoryRequest.startDate=mStartDate;
        categoryRequest.endDate=mEndDate;
        categoryRequest.sortType = 3;
        categoryRequest.pageIndex = 1;
        categoryRequest.pageSize = "0";
        categoryRequest.cityName = cityName;
        categoryRequest.request(listener);
    }

    //----loading------
    public void startProgressDialog() {
        // Creates the dialog lazily and reuses it until stopProgressDialog sets it to null. The
        // dismiss listener does nothing, and nothing is shown while the activity is finishing.
        if (!this.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new DMProgressDialog(this).createDialog();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
            progressDialog.show();
        }
    }

    public void stopProgressDialog() {
        // Dropping the reference after dismiss makes the next start build a new dialog. While the
        // activity is finishing, the dialog is left untouched.
        if (!this.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    //--错误页面-------
    protected void onResponseError(String errorCode, String errorMsg, String extra) {
        // A new page is built only when there is none, or the old one is hidden and detached.
        // Otherwise the current page stays and the new code and message are not shown.
        if (mErrorPage == null || (!mErrorPage.isShown() && mErrorPage.getParent() == null)) {
            mErrorPage = new ResponseErrorPage(this, errorCode, errorMsg, extra);
            mErrorPage.hideTitle();
            mErrorPage.setRefreshListener(new ResponseErrorPage.ErrorRefreshListener() {
                @Override
                public void handleError(int errorType) {
                    // Retry runs initRequest, which picks the network or the saved copy according
                    // to mIsRequestCity.
                    initRequest(); // 重新请求
                }
            });
            if (mRootLayout instanceof LinearLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mErrorPage.setLayoutParams(params);
                // Inserted at index 0, before the list, at match_parent size.
                mRootLayout.addView(mErrorPage, 0);
            } else if (mRootLayout instanceof ViewGroup) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mRootLayout.addView(mErrorPage, params);
            }
        }
    }

    /**
     * Removes the error page and drops the reference, so a later error creates a fresh one. Any
     * exception is printed and ignored.
     */
    protected void onResponseSuccess() {
        try {
            if (mErrorPage != null) {
                mErrorPage.setVisibility(View.GONE);
                if (mRootLayout instanceof ViewGroup) {
                    mRootLayout.removeView(mErrorPage);
                }
                mErrorPage = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //--listener
    protected CategoryCityRequestImpl impl=new CategoryCityRequestImpl() {
        @Override
        public void updateCityView(String cityName, String cityArea, String subCategoryId) {
            mSelectCity=cityName;
            mSelectArea=cityArea;
            mSubCategoryId=subCategoryId;
            if(TextUtils.isEmpty(mSubCategoryId) && TextUtils.isEmpty(mSelectCity)){
                mFilterCount = 0;
                mTvFinishCount.setVisibility(View.GONE);
            }else {
                getProjectCountRequest(mSubCategoryId,mSelectCity);
            }
        }
    };
}
