/*
 * Renders one row of the city filter panel: a title plus a FlowLayout of equal-sized text cells,
 * either the cities of one area or the subcategories of a category. The owning adapter first sets
 * the current selection with setSelectCityData or setSelectTypeData. It then calls handlerCityView
 * or handlerTypeView, which rebuild the cells, highlight the one matching the selection and wire
 * taps to the shared CategoryCityImpl. Each tap updates this holder's copy of the selection before
 * calling back, and the callback decides the final state.
 */
package cn.ixtanix.category.ui.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryTypeBean;
import cn.ixtanix.category.bean.CityInfoBean;
import cn.ixtanix.category.bean.SubCategory;
import cn.ixtanix.category.helper.CategoryCityImpl;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

public class CategoryCityViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private LayoutInflater mInflater;

    private TextView mTvCityTypeName;
    private FlowLayout mCityLayout;
    private int mWidth;
    private int mHeight;

    private CategoryCityImpl mCityImpl;

    private String mSelectCityName;
    private String mSelectCityArea;
    /**
     * Replaced by setSelectTypeData on each bind; null means no subcategory cell is highlighted.
     */
    private String mSelectCategoryId = "";

    public CategoryCityViewHolder(Context context, LayoutInflater inflater) {
        // Inflating with a null parent leaves the item without RecyclerView layout params, so full
        // width and wrap-content height are set explicitly.
        super(inflater.inflate(R.layout.category_city_item, null));

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                                                         RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mInflater = inflater;
        mContext = context;

        initData();
        initView(itemView);
    }

    private void initView(View view) {

        mTvCityTypeName = (TextView)view.findViewById(R.id.tv_city_type_name);
        mCityLayout = (FlowLayout)view.findViewById(R.id.fl_add_city);
        mCityLayout.setSingleLine(false);
    }

    private void initData() {
        // Each cell is one third of the screen width minus 94dp, and its height is half its width.
        // For example, a 1080px screen at density 3 gives (1080 - 282) / 3 = 266px wide and 266 *
        // 4 / 8 = 133px high.
        mWidth = (DensityUtil.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 94)) / 3;
        mHeight = mWidth * 4 / 8;
    }

    public void setCategoryImpl(CategoryCityImpl impl) {
        mCityImpl = impl;
    }

    public void setSelectCityData(String cityName, String cityArea) {
        mSelectCityName = cityName;
        mSelectCityArea = cityArea;
    }

    public void setSelectTypeData(String categoryId) {
        mSelectCategoryId = categoryId;
    }

    public void handlerCityView(final int line, final CityInfoBean bean) {
        if (bean == null) {
            return;
        }
        mTvCityTypeName.setText(bean.area);
        // Old cells are removed first because holders are recycled across rows with different city
        // lists.
        mCityLayout.removeAllViews();
        final int size = StringUtil.getListSize(bean.cities);
        for (int i = 0; i < size; i++) {

            View view = mInflater.inflate(R.layout.category_city_item_name, null);

            final TextView mTvCityName = (TextView)view.findViewById(R.id.tv_city_name);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)mTvCityName.getLayoutParams();
            param.width = mWidth;
            param.height = mHeight;
            mTvCityName.setLayoutParams(param);
            mCityLayout.addView(view);
            final String cityName = bean.cities.get(i);
            mTvCityName.setText(cityName);
            mTvCityName.setTag(i);
            // A cell with a null name is still shown, but it gets no click handler and keeps
            // whatever style the inflated layout gives it.
            if (cityName != null) {
                mTvCityName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer indexTag = (Integer)view.getTag();
                        if (mCityImpl != null) {
                            setSelectCityData(cityName, bean.area);
                            // first is false here, so the adapter treats the call as a user tap
                            // and toggles the selection.
                            mCityImpl.updateCityView((TextView)view, cityName, bean.area, line + "_" + indexTag, false);
                        }
                    }
                });
                // A match needs both name and area, since the adapter treats the same name under
                // another area as a different choice.
                if (mSelectCityName != null && mSelectCityArea != null && mSelectCityName.equals(cityName)
                    && mSelectCityArea.equals(bean.area)) {
                    mTvCityName.setBackgroundResource(R.drawable.bg_border_corner_all_ffe7ef);
                    mTvCityName.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                    if (mCityImpl != null) {
                        // Reported with first set to true so the adapter records this cell as the
                        // highlighted one, to restyle it on the next tap, without changing the
                        // selection or reporting a click.
                        mCityImpl.updateCityView(mTvCityName, cityName, bean.area, line + "_" + i, true);
                    }
                } else {
                    mTvCityName.setBackgroundResource(R.drawable.bg_border_corner_all_f5);

                    mTvCityName.setTextColor(ContextCompat.getColor(mContext, R.color.color_111111));
                }
            }
        }
    }

    private void updateTypeId(String id) {
        mSelectCategoryId = id;
    }

    public void handlerTypeView(final CategoryTypeBean bean) {
        if (bean == null) {
            return;
        }
        mTvCityTypeName.setText("子类");
        mCityLayout.removeAllViews();
        // Null entries are skipped, but i still counts them, so the position sent on a tap is the
        // index in the full subcategories list.
        for (int i = 0; i < StringUtil.getListSize(bean.subcategories); i++) {
            final SubCategory subCategory = bean.subcategories.get(i);
            if (subCategory == null) {
                continue;
            }

            View view = mInflater.inflate(R.layout.category_city_item_name, null);

            final TextView mTvTyeName = (TextView)view.findViewById(R.id.tv_city_name);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)mTvTyeName.getLayoutParams();
            param.width = mWidth;
            param.height = mHeight;
            mTvTyeName.setLayoutParams(param);
            mCityLayout.addView(view);
            mTvTyeName.setText(subCategory.name);
            // Unlike city cells, the tag is the SubCategory itself, which the click handler reads
            // back.
            mTvTyeName.setTag(subCategory);
            final int finalI = i;
            mTvTyeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubCategory tagBean = (SubCategory)view.getTag();
                    if (tagBean != null && mCityImpl != null) {
                        updateTypeId(tagBean.id);
                        mCityImpl.updateTypeView((TextView)view, tagBean, finalI, false);
                    }
                }
            });
            if (mSelectCategoryId != null && mSelectCategoryId.equals(subCategory.id)) {
                mTvTyeName.setBackgroundResource(R.drawable.bg_border_corner_all_ffe7ef);
                mTvTyeName.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                if (mCityImpl != null) {
                    // Lets the adapter record the highlighted cell, as for cities.
                    mCityImpl.updateTypeView(mTvTyeName, subCategory, i, true);
                }
            } else {
                mTvTyeName.setBackgroundResource(R.drawable.bg_border_corner_all_f5);
                mTvTyeName.setTextColor(ContextCompat.getColor(mContext, R.color.color_111111));
            }
        }
    }
}
