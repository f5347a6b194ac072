/*
 * Adapter for the sport category grid. Each cell is inflated once and reused, with a ViewHolder
 * stored as its tag. When the expand button is enabled, the cell at the position fixed in the
 * constructor is drawn as that button instead of its category. Its text and selected state come
 * from mIsExpanded. Every other cell shows the category's image URL and name. The setters only
 * store flags, and cells pick up the new values the next time getView binds them.
 */
package cn.ixtanix.sport.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.sport.R;
import cn.ixtanix.sport.bean.SportCategoryListBean;

import cn.ixtanix.common.util.ImageLoaderUtils;

import java.util.List;

public class SportCategoryAdapter extends BaseAdapter {

    private static final String TAG = SportCategoryAdapter.class.getSimpleName();
    private Context mContext;

    //数据源
    private List<SportCategoryListBean.SportsCategoryBean> mSportsCategoryList;

    //是否显示展开按钮
    private boolean mIsDisplayExpandableBtn;
    //是否展开
    private boolean mIsExpanded;
    //展开按钮所处的位置
    private int mPositionExpandableBtn;
    //展开的图片指示
    private Drawable mExpandIndicatorDrawable;
    //展开按钮的文字
    private String mExpandIndicatorText;
    //收起按钮的文字
    private String mUnExpandIndicatorText;

    public SportCategoryAdapter(Context c, List<SportCategoryListBean.SportsCategoryBean> sportsCategoryList, boolean isDisplayExpandableBtn, int positionExpandableBtn) {
        mContext = c;
        mSportsCategoryList = sportsCategoryList;
        // The indicator drawable and both button texts are loaded once here and shared by every
        // bind.
        mExpandIndicatorDrawable = mContext.getResources().getDrawable(R.drawable.bg_sports_category_expand_btn);
        mExpandIndicatorText = mContext.getResources().getString(R.string.more);
        mUnExpandIndicatorText = mContext.getResources().getString(R.string.str_put_away);
        mIsDisplayExpandableBtn = isDisplayExpandableBtn;
        mPositionExpandableBtn = positionExpandableBtn;
    }

    public void setIsDisplayExpandableBtn(boolean isDisplayExpandableBtn) {
        mIsDisplayExpandableBtn = isDisplayExpandableBtn;
    }

    public void setIsExpanded(boolean isExpanded){
        mIsExpanded = isExpanded;
    }

    @Override
    public int getCount() {
        if (mSportsCategoryList != null) {
            return mSportsCategoryList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mSportsCategoryList != null) {
            // Positions come from the list view within getCount, so this index stays inside the
            // list.
            return mSportsCategoryList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled cell already carries its holder in its tag, so the layout is inflated and its
        // views looked up only when no view is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sports_category, parent, false);
            holder.iv_item_category = (ImageView) convertView.findViewById(R.id.iv_item_category);
            holder.tv_item_category = (TextView) convertView.findViewById(R.id.tv_item_category);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //数据的更新操作
        SportCategoryListBean.SportsCategoryBean itemData = (SportCategoryListBean.SportsCategoryBean) getItem(position);
        if (itemData != null) {
            initItemData(holder, itemData, position);
        }

        return convertView;
    }

    private void initItemData(ViewHolder holderView, final SportCategoryListBean.SportsCategoryBean data, final int position) {
        final String imgUrl = data.getImg();
        final String name = data.getName();
        // With the button enabled and its position set to 7, cell 7 ignores its own category data.
        // It shows the "more" text while collapsed and the "put away" text while expanded.
        if (mIsDisplayExpandableBtn && position == mPositionExpandableBtn) {
            //展开按钮
            holderView.iv_item_category.setImageDrawable(mExpandIndicatorDrawable);
            // The image's selected state follows mIsExpanded, so the drawable can change its look
            // without another image being set.
            holderView.iv_item_category.setSelected(mIsExpanded);
            if(!mIsExpanded){
                holderView.tv_item_category.setText(mExpandIndicatorText);
            } else {
                holderView.tv_item_category.setText(mUnExpandIndicatorText);

            }
        } else {
            ImageLoaderUtils.display(mContext, holderView.iv_item_category, imgUrl);
            if (!TextUtils.isEmpty(name)) {
                holderView.tv_item_category.setText(name);
            } else {
                // An empty name still sets an empty string, so a reused cell never keeps the
                // previous category's name.
                holderView.tv_item_category.setText("");
            }
        }
    }

    /**
     * Caches the image and text views of one cell between binds.
     */
    public static class ViewHolder {
        public ImageView iv_item_category;
        public TextView tv_item_category;
    }
}
