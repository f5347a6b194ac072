/*
 * Binds a list of seat prices into RecyclerView rows, each showing a seat icon tinted with the
 * price's color, the formatted price, a selected or unselected background, and optional promotion
 * and tag labels. Callers supply the data through update and move the selection with
 * setSelectedPrice or update4PriceChanged. Every bind compares its row against that one shared
 * selection. Row taps come back through onClick, which reads the price stored as the row's tag and
 * passes it to the listener as either a normal or a sold-out click.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;

import java.util.List;

/***
 *
 * 显示seat价格区域的适配器
 *
 */

public class SeatPriceListAdapter extends RecyclerView.Adapter<SeatPriceListAdapter.PriceViewH>implements View.OnClickListener{
    private Context mContext;
    private List<SeatPrice> mPrices;
    /**
     * The one selected price shared by all rows; null means nothing is selected.
     */
    private SeatPrice mSelectedPrice;
    private SeatHelper mSeatHelper = new SeatHelper();
    private OnSeatPriceClickListener mListener;
    /**
     * While null, no row shows the promotion label; the one-argument update leaves it unchanged.
     */
    private SkuPerform mSkuPerform;
    private boolean isTaoBaoProject;
    private boolean isPayFirst;

    public SeatPriceListAdapter(Context context, boolean isTaoBaoProject, boolean isPayFirst, OnSeatPriceClickListener listener) {
        mListener = listener;
        mContext = context;
        this.isTaoBaoProject = isTaoBaoProject;
        this.isPayFirst = isPayFirst;
    }

    /**
     * Empties in place the list object last given to update, so the caller's own list is emptied
     * as well; does nothing before the first update.
     */
    public void clearAll() {
        if (mPrices != null) {
            mPrices.clear();
            notifyDataSetChanged();
        }
    }

    public void update(List<SeatPrice> prices, @Nullable SkuPerform skuPerform) {
        this.mPrices = prices;
        mSkuPerform = skuPerform;
        notifyDataSetChanged();
    }

    /**
     * Replaces only the prices and keeps any SkuPerform from an earlier two-argument call, so
     * promotion labels keep following it.
     */
    public void update(List<SeatPrice> prices) {
        mPrices = prices;
        notifyDataSetChanged();
    }

    /**
     * Stores the selection without notifying, so rows already on screen keep their old background
     * until the next refresh.
     */
    public void setSelectedPrice(SeatPrice price){
        mSelectedPrice = price;
    }

    /**
     * Toggles the selection: passing the object already selected, compared by reference rather
     * than equals, clears it, and any other value selects it. Every call redraws all rows, so
     * calling it twice with the same price leaves nothing selected.
     */
    public void update4PriceChanged(SeatPrice seatPrice) {
        if (mSelectedPrice == seatPrice) {
            mSelectedPrice = null;
            notifyDataSetChanged();
        } else {
            mSelectedPrice = seatPrice;
            notifyDataSetChanged();
        }
    }

    public @Nullable SeatPrice getSelectedPrice(){
        return mSelectedPrice;
    }

