/*
 * Turns one light-card bean into RecyclerView rows: a title row first, then one row per item.
 * setData rebuilds the row list and refreshes. getItemViewType and onCreateViewHolder pick a
 * layout from each row's type, and onBindViewHolder fills the views and attaches a click-tracking
 * params object as a view tag. One shared click listener reads that tag back, reports the click
 * and navigates to the tag's schema, so a row must be bound before a click on it can be handled.
 * The card bean and card position that setData stores are also read during every bind.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageLight;
import cn.ixtanix.homepage.bean.HomePageLightItem;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LightInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType; each DataHolder carries exactly one of them.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private Activity mActivity;
    /**
     * Rows in display order; when the list is not empty, index 0 is the title row, so item rows
     * sit at positions 1 to n.
     */
    private List<DataHolder> mDatas = new ArrayList<>();
    private HomePageLight mHomePageLight;
    private int mCardPosition;

    public LightInnerAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * A null bean keeps the previous rows but still triggers a refresh. A bean with a null or
     * empty item list clears every row, including the title, so nothing is shown. For three items
     * the result is [title, item, item, item].
     */
    public void setData(HomePageLight homePageLight, int position) {
        if (homePageLight != null) {
            mHomePageLight = homePageLight;
            mCardPosition = position;
            mDatas.clear();
            int mItemSize = homePageLight.getItems() == null ? 0 :
                    homePageLight.getItems().size();
            if (mItemSize > 0) {
                for (HomePageLightItem item : homePageLight.getItems()) {
                    DataHolder dataHolder = new DataHolder(TYPE_ITEM);
                    dataHolder.mItem = item;
                    mDatas.add(dataHolder);
                }
                // The title row always sits at the top
                DataHolder titleDataHolder = new DataHolder(TYPE_TITLE);
                titleDataHolder.mSchema = homePageLight.getSchema();
                titleDataHolder.mSubtitle = homePageLight.getSubtitle();
                titleDataHolder.mMainTitle = homePageLight.getMainTitle();
                titleDataHolder.mMoreText = homePageLight.getMoreText();
                // Inserting at index 0 after the item loop shifts every item row down by one;
                // binding subtracts one to get back the item index.
                mDatas.add(0, titleDataHolder);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        if (viewType == TYPE_TITLE) {
            // Inflating with a null parent leaves the view without layout params, so the title row
            // is given full width and wrapped height here.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_category_title, null);
            view.setBackgroundColor(mActivity.getResources().getColor(R.color.color_ffffff));
            view.setLayoutParams(layoutParams);
            mHolder = new InnerTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_light_item, null);
            mHolder = new InnerItemViewHolder(view);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DataHolder dataHolder = mDatas.get(position);
        final UTPageCardClickParams pageCardClickParams = new UTPageCardClickParams();
        pageCardClickParams.setCardPosition(mCardPosition);
        // Reads the card bean stored by setData; rows only exist after a non-null bean was set, so
        // it is present whenever a row is bound.
        pageCardClickParams.setPageCardTitle(mHomePageLight.getMainTitle());
        if (dataHolder.mType == TYPE_TITLE) {
            ((InnerTitleViewHolder) holder).mMainTitle.setText(dataHolder.mMainTitle);
            ((InnerTitleViewHolder) holder).mSubtitle.setText(dataHolder.mSubtitle);
            ((InnerTitleViewHolder) holder).mTitleMore.setText(dataHolder.mMoreText);
            ((InnerTitleViewHolder) holder).mTitleMore.setVisibility(TextUtils.isEmpty(dataHolder
                    .mSchema) ? View.GONE : View.VISIBLE);
            // The title row's tag goes on the "more" text, which is the only view in that row with
            // the click listener; that text is hidden when the schema is empty.
            pageCardClickParams.setCityName("");
            pageCardClickParams.setItemTitle(dataHolder.mMainTitle);
            pageCardClickParams.setItemPosition(999);
            pageCardClickParams.setItemSchema(dataHolder.mSchema);
            ((InnerTitleViewHolder) holder).mTitleMore.setTag(pageCardClickParams);
        } else {
            // Item rows fill every view from the item bean. The tag separator is removed when the
            // tag is empty, the bottom line is made invisible (still taking space) on the last
            // row, and the top margin is removed at position 1, the first item right under the
            // title.
            DMImageLoader.instance().load(dataHolder.mItem.getPoster())
                    .placeholder(R.drawable.homepage_image_default)
                    .into(((InnerItemViewHolder) holder).mProjectImage);
            ((InnerItemViewHolder) holder).mProjectMainTitle.setText(dataHolder.mItem
                    .getCategoryName());
            ((InnerItemViewHolder) holder).mProjectSubTitle.setText(dataHolder.mItem.getTag());
            ((InnerItemViewHolder) holder).mTitleLine.setVisibility(TextUtils.isEmpty(dataHolder
                    .mItem.getTag()) ? View.GONE : View.VISIBLE);
            ((InnerItemViewHolder) holder).mProjectTitle.setText(dataHolder.mItem
                    .getProjectName());
            ((InnerItemViewHolder) holder).mProjectTime.setText(dataHolder.mItem
                    .getProjectDatetime());
            ((InnerItemViewHolder) holder).mProjectSummary.setText(dataHolder.mItem.getTips());
            ((InnerItemViewHolder) holder).mProjectLine.setVisibility(position == mDatas.size() -
                    1 ? View.INVISIBLE : View.VISIBLE);
            ((InnerItemViewHolder) holder).mTopMargin.setVisibility(position == 1 ? View.GONE :
                    View.VISIBLE);
            pageCardClickParams.setCityName(dataHolder.mItem.getCityName());
            pageCardClickParams.setItemTitle(dataHolder.mItem.getProjectName());
            // Subtracting one for the title row makes the first item report position 0; with three
            // items, adapter positions 1 to 3 map to 0 to 2.
            pageCardClickParams.setItemPosition(position - 1);
            // The click target is built by appending the project id to a fixed URI prefix rather
            // than taken from a schema field on the item.
            pageCardClickParams.setItemSchema(String.format("%1$s%2$d", "damai://V1/ProjectPage?id=",
                    dataHolder.mItem.getProjectId()));
            ((InnerItemViewHolder) holder).itemView.setTag(pageCardClickParams);
        }

    }


    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the title row's views; only the "more" text gets the click listener, so only it
     * reports and navigates.
     */
    class InnerTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mMainTitle;
        private TextView mSubtitle;
        private TextView mTitleMore;

        public InnerTitleViewHolder(View itemView) {
            super(itemView);
            mMainTitle = (TextView) itemView.findViewById(R.id.homepage_category_title);
            mMainTitle.getPaint().setFakeBoldText(true);
            mSubtitle = (TextView) itemView.findViewById(R.id.homepage_category_subtitle);
            mTitleMore = (TextView) itemView.findViewById(R.id.homepage_category_title_more);
            mTitleMore.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Holds one item row's views; the whole row is clickable, and its params live in itemView's
     * tag.
     */
    class InnerItemViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mProjectImage;
        private TextView mProjectMainTitle;
        private TextView mProjectSubTitle;
        private TextView mProjectTitle;
        private TextView mProjectTime;
        private TextView mProjectSummary;
        private View mProjectLine;
        private View mTitleLine;
        private View mTopMargin;

        public InnerItemViewHolder(View itemView) {
            super(itemView);
            mProjectImage = (RoundImageView) itemView.findViewById(R.id
                    .homepage_light_or_weekend_item_image);
            mProjectImage.setType(1);
            mProjectImage.setBorderRadius(3);
            mProjectMainTitle = (TextView) itemView.findViewById(R.id
                    .homepage_light_or_weekend_item_main_title);
            mProjectSubTitle = (TextView) itemView.findViewById(R.id
                    .homepage_light_or_weekend_item_subtitle);
            mProjectTitle = (TextView) itemView.findViewById(R.id
                    .homepage_light_or_weekend_item_project_title);
            mProjectTime = (TextView) itemView.findViewById(R.id
                    .homepage_light_or_weekend_item_project_time);
            mProjectSummary = (TextView) itemView.findViewById(R.id
                    .homepage_light_or_weekend_item_project_summary);
            mProjectLine = itemView.findViewById(R.id
                    .homepage_light_or_weekend_item_line);
            mTitleLine = itemView.findViewById(R.id
                    .homepage_light_or_weekend_item_title_line);
            mTopMargin = itemView.findViewById(R.id.homepage_light_or_weekend_top_margin);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Shared by both row types. It depends on the tag set in onBindViewHolder, reports through the
     * card-click builder and then opens the tag's schema.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UTPageCardClickParams params = (UTPageCardClickParams) v.getTag();
            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance()
                    .getHomePageCardClickBuild(params));
            DMNav.from(mActivity).toUri(params.getItemSchema());
        }
    };

    /**
     * One row. Title rows use the four strings copied from the card bean, item rows use mItem, and
     * the fields a row does not use stay null.
     */
    class DataHolder {
        private int mType;

        private String mSchema, mSubtitle, mMainTitle, mMoreText;

        private HomePageLightItem mItem;

        public DataHolder(int type) {
            this.mType = type;
        }
    }
}
