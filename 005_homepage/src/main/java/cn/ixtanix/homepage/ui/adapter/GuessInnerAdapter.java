/*
 * Shows the items of one 猜你喜欢 row inside a card as a RecyclerView list with two layouts, an artist
 * layout and a normal project layout. setData turns the row's items into DataHolder entries typed
 * by is_artist_project and refreshes the list; getItemViewType then picks the layout that
 * onCreateViewHolder inflates, and onBindViewHolder fills it. Binding also stores a
 * UTPageCardClickParams as each item view's tag and registers exposure data; the shared click
 * listener reads that params object back to report the click and open the item's schema. The row
 * position and card position given to setData feed the position values sent to tracking.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageGuessItem;
import cn.ixtanix.homepage.bean.HomePageGuessItemShowTag;
import cn.ixtanix.homepage.bean.HomePageGuessRowItem;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.homepage.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 猜你喜欢卡片内的列表
 */
public class GuessInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types kept in DataHolder and returned by getItemViewType; TYPE_ARTIST selects the
     * artist layout and any other value the normal one.
     */
    private static final int TYPE_NORMAL = 0;

    private static final int TYPE_ARTIST = 1;

    /**
     * Used to inflate layouts, read screen metrics, build tag views and start navigation.
     */
    private Activity mActivity;

    /**
     * Row last passed to setData; its position field feeds the item index computed in
     * onBindViewHolder, so binding needs setData to have run first with a non-null row.
     */
    private HomePageGuessRowItem mHomePageGuessBean;

    /**
     * Card index passed to setData; it goes into the click params and the exposure keys.
     */
    private int mCardPosition;

    /**
     * One entry per item of the row, in the row's order, rebuilt by each setData call.
     */
    private List<DataHolder> mDatas = new ArrayList<DataHolder>();

    /**
     * Shared by both view holders. It needs onBindViewHolder to have stored a
     * UTPageCardClickParams as the item view's tag; it reports the click first and then opens the
     * item's schema.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UTPageCardClickParams clickParams = (UTPageCardClickParams) view.getTag();
            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance()
                    .getHomePageSuggestClickBuild(clickParams));
            DMNav.from(mActivity).toUri(clickParams.getItemSchema());
        }
    };

    public GuessInnerAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Replaces the list with the items of the given row. A null row is ignored, and the items
     * already shown stay.
     */
    public void setData(HomePageGuessRowItem homePageGuessBean, int cardPosition) {
        if (homePageGuessBean == null) return;
        mHomePageGuessBean = homePageGuessBean;
        mCardPosition = cardPosition;
        mDatas.clear();
        int inCount = mHomePageGuessBean == null ? 0 : mHomePageGuessBean.data.size();
        if (inCount > 0) {
            for (HomePageGuessItem item : mHomePageGuessBean.data) {
                // Items whose is_artist_project is "1" (case-insensitive) get the artist layout;
                // any other value, including null, falls back to the normal layout.
                if ("1".equalsIgnoreCase(item.is_artist_project)) {
                    DataHolder dataHolder = new DataHolder(TYPE_ARTIST);
                    dataHolder.mItem = item;
                    mDatas.add(dataHolder);
                } else {
                    DataHolder dataHolder = new DataHolder(TYPE_NORMAL);
                    dataHolder.mItem = item;
                    mDatas.add(dataHolder);
                }
            }
        }
        // Full refresh, since the whole list is rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ARTIST) {
            // Inflated without a parent, so the layout root's own parameters are not applied; the
            // view holder constructors set MATCH_PARENT width and WRAP_CONTENT height instead.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_item_guess_artist, null);
            viewHolder = new InnerArtistViewHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.homepage_item_guess_normal, null);
            viewHolder = new InnerNormalViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Binds one item according to its type: loads the image, fills the texts, sizes the image from
     * the screen width, and attaches the click params and exposure data.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataHolder dataHolder = mDatas.get(position);
        UTPageCardClickParams UTPageCardClickParams = new UTPageCardClickParams();
        UTPageCardClickParams.setCardPosition(mCardPosition);
        // Index of the item across rows: the formula counts two items per earlier row, with rows
        // numbered from 1, so row position 3 and adapter position 1 give (3 - 1) * 2 + 1 = 5.
        final int itemPosition = (mHomePageGuessBean.position - 1) * 2 + position;
        if (dataHolder.mType == TYPE_ARTIST) {
            if (!TextUtils.isEmpty(dataHolder.mItem.project_pic)) {
                // A recycled view may still be loading an earlier image; its ticket sits in the
                // view's tag and is cancelled so that image cannot land on this item.
                Object tag = ((InnerArtistViewHolder) holder).mainImage.getTag();
                if (tag instanceof DMImageTicket) {
                    ((DMImageTicket) ((InnerArtistViewHolder) holder).mainImage.getTag()).cancel();
                }
                DMImageTicket ticket = DMImageLoader.instance().load(dataHolder.mItem.project_pic)
                        .placeholder(R.drawable.homepage_default_guess)
                        .error(R.drawable.homepage_default_guess)
                        .into(((InnerArtistViewHolder) holder).mainImage);
                ((InnerArtistViewHolder) holder).mainImage.setTag(ticket);
            }
            ((InnerArtistViewHolder) holder).titleText.setText(dataHolder.mItem.artist);
            // The arrow is added only when there is a subtitle; otherwise the text is cleared so a
            // recycled view does not keep the previous item's subtitle.
            if (!TextUtils.isEmpty(dataHolder.mItem.sub_title)) {
                ((InnerArtistViewHolder) holder).descText.setText(dataHolder.mItem.sub_title + ">");
            } else {
                ((InnerArtistViewHolder) holder).descText.setText("");
            }
            // Color.parseColor throws on a missing or malformed bg_color; the exception is
            // swallowed, and the tag background and description keep the colours they had before.
            try {
                ((InnerArtistViewHolder) holder).tagLayout.setBackgroundColor(Color.parseColor(dataHolder.mItem.bg_color));
                ((InnerArtistViewHolder) holder).descText.setTextColor(Color.parseColor(dataHolder.mItem.bg_color));
            } catch (Exception e) {

            }
            UTPageCardClickParams.setCityName(dataHolder.mItem.getCityName());
            UTPageCardClickParams.setItemTitle(dataHolder.mItem.sub_title);
            UTPageCardClickParams.setItemPosition(itemPosition);
            UTPageCardClickParams.setCardPosition(mCardPosition);
            UTPageCardClickParams.setItemSchema(dataHolder.mItem.schema);
            UTPageCardClickParams.setTag(dataHolder.mItem.getTag());
            UTPageCardClickParams.setPvid(dataHolder.mItem.getPvid());
            UTPageCardClickParams.setPageCardTitle("猜你喜欢");
            ((InnerArtistViewHolder) holder).itemView.setTag(UTPageCardClickParams);
            // Image height keeps a 172:233 ratio to half of the screen width minus 60 px: on a
            // 1080 px screen itemWidth is 510 and the height is (int) 690.87 = 690.
            int screenWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
            float itemWidth = (screenWidth - 60) / 2.0f;
            float itemHeight = itemWidth / 172 * 233;
            RelativeLayout.LayoutParams bigItemParams = (RelativeLayout.LayoutParams) ((InnerArtistViewHolder) holder).mainImage.getLayoutParams();
            // Only the height is fixed here.
            bigItemParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bigItemParams.height = (int) itemHeight;
            ((InnerArtistViewHolder) holder).mainImage.setLayoutParams(bigItemParams);
            Map<String,String> args = new HashMap<>();
            // Algorithm label in the form pvid_tag, with "null" for an empty part: an empty pvid
            // and tag "a" give "null_a".
            String alg = (TextUtils.isEmpty(dataHolder.mItem.pvid) ? "null" : dataHolder.mItem.pvid) + "_" + (TextUtils.isEmpty(dataHolder.mItem.tag) ? "null" : dataHolder.mItem.tag);
            args.put("city", DamaiShareperfence.getCityName());
            args.put("titlelabel", "猜你喜欢");
            args.put("contentlabel", dataHolder.mItem.schema);
            args.put("alg", alg);
            // Passes the item index and card position as exposure keys, together with the args
            // above.
            UTHelper.getInstance().setExposureTag(((InnerArtistViewHolder) holder).itemView,
                    "item_" + itemPosition, "card" + mCardPosition,"home",args);

        } else {
                // Same cancel-and-reload of the image as in the artist branch.
                if (!TextUtils.isEmpty(dataHolder.mItem.project_pic)) {
                    Object tag = ((InnerNormalViewHolder) holder).mainImage.getTag();
                    if (tag instanceof DMImageTicket) {
                        ((DMImageTicket) ((InnerNormalViewHolder) holder).mainImage.getTag()).cancel();
                    }
                    DMImageTicket ticket = DMImageLoader.instance().load(dataHolder.mItem.project_pic)
                            .placeholder(R.drawable.homepage_default_guess)
                            .error(R.drawable.homepage_default_guess)
                            .into(((InnerNormalViewHolder) holder).mainImage);
                    ((InnerNormalViewHolder) holder).mainImage.setTag(ticket);
                }
            ((InnerNormalViewHolder) holder).titleText.setText(dataHolder.mItem.sub_title);
                // The divider shows only when there are tips, so it never sits beside an empty
                // description.
                if (!TextUtils.isEmpty(dataHolder.mItem.tips)) {
                    ((InnerNormalViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
                    ((InnerNormalViewHolder) holder).descText.setText(dataHolder.mItem.tips);
                } else {
                    ((InnerNormalViewHolder) holder).dividerView.setVisibility(View.GONE);
                    ((InnerNormalViewHolder) holder).descText.setText("");
                }
                ((InnerNormalViewHolder) holder).tagLayout.removeAllViews();
                // The tag row was emptied just before, so a recycled view shows only this item's
                // tags.
                if (dataHolder.mItem != null && dataHolder.mItem.show_tag != null
                        && dataHolder.mItem.show_tag.size() > 0) {
                    for (int index = 0; index < dataHolder.mItem.show_tag.size(); index++) {
                        HomePageGuessItemShowTag mbean = dataHolder.mItem.show_tag
                                .get(index);
                        // At most three tags are added: with five tags, indices 0 to 2 are shown
                        // and the loop stops at index 3.
                        if (index > 2) {
                            break;
                        }
                        // A failure while building one tag skips only that tag, and the loop goes
                        // on with the next.
                        try {
                            TextView valueTextView = new TextView(mActivity);
                            valueTextView.setTextSize(UIUtils.dip2px(mActivity,
                                    3));
                            LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            valueLayoutParams.leftMargin = 8;
                            valueTextView.setLayoutParams(valueLayoutParams);
                            valueTextView.setText(mbean.title);
                            // Style matching ignores case; any other style, or none, gets the grey
                            // outline.
                            if ("full_red".equalsIgnoreCase(mbean.style)) {
                                valueTextView.setBackgroundResource(R.drawable.homepage_full_red);
                                valueTextView.setTextColor(0xffffffff);
                            } else if ("line_red".equalsIgnoreCase(mbean.style)) {
                                valueTextView.setBackgroundResource(R.drawable.homepage_line_red);
                                valueTextView.setTextColor(Color.parseColor("#ff1268"));
                            } else {
                                valueTextView.setBackgroundResource(R.drawable.homepage_line_grey);
                                valueTextView.setTextColor(Color.parseColor("#666666"));
                            }
                            ((InnerNormalViewHolder) holder).tagLayout.setDividerPadding(UIUtils.dip2px(mActivity, 5));
                            ((InnerNormalViewHolder) holder).tagLayout.addView(valueTextView);
                        } catch (Exception e) {
                        }
                    }
                }
                UTPageCardClickParams.setCityName(dataHolder.mItem.getCityName());
                // This layout reports the project name as the item title, while the artist branch
                // reports sub_title.
                UTPageCardClickParams.setItemTitle(dataHolder.mItem
                        .getProjectName());
                UTPageCardClickParams.setItemPosition(itemPosition);
                UTPageCardClickParams.setItemSchema(dataHolder.mItem.schema);
                UTPageCardClickParams.setTag(dataHolder.mItem.getTag());
                UTPageCardClickParams.setPvid(dataHolder.mItem.getPvid());
                UTPageCardClickParams.setPageCardTitle("猜你喜欢");
                ((InnerNormalViewHolder) holder).itemView.setTag(UTPageCardClickParams);

            // Normal images keep a 183:247 ratio to half of the screen width minus 12 px: 1080 px
            // gives itemWidth 534 and a height of (int) 720.75 = 720.
            int screenWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
            float itemWidth = (screenWidth - 12) / 2.0f;
            float itemHeight = itemWidth / 183 * 247;
            LinearLayout.LayoutParams bigItemParams = (LinearLayout.LayoutParams) ((InnerNormalViewHolder) holder).mainImage.getLayoutParams();
            bigItemParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bigItemParams.height = (int) itemHeight;
            ((InnerNormalViewHolder) holder).mainImage.setLayoutParams(bigItemParams);
            Map<String,String> args = new HashMap<>();
            String alg = (TextUtils.isEmpty(dataHolder.mItem.pvid) ? "null" : dataHolder.mItem.pvid) + "_" + (TextUtils.isEmpty(dataHolder.mItem.tag) ? "null" : dataHolder.mItem.tag);
            args.put("city", DamaiShareperfence.getCityName());
            args.put("titlelabel", "猜你喜欢");
            // The content label joins name and schema with "&", and item_id is sent only for this
            // layout.
            args.put("contentlabel", dataHolder.mItem.project_name + "&" + dataHolder.mItem.schema);
            args.put("item_id", dataHolder.mItem.project_id);
            args.put("alg", alg);
            UTHelper.getInstance().setExposureTag(((InnerNormalViewHolder) holder).itemView,
                    "item_" + itemPosition, "card_" + mCardPosition,"home",args);
        }

    }

    /**
     * Decides which layout onCreateViewHolder inflates for each position.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Views of the normal layout: image, title, tips text with its divider, and a row that
     * receives the tag labels built at bind time.
     */
    class InnerNormalViewHolder extends RecyclerView.ViewHolder {

        private ImageView mainImage;

        private TextView titleText;

        private TextView descText;

        private LinearLayout tagLayout;

        private View dividerView;

        public InnerNormalViewHolder(View itemView) {
            super(itemView);
            mainImage = (ImageView) itemView.findViewById(R.id.image_main);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            descText = (TextView) itemView.findViewById(R.id.text_desc);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.layout_tag);
            dividerView = itemView.findViewById(R.id.view_line);
            // Each item view gets the shared listener once here; the data it acts on comes from
            // the tag set at bind time.
            itemView.setOnClickListener(mOnClickListener);
            // Supplies the parameters that inflating with a null parent leaves out.
            ViewGroup.LayoutParams firstItemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(firstItemParams);
        }
    }

    /**
     * Views of the artist layout, whose tag block background and description text take the item's
     * bg_color.
     */
    class InnerArtistViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        private TextView descText;

        private ImageView mainImage;

        private RelativeLayout tagLayout;

        private RelativeLayout mainLayout;

        public InnerArtistViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            descText = (TextView) itemView.findViewById(R.id.text_desc);
            mainImage = (ImageView) itemView.findViewById(R.id.image_main);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.layout_tag);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.layout_main);
            itemView.setOnClickListener(mOnClickListener);
            ViewGroup.LayoutParams firstItemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(firstItemParams);
        }
    }

    /**
     * Pairs an item with the view type chosen for it in setData.
     */
    class DataHolder {
        private int mType;
        private HomePageGuessItem mItem;

        public DataHolder(int type) {
            mType = type;
        }

    }

}
