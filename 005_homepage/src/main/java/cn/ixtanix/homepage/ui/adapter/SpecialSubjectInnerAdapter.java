/*
 * Binds the items of one ad card to RecyclerView cells whose size scales with the screen width.
 * setData copies the card's items and stores the card and its position. onBindViewHolder loads the
 * picture, sets a tint and the titles, sizes the cell and sets edge margins, then stores a
 * click-tracking params object in the item view's tag and registers an exposure tag. The shared
 * click listener reads that tag back, reports the click and navigates to the item's schema.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.RCRelativeLayoutView;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageAd;
import cn.ixtanix.homepage.bean.HomePageAdItem;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.homepage.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialSubjectInnerAdapter extends RecyclerView.Adapter<SpecialSubjectInnerAdapter.InnerViewHolder> {
    private Activity mActivity;
    private List<HomePageAdItem> mDatas = new ArrayList<>();
    private HomePageAd mHomePageAd;
    private int mColumn;
    private int mItemViewWidth, mItemViewHeight;
    private int mCardPosition;

    public SpecialSubjectInnerAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Rows are replaced and a refresh is sent only when the card has at least one item. With a
     * null or empty item list the previous rows stay, though the stored card and position are
     * still updated.
     */
    public void setData(HomePageAd mHomePageAd, int position) {
        this.mHomePageAd = mHomePageAd;
        mCardPosition = position;
        mColumn = this.mHomePageAd.getItems() == null ? 0 : this.mHomePageAd.getItems().size();
        if (mHomePageAd.getItems() != null && mHomePageAd.getItems().size() > 0) {
            mDatas.clear();
            mDatas.addAll(mHomePageAd.getItems());
            notifyDataSetChanged();
        }
    }


    @Override
    public SpecialSubjectInnerAdapter.InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.homepage_special_subject_item, null);
        return new InnerViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        // A null entry returns early, so that cell is not rebound in this pass.
        final HomePageAdItem mHomePageAdItem = mDatas.get(position);
        if (mHomePageAdItem == null) {
            return;
        }
        DMImageLoader.instance().load(mHomePageAdItem.getPic())
                .into(holder.mItemImage);
        // The cover tint alternates by parity: even positions get the first color and odd
        // positions the second.
        holder.mItemCoverColor.setBackgroundColor(Color.parseColor(position % 2 == 0 ?
                "#502640B0" : "#50801785"));
        // Item size scales with the screen width relative to a 360-wide design
        float scale = DensityUtil.getDisplayMetrics(mActivity).widthPixels / 360.0F;
        // On a 1080-pixel-wide screen the scale is 3.0, giving a width of (int)(109*3*0.9) = 294
        // and a height of (int)(69*3*0.9) = 186 pixels.
        mItemViewWidth = (int) (109.0F * scale * 0.9);
        mItemViewHeight = (int) (69.0F * scale * 0.9);
        ViewGroup.LayoutParams layoutParams = holder.mAdItemLayout.getLayoutParams();
        layoutParams.width = mItemViewWidth;
        layoutParams.height = mItemViewHeight;
        holder.mAdItemLayout.setLayoutParams(layoutParams);
        holder.mItemMainTitle.setText(mHomePageAdItem.getTitle());
        holder.mItemSubject.setText(mHomePageAdItem.getSubtitle());

        // An empty title or subtitle is removed from the layout instead of being left blank.
        holder.mItemMainTitle.setVisibility(TextUtils.isEmpty(mHomePageAdItem.getTitle()) ? View.GONE : View
                .VISIBLE);
        holder.mItemSubject.setVisibility(TextUtils.isEmpty(mHomePageAdItem.getSubtitle()) ? View.GONE : View
                .VISIBLE);
        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Cells get 6dp on the left, while the first cell gets 12dp on its left and the last cell
        // 12dp on its right; a single item gets 12dp on both sides.
        itemViewParams.leftMargin = UIUtils.dip2px(mActivity, position == 0 ? 12 : 6);
        itemViewParams.rightMargin = UIUtils.dip2px(mActivity, getItemCount() - 1 == position
                ? 12 : 0);
        holder.itemView.setLayoutParams(itemViewParams);

        // A new params object on each bind keeps the tag matched to the cell's current position
        // and item.
        final UTPageCardClickParams pageCardClickParams = new UTPageCardClickParams();
        pageCardClickParams.setCardPosition(mCardPosition);
        pageCardClickParams.setPageCardTitle(mHomePageAd.getMain_title());
        pageCardClickParams.setCityName("");
        pageCardClickParams.setItemTitle(mHomePageAdItem.getTitle());
        pageCardClickParams.setItemSchema(mHomePageAdItem.getSchema());
        pageCardClickParams.setItemPosition(position);

        holder.itemView.setTag(pageCardClickParams);

        // Exposure keys combine the item and card positions; any exception while tagging is
        // swallowed so the bind still finishes.
        try {
            Map<String, String> args = new HashMap<>();
            args.put("titlelabel", mHomePageAd.getMain_title());
            args.put("contentlabel", mHomePageAdItem.getTitle() + "&" + mHomePageAdItem.getSchema());
            UTHelper.getInstance().setExposureTag(holder.itemView, "item_" + position, "card_" + mCardPosition, "home",
                    args);
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(mDatas);
    }

    /**
     * Holds one cell's views; the container resized during binding is mAdItemLayout, not itemView.
     */
    class InnerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemImage;
        private TextView mItemMainTitle;
        private TextView mItemSubject;
        private View mItemCoverColor;
        private RCRelativeLayoutView mAdItemLayout;

        public InnerViewHolder(View itemView) {
            super(itemView);
            mAdItemLayout = (RCRelativeLayoutView) itemView.findViewById(R.id.ad_layout);
            mItemImage = (ImageView) itemView.findViewById(R.id.homepage_special_subject_item_image);
            mItemMainTitle = (TextView) itemView.findViewById(R.id
                    .homepage_special_subject_item_main_title);
            mItemMainTitle.getPaint().setFakeBoldText(true);
            mItemSubject = (TextView) itemView.findViewById(R.id
                    .homepage_special_subject_item_subtitle);
            mItemCoverColor = itemView.findViewById(R.id
                    .homepage_special_subject_item_cover);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Reads the tag set in onBindViewHolder, reports it through the card-click builder, then
     * navigates to the item's schema.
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
}
