/*
 * Drives a filter panel in a RecyclerView where rows of type 0 list the cities of one area and
 * rows of type 1 list subcategories, both drawn by CategoryCityViewHolder. The adapter owns the
 * current selection of city name, area and subcategory id, and onBindViewHolder pushes it into
 * each holder. Holders report taps back through the shared impl callback, which toggles the
 * selection, restyles the tapped cell, reports the click and forwards the new values to the
 * listener from setUpdateListener. clearSelectData only resets the fields, so rows show the change
 * once they are rebound.
 */
package cn.ixtanix.category.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryCityDataHolder;
import cn.ixtanix.category.bean.SubCategory;
import cn.ixtanix.category.helper.CategoryCityImpl;
import cn.ixtanix.category.helper.CategoryCityRequestImpl;
import cn.ixtanix.category.ui.viewholder.CategoryCityViewHolder;
import cn.ixtanix.category.ut.CategoryUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;

import java.util.List;

public class CategoryCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CategoryCityDataHolder> mDataList;
    private String mSelectCityArea;
    private String mSelectCityName;
    private String mSelectSubCategoryId;
    private Context mContext;
    private TextView mCityView;
    private TextView mTypeView;
    private String mCategoryName;
    private CategoryCityRequestImpl mRequestImpl;

    /**
     * Shared by every holder. mCityView and mTypeView hold the one currently highlighted cell of
     * each kind: each call first resets the old cell's style, then remembers the new view. Calls
     * with first set to true come from binding an already selected cell, so they only record the
     * view and neither change the selection nor report a click.
     */
    private CategoryCityImpl impl = new CategoryCityImpl() {
        @Override
        public void updateCityView(TextView tv, String cityName, String area, String pos, boolean first) {
            if (mCityView != null) {
                setViewUnSelect(mCityView);
            }
            if (tv != null) {
                mCityView = tv;
                // A user tap toggles the selection. Tapping the selected city in the selected area
                // clears city and area to empty strings and leaves the cell unstyled. The same
                // name in another area switches to that area. Any other city, or a tap with no
                // prior selection, selects the tapped one. The subcategory id is kept in every
                // case.
                if (!first && cityName != null && area != null) {
                    if (mSelectCityArea != null && mSelectCityName != null) {
                        if (mSelectCityName.equals(cityName)) {
                            if (mSelectCityArea.equals(area)) {
                                updateSelectCity("", "", mSelectSubCategoryId);
                            } else {
                                setViewSelect(mCityView);
                                updateSelectCity(mSelectCityName, area, mSelectSubCategoryId);
                            }
                        } else {
                            setViewSelect(mCityView);
                            updateSelectCity(cityName, area, mSelectSubCategoryId);
                        }
                    } else {
                        setViewSelect(mCityView);
                        updateSelectCity(cityName, area, mSelectSubCategoryId);
                    }
                    UTHelper.getInstance().reportClick(CategoryUTHelper.getInstance().getFilterCityClickBuild(mCategoryName
                        , cityName, pos));
                }
            }
        }

        @Override
        public void updateTypeView(TextView tv, SubCategory categoryBean, int pos, boolean first) {
            if (mTypeView != null) {
                setViewUnSelect(mTypeView);
            }
            if (tv != null) {
                mTypeView = tv;
                // Tapping the selected subcategory again clears the id to an empty string, and any
                // other one becomes selected; city and area stay unchanged.
                if (!first && categoryBean != null) {
                    if (mSelectSubCategoryId != null && mSelectSubCategoryId.equals(categoryBean.id)) {
                        updateSelectCity(mSelectCityName, mSelectCityArea, "");
                    } else {
                        setViewSelect(mTypeView);
                        updateSelectCity(mSelectCityName, mSelectCityArea, categoryBean.id);
                    }

                    UTHelper.getInstance().reportClick(CategoryUTHelper.getInstance().getFilterTypeClickBuild(
                        mCategoryName, categoryBean.name, pos));
                }
            }
        }

        // Every selection change goes through here: all three values are stored, then the
        // listener, if set, receives the full set rather than only the changed part.
        private void updateSelectCity(String cityName, String cityArea, String subCategoryId) {
            mSelectCityName = cityName;
            mSelectCityArea = cityArea;
            mSelectSubCategoryId = subCategoryId;
            if (mRequestImpl != null) {
                mRequestImpl.updateCityView(cityName, cityArea, subCategoryId);
            }
        }
    };

    public CategoryCityAdapter(Context context, List<CategoryCityDataHolder> dataList, String categoryName,
                               String cityName, String cityArea, String subCategoryId) {
        mContext = context;
        mDataList = dataList;
        mCategoryName = categoryName;
        mSelectCityName = cityName;
        mSelectCityArea = cityArea;
        mSelectSubCategoryId = subCategoryId;
    }

    public void setUpdateListener(CategoryCityRequestImpl impl) {
        mRequestImpl = impl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Both known types use the same holder class and share impl; the row type only decides
        // which handler runs at bind time. Any other type yields null, which onBindViewHolder
        // skips.
        switch (viewType) {
            case 0:
                holder = new CategoryCityViewHolder(mContext, inflater);
                ((CategoryCityViewHolder)holder).setCategoryImpl(impl);
                break;
            case 1:
                holder = new CategoryCityViewHolder(mContext, inflater);
                ((CategoryCityViewHolder)holder).setCategoryImpl(impl);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        CategoryCityDataHolder cityDataHolder = mDataList.get(position);
        // The selection is handed to the holder before the handler runs, because the handler
        // compares each cell against it to pick the highlighted style.
        switch (cityDataHolder.mType) {
            case 0:
                ((CategoryCityViewHolder)holder).setSelectCityData(mSelectCityName, mSelectCityArea);
                ((CategoryCityViewHolder)holder).handlerCityView(cityDataHolder.mLinePos, cityDataHolder.mCityBean);
                break;
            case 1:
                ((CategoryCityViewHolder)holder).setSelectTypeData(mSelectSubCategoryId);
                ((CategoryCityViewHolder)holder).handlerTypeView(cityDataHolder.mTypeBean);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the data holder, so it must be 0 or 1 for a holder to
        // be created.
        return mDataList.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(mDataList);
    }

    /**
     * Returns the adapter's own list, so a caller that changes it must notify the adapter
     * afterwards.
     */
    public List<CategoryCityDataHolder> getData() {
        return mDataList;
    }

    /**
     * Uses null rather than empty strings, and holders treat null as nothing selected. Nothing is
     * redrawn here.
     */
    public void clearSelectData() {
        mSelectCityName = null;
        mSelectCityArea = null;
        mSelectSubCategoryId = null;
    }

    /**
     * These are the same highlighted and plain styles that CategoryCityViewHolder applies inline
     * while binding, so both places must change together.
     */
    private void setViewSelect(TextView view) {
        view.setBackgroundResource(R.drawable.bg_border_corner_all_ffe7ef);
        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
    }

    private void setViewUnSelect(TextView view) {
        view.setBackgroundResource(R.drawable.bg_border_corner_all_f5);
        view.setTextColor(ContextCompat.getColor(mContext, R.color.color_111111));
    }
}