    @NonNull
    @Override
    public PriceViewH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View child = LayoutInflater.from(mContext).inflate(R.layout.trade_seat_style_intro_item, parent, false);
        return new PriceViewH(child);
    }

    @Override
    public void onBindViewHolder(@NonNull PriceViewH holder, int position) {
        SeatPrice priceItem = mPrices.get(position);
        // The row's tag carries the price so the shared onClick can tell which price was tapped
        // without tracking positions.
        holder.itemView.setTag(priceItem);
        holder.itemView.setOnClickListener(this);
        //seat bitmap
        Bitmap seatBitmap = SeatImageHelper.getInstance().getSeatBitmapByType(
                Color.parseColor("#" + priceItem.priceColor), "seat");
        // Color.parseColor throws IllegalArgumentException when "#" plus priceColor is not a valid
        // color string, so a malformed priceColor fails the bind.
        holder.mSeatImg.setImageBitmap(seatBitmap);
        //text
        String formatPriceText = "\u00a5" + StringUtil.getFormatPriceText(priceItem.priceValue);
        holder.mTextTv.setText(formatPriceText);

        //seat bg
        boolean isSelect = false;
        // Selection is matched with equals here, while update4PriceChanged matches by reference.
        if (mSelectedPrice != null && mSelectedPrice.equals(priceItem)) {
            isSelect = true;
        }
        int resId = isSelect ? R.drawable.ic_trade_seat_price_selected : R.drawable.ic_trade_seat_price_unselected;
        holder.mStyleView.setBackgroundResource(resId);

        //color

        float alpha = 1.0F;
        int colorStateRes = ContextCompat.getColor(mContext, R.color.color_111111);
        // Sold-out prices dim the icon and tag to 0.3 alpha and switch to a lighter text color.
        if (!priceItem.priceEnable) {
            //售罄无票
            alpha = 0.3F;
            colorStateRes = ContextCompat.getColor(mContext, R.color.color_DDDDDD);
        }
        // Checked after the sold-out rule, so a selected row always gets the selected text color;
        // a selected sold-out row still keeps alpha 0.3.
        if (isSelect) {
            colorStateRes = ContextCompat.getColor(mContext, R.color.color_ff2d79);
        }

        holder.mSeatImg.setAlpha(alpha);
        holder.mTextTv.setTextColor(colorStateRes);

        //promotion label and top ticket tag
        boolean showLabel = false;
        boolean isTopTicket = priceItem.isTopTicket;
        // Without a SkuPerform the promotion label stays hidden; with one, SeatHelper decides for
        // each price.
        if (mSkuPerform != null) {
            showLabel = mSeatHelper.isPromotionSeat(priceItem, mSkuPerform);
        }
        holder.mLabel.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        // The tag follows isTopTicket alone and takes the same alpha and text color as the price
        // text.
        holder.mTaoPiaoTag.setVisibility(isTopTicket ? View.VISIBLE : View.GONE);
        holder.mTaoPiaoTag.setAlpha(alpha);
        holder.mTaoPiaoTag.setTextColor(colorStateRes);
    }

    @Override
    public int getItemCount() {
        // A list never supplied counts as empty, so no row is bound before update.
        return mPrices == null ? 0 : mPrices.size();
    }

    public List<SeatPrice> getPrices() {
        return mPrices;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when there is no listener or the view's tag is not a SeatPrice.
        // Sold-out prices go to onSeatPriceSoldOut instead of onSeatPriceClick, and this handler
        // never changes the selection itself.
        if (mListener != null) {
            Object tag = v.getTag();
            if (tag instanceof SeatPrice) {
                SeatPrice  seatPrice = (SeatPrice) tag;
                if (!seatPrice.priceEnable) {
                    mListener.onSeatPriceSoldOut(seatPrice);
                } else {
                    mListener.onSeatPriceClick(seatPrice);
                }
            }
        }
    }

    /**
     * Looks up the row's child views once, when the row is created, so binds reuse them.
     */
    static final class PriceViewH extends RecyclerView.ViewHolder {

        private ImageView mSeatImg;
        private TextView mTextTv;
        private TextView mTaoPiaoTag;
        private View mLabel;
        private View mStyleView;

        PriceViewH(View itemView) {
            super(itemView);
            mSeatImg = itemView.findViewById(R.id.iv_seat);
            mTextTv = itemView.findViewById(R.id.tv_seat_state);
            mTaoPiaoTag = itemView.findViewById(R.id.tv_tag_name_tv);
            mLabel = itemView.findViewById(R.id.tv_label);
            mStyleView = itemView.findViewById(R.id.layout_seat_style);
        }
    }

    /**
     * For each handled tap, exactly one of the two methods is called, chosen by the price's
     * priceEnable flag.
     */
    public interface OnSeatPriceClickListener {
        void onSeatPriceClick(
                @NonNull SeatPrice seatPrice
        );

        void onSeatPriceSoldOut(
                @NonNull SeatPrice seatPrice
        );
    }
}
