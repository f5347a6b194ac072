/*
 * Shows the items of one home-page grow-grass card in a RecyclerView. setData keeps the bean and
 * card position and copies the bean's items. Each bind loads the picture, sets title and tips,
 * sizes the image from the screen width, stores click params as the row tag and sets an exposure
 * tag on the row's main layout. The shared click listener reads the tag back to report a suggest
 * click and navigate to the item's schema.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageGrowGrassBean;
import cn.ixtanix.homepage.bean.HomePageGrowGrassItem;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowGrassInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held so that bind can read main_title as the card title for the click params.
     */
    private HomePageGrowGrassBean mHomePageGrowGrassBean;
    private int mCardPosition;
    private List<HomePageGrowGrassItem> mDatas = new ArrayList<HomePageGrowGrassItem>();
    private Activity mActivity;

    public GrowGrassInnerAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * A null bean leaves the previous data and position in place, though observers are still
     * notified.
     */
    public void setData(HomePageGrowGrassBean homePageGrowGrassBean, int position) {
        if (homePageGrowGrassBean != null) {
            this.mHomePageGrowGrassBean = homePageGrowGrassBean;
            this.mCardPosition = position;
            mDatas.clear();
            int size = homePageGrowGrassBean.getItems() == null ? 0 : homePageGrowGrassBean.getItems().size();
            // Items are shown only when there are more than two: with 0, 1 or 2 items mDatas stays
            // empty and getItemCount returns 0; with 3 items all three are copied.
            if (size > 2) {
                mDatas.clear();
                mDatas.addAll(mHomePageGrowGrassBean.getItems());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(mActivity).inflate(R.layout.homepage_item_grow_grass, null);
        return new InnerGrowGrassViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomePageGrowGrassItem dataHolder = mDatas.get(position);
        // Cancels a load still running for this holder's earlier item.
        if (((InnerGrowGrassViewHolder) holder).mainImage.getTag() instanceof DMImageTicket) {
            DMImageTicket ticket = (DMImageTicket) ((InnerGrowGrassViewHolder) holder).mainImage.getTag();
            ticket.cancel();
        }
        // When the item has no picture, the placeholder is shown and the tag cleared, so the next
        // bind has no ticket to cancel.
        if (!TextUtils.isEmpty(dataHolder.project_config_pic)) {
            DMImageTicket ticket = DMImageLoader.instance().load(dataHolder.project_config_pic).placeholder(R.drawable.homepage_default_growgrass_left).into(((InnerGrowGrassViewHolder) holder).mainImage);
            ((InnerGrowGrassViewHolder) holder).mainImage.setTag(ticket);
        } else {
            ((InnerGrowGrassViewHolder) holder).mainImage.setImageResource(R.drawable.homepage_default_growgrass_left);
            ((InnerGrowGrassViewHolder) holder).mainImage.setTag(null);
        }
        ((InnerGrowGrassViewHolder) holder).titleText.setText(dataHolder.title);
        ((InnerGrowGrassViewHolder) holder).subtitleText.setText(dataHolder.tips);

        // These params become the row's tag and drive the click report and navigation; the item
        // position is the raw adapter position, with no page offset.
        UTPageCardClickParams params = new UTPageCardClickParams();
        params.setCardPosition(mCardPosition);
        params.setItemPosition(position);
        params.setItemSchema(dataHolder.schema);
        params.setCityName(DamaiShareperfence.getCityName());
        params.setItemTitle(dataHolder.title);
        params.setItemSchema(dataHolder.schema);
        // mHomePageGrowGrassBean is non-null here because rows exist only after setData has stored
        // a non-null bean.
        params.setPageCardTitle(mHomePageGrowGrassBean.main_title);
        ((InnerGrowGrassViewHolder) holder).itemView.setTag(params);

        // size the image to a third of the screen width
        int w = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
        // For a 1080 px wide screen: (1080 - 72) / 3 = 336, then 336 / 113 * 74 ≈ 220.04, which is
        // cast to 220 px.
        float height = (w - 72) / 3.0f / 113.0f * 74.0f;
        // The cast requires image_main to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((InnerGrowGrassViewHolder) holder).mainImage.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = (int) height;

        ((InnerGrowGrassViewHolder) holder).mainImage.setLayoutParams(layoutParams);

        //页卡列表 曝光
        Map<String, String> categroy_item_params = new HashMap<String, String>();
        categroy_item_params.put("city", DamaiShareperfence.getCityName());
        // The card title is not used here; a fixed label is sent instead.
        categroy_item_params.put("titlelabel", "无标题页卡");
        categroy_item_params.put("contentlabel", dataHolder.title + "&" + dataHolder.schema);

        // Exposure is tagged on layout_main rather than on the item view, keyed item_<position>
        // and card_<mCardPosition>.
        UTHelper.getInstance().setExposureTag(((InnerGrowGrassViewHolder) holder).mainLayout, "item_" + position, "card_" + mCardPosition, "home", categroy_item_params);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class InnerGrowGrassViewHolder extends RecyclerView.ViewHolder {

        private ImageView mainImage;
        private TextView titleText;
        private TextView subtitleText;

        private RelativeLayout mainLayout;

        public InnerGrowGrassViewHolder(View itemView) {
            super(itemView);
            mainImage = (ImageView) itemView.findViewById(R.id.image_main);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            subtitleText = (TextView) itemView.findViewById(R.id.text_subtitle);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.layout_main);
            // mOnClickListener is initialised with the adapter, before any holder is created, so
            // every row shares one non-null listener.
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UTPageCardClickParams params = (UTPageCardClickParams) v.getTag();
            // Clicks here are reported with the suggest click builder, not the card click builder
            // used by the category adapter.
            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageSuggestClickBuild(params));
            DMNav.from(mActivity).toUri(params.getItemSchema());
        }
    };

}
