/*
 * Backs a RecyclerView card that shows one header row with month tabs, followed by project rows
 * for the selected month. setData rebuilds all state from a HomePageWeekend. It gathers the
 * titled, non-empty months into mMonthList and mMonthMap and fills mCurrentMonthDatas with the
 * selected month's projects, so mDatas becomes the header followed by those rows. Tapping a tab
 * looks up that month's projects and calls changeDatas, which swaps only the item rows and records
 * the new tab index. The header's "more" view and each project row carry tracking params in their
 * tag, which the shared item click listener reads back to report the click and navigate to the
 * params' schema.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageWeekend;
import cn.ixtanix.homepage.bean.HomePageWeekendItem;
import cn.ixtanix.homepage.bean.HomePageWeekendProject;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekendInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    /**
     * Rows actually bound. When non-empty, index 0 is the title holder and the rest are the
     * holders in mCurrentMonthDatas.
     */
    private List<DataHolder> mDatas = new ArrayList<DataHolder>();
    /**
     * Kept apart from mDatas so changeDatas can remove exactly these holders. DataHolder does not
     * override equals, so removal matches by reference.
     */
    private List<DataHolder> mCurrentMonthDatas = new ArrayList<DataHolder>();
    /**
     * Titles of qualifying months in item order. A title's index here is its tab position and the
     * value compared with mCurrentMonthTabIndex.
     */
    private List<String> mMonthList = new ArrayList<String>();
    /**
     * Keyed by month title. If two months share a title, the map keeps the later list, while
     * mMonthList.indexOf returns the first position.
     */
    private Map<String, List<HomePageWeekendProject>> mMonthMap = new HashMap<String, List<HomePageWeekendProject>>();
    /**
     * Survives repeated setData calls and is reset to 0 only when the city name differs from
     * mLastCityName.
     */
    private int mCurrentMonthTabIndex;
    private HomePageWeekend mHomePageWeekend;
    /**
     * Starts as null, so the first setData with a non-null city name resets the tab index to 0.
     */
    private String mLastCityName;
    private int mCardPosition;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    public WeekendInnerAdapter(Activity activity){
        this.mActivity = activity;
    }

    /**
     * A null argument leaves every list untouched, but notifyDataSetChanged still runs below.
     */
    public void setData(HomePageWeekend homePageWeekend, int cardPosition){
        if(null != homePageWeekend){
            mHomePageWeekend = homePageWeekend;
            mCardPosition = cardPosition;
            mDatas.clear();
            mMonthList.clear();
            mCurrentMonthDatas.clear();
            mMonthMap.clear();
            if(!DamaiShareperfence.getCityName().equals(mLastCityName)){//城市变化了 默认第一个
                mLastCityName = DamaiShareperfence.getCityName();
                mCurrentMonthTabIndex = 0;
            }
            // Null items are treated the same as an empty list. In that case mDatas stays cleared
            // and the card has no rows, not even a title.
            int size = homePageWeekend.getItems() == null ? 0 : homePageWeekend.getItems().size();
            if(size > 0){
                for (int i = 0; i < size; i++) {
                    HomePageWeekendItem weekendItem = homePageWeekend.getItems().get(i);
                    List<HomePageWeekendProject> monthListWeekend =  weekendItem.getProjects();
                    // Months with an empty title or no projects are skipped entirely and take no
                    // tab index, so later months shift down.
                    if(!TextUtils.isEmpty(weekendItem.getTitle()) && getSize(monthListWeekend) > 0){
                        mMonthList.add(weekendItem.getTitle());
                        mMonthMap.put(weekendItem.getTitle(), monthListWeekend);
                    }
                    // Item rows come from the tab whose index in mMonthList equals the saved tab
                    // index.
                    if(!TextUtils.isEmpty(weekendItem.getTitle()) && getSize(monthListWeekend) > 0
                            && mMonthList.size() - 1 == mCurrentMonthTabIndex){
                        // If the saved index is past the last qualifying month, no rows are added.
                        // For example, index 2 with only two qualifying months leaves just the
                        // title row.
                        for (int j = 0; j < monthListWeekend.size(); j++) {
                            HomePageWeekendProject item = monthListWeekend.get(j);
                            // Null projects are dropped, so a month's row count can be lower than
                            // its list size.
                            if(null != item){
                                DataHolder itemDataHolder = new DataHolder(TYPE_ITEM);
                                itemDataHolder.mItem = item;
                                mCurrentMonthDatas.add(itemDataHolder);
                            }
                        }
                    }
                }
                // Built once whenever items is non-empty, even if no month qualified, and always
                // placed before the item rows.
                DataHolder titleDataHolder = new DataHolder(TYPE_TITLE);
                titleDataHolder.mMainTitle = homePageWeekend.getMainTitle();
                titleDataHolder.mSubtitle = homePageWeekend.getSubtitle();
                titleDataHolder.mMoreText = homePageWeekend.getMoreText();
                titleDataHolder.mSchema = homePageWeekend.getSchema();
                mDatas.add(titleDataHolder);
                mDatas.addAll(mCurrentMonthDatas);
            }

        }
        notifyDataSetChanged();
    }

    public <T> int getSize(List<T> source) {
        return source == null ? 0 : source.size();
    }

    /**
     * Removing mCurrentMonthDatas leaves the title holder at index 0, and the new rows are
     * appended after it. items must be non-null because size() is called on it.
     */
    private void changeDatas(List<HomePageWeekendProject> items, int position){
        mDatas.removeAll(mCurrentMonthDatas);
        mCurrentMonthDatas.clear();
        for (int j = 0; j < items.size(); j++) {
            HomePageWeekendProject item = items.get(j);
            if(null != item){
                DataHolder itemDataHolder = new DataHolder(TYPE_ITEM);
                itemDataHolder.mItem = item;
                mCurrentMonthDatas.add(itemDataHolder);
            }
        }
        mDatas.addAll(mCurrentMonthDatas);
        // Set before notifyDataSetChanged so the header rebind colours the new tab and item
        // positions use the new index.
        mCurrentMonthTabIndex = position;
        notifyDataSetChanged();
    }

    /**
     * One adapter row. The title fields are read only for TYPE_TITLE, and mItem only for
     * TYPE_ITEM.
     */
    class DataHolder{
        private int mType;
        private String mMainTitle;
        private String mSubtitle;
        private String mMoreText;
        private String mSchema;
        private HomePageWeekendProject mItem;


        public DataHolder(int type) {
            this.mType = type;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than TYPE_TITLE gets the project item layout.
        if(viewType == TYPE_TITLE){
            View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_weekend_month_title, null);
            holder = new InnerTitleViewHolder(view);
        }else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_light_item, null);
            holder = new InnerItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Params are built fresh on every bind. mHomePageWeekend is non-null here because rows
        // exist only after setData received a non-null value.
        final DataHolder dataHolder = mDatas.get(position);
        UTPageCardClickParams params = new UTPageCardClickParams();
        params.setCardPosition(mCardPosition);
        params.setPageCardTitle(mHomePageWeekend.getMainTitle());

        if(dataHolder.mType == TYPE_TITLE){
            ((InnerTitleViewHolder)holder).mMainTitle.setText(dataHolder.mMainTitle);
            ((InnerTitleViewHolder)holder).mSubtitle.setText(dataHolder.mSubtitle);
            ((InnerTitleViewHolder)holder).mMonthMore.setText(TextUtils.isEmpty(dataHolder.mMoreText) ? "演出日历" : dataHolder.mMoreText);
            ((InnerTitleViewHolder)holder).mMonthContainer.removeAllViews();
            // The container was emptied just above because a reused header view would otherwise
            // keep the previous bind's tabs.
            if(mMonthList.size() > 0){
                for (int i = 0; i < mMonthList.size(); i++) {
                    View monthView = LayoutInflater.from(mActivity).inflate(R.layout.homepage_weekend_month, null);
                    TextView monthTextView = (TextView) monthView.findViewById(R.id.homepage_weekend_month_text);
                    monthTextView.setText(mMonthList.get(i));
                    // The tag holds the month title, which the tab listener uses as the key into
                    // mMonthMap.
                    monthTextView.setTag(mMonthList.get(i));
                    // The selected tab is drawn dark and all others grey.
                    monthTextView.setTextColor(Color.parseColor(i == mCurrentMonthTabIndex ? "#222222" : "#999999"));
                    monthTextView.setOnClickListener(mOnclickListener);
                    ((InnerTitleViewHolder)holder).mMonthContainer.addView(monthView);
                }
            }

            params.setCityName("");
            params.setItemTitle(TextUtils.isEmpty(dataHolder.mMoreText) ? "演出日历" : dataHolder.mMoreText);
            // The fixed value 999 sets the "more" link apart from project rows, whose positions
            // are computed below.
            params.setItemPosition(999);
            params.setItemSchema(dataHolder.mSchema);
            ((InnerTitleViewHolder)holder).mMonthMore.setTag(params);

        }else{
            DMImageLoader.instance().load(dataHolder.mItem.getPoster()).placeholder(R.drawable.homepage_image_default).
                    into(((InnerItemViewHolder)holder).mProjectImage);
            ((InnerItemViewHolder)holder).mProjectMainTitle.setText(dataHolder.mItem.getCategoryName());
            ((InnerItemViewHolder)holder).mProjectSubTitle.setText(dataHolder.mItem.getTag());
            ((InnerItemViewHolder)holder).mTitleLine.setVisibility(TextUtils.isEmpty(dataHolder.mItem.getTag()) ? View.GONE : View.VISIBLE);
            ((InnerItemViewHolder)holder).mProjectTitle.setText(dataHolder.mItem.getProjectName());
            ((InnerItemViewHolder)holder).mProjectTime.setText(dataHolder.mItem.getProjectDatetime());
            ((InnerItemViewHolder)holder).mProjectSummary.setText(dataHolder.mItem.getTips());
            ((InnerItemViewHolder)holder).mProjectLine.setVisibility(position == mDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            ((InnerItemViewHolder)holder).itemView.setOnClickListener(mOnItemClickListener);
            params.setCityName(dataHolder.mItem.getCityName());
            params.setItemTitle(dataHolder.mItem.getProjectName());
            // Encodes both tab and row. position - 1 skips the header, so tab 1 at adapter
            // position 3 gives 100 + 2 = 102.
            params.setItemPosition(mCurrentMonthTabIndex * 100 + position - 1);
            // The navigation target is the project page URI with the project id appended. The item
            // click listener opens it.
            params.setItemSchema(String.format("%1$s%2$s", "damai://V1/ProjectPage?id=", dataHolder.mItem.getProjectId()));
            ((InnerItemViewHolder)holder).itemView.setTag(params);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The stored holder type doubles as the RecyclerView view type, matching the branch in
        // onCreateViewHolder.
        return mDatas.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class InnerTitleViewHolder extends RecyclerView.ViewHolder{
        private TextView mMainTitle;
        private TextView mSubtitle;
        private LinearLayout mMonthContainer;
        private TextView mMonthMore;

        public InnerTitleViewHolder(View itemView) {
            super(itemView);
            mMainTitle = (TextView)itemView.findViewById(R.id.homepage_category_title);
            // Bold is drawn through the paint rather than a typeface.
            mMainTitle.getPaint().setFakeBoldText(true);
            mSubtitle = (TextView)itemView.findViewById(R.id.homepage_category_subtitle);
            mMonthContainer = (LinearLayout)itemView.findViewById(R.id.homepage_weekend_month_container);
            mMonthMore = (TextView)itemView.findViewById(R.id.homepage_weekend_month_more);
            // The listener is attached once at creation. The tag it reads is replaced on every
            // bind with fresh params.
            mMonthMore.setOnClickListener(mOnItemClickListener);
        }
    }

    class InnerItemViewHolder extends RecyclerView.ViewHolder{
        private RoundImageView mProjectImage;
        private TextView mProjectMainTitle;
        private TextView mProjectSubTitle;
        private TextView mProjectTitle;
        private TextView mProjectTime;
        private TextView mProjectSummary;
        private View mProjectLine;
        private View mTitleLine;

        public InnerItemViewHolder(View itemView) {
            super(itemView);
            mProjectImage = (RoundImageView)itemView.findViewById(R.id.homepage_light_or_weekend_item_image);
            mProjectImage.setType(1);
            mProjectImage.setBorderRadius(3);
            mProjectMainTitle = (TextView)itemView.findViewById(R.id.homepage_light_or_weekend_item_main_title);
            mProjectSubTitle = (TextView)itemView.findViewById(R.id.homepage_light_or_weekend_item_subtitle);
            mProjectTitle = (TextView)itemView.findViewById(R.id.homepage_light_or_weekend_item_project_title);
            mProjectTime = (TextView)itemView.findViewById(R.id.homepage_light_or_weekend_item_project_time);
            mProjectSummary = (TextView)itemView.findViewById(R.id.homepage_light_or_weekend_item_project_summary);
            mProjectLine = itemView.findViewById(R.id.homepage_light_or_weekend_item_line);
            mTitleLine = itemView.findViewById(R.id.homepage_light_or_weekend_item_title_line);

        }
    }


    /**
     * Shared by the header's "more" view and all project rows. Each relies on its tag having been
     * set to UTPageCardClickParams during bind, since the listener casts it.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is reported before navigating, using the same params for tracking and for
            // the target schema.
            UTPageCardClickParams params = (UTPageCardClickParams) v.getTag();
            UTHelper.getInstance()
                    .reportClick(HomePageUTHelper.getInstance().getHomePageCardClickBuild(params));
            DMNav.from(mActivity).toUri(params.getItemSchema());
        }
    };

    /**
     * Tab click handler. The tag gives the month title, which resolves to that month's projects
     * and tab index.
     */
    private final View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String key = (String) v.getTag();
            List<HomePageWeekendProject> weekend = mMonthMap.get(key);
            // indexOf returns the first matching title, which is the tab position compared against
            // mCurrentMonthTabIndex in the header colouring.
            changeDatas(weekend, mMonthList.indexOf(key));
        }
    };
}
