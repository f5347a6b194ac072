/*
 * Shows seat price levels as selectable tiles and reports taps to an OnSeatPriceClickListener.
 * bindHolder stores each SeatPrice in its row view's tag and sets this adapter as the row's click
 * listener, so onClick reads the price back from the tapped view. It then sends the price to
 * onSeatPriceClick, or to onSeatPriceSoldOut when the price is invalid. The selected price is
 * adapter state: toggleSelection flips it and redraws every row, while setSelectedPrice stores it
 * without redrawing. Seat icons are drawn only after setBitmapHelper has supplied an IconProvider.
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

import cn.ixtanix.R;
import cn.ixtanix.trade.newtradeorder.helper.IconProvider;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import cn.ixtanix.common.util.ListUtil;

public class TbSeatPriceListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static transient IpChange $ipChange;

    private List<SeatPrice> priceList;
    /**
     * Compared by identity in toggleSelection but with equals in bindHolder.
     */
    private SeatPrice selectedPrice;

    private Context context;
    private OnSeatPriceClickListener listener;

    private IconProvider bitmapHelper;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder((PriceViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public TbSeatPriceListAdapter(Context context, OnSeatPriceClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void setBitmapHelper(IconProvider provider) {
        this.bitmapHelper = provider;
    }

    /**
     * Empties the caller's list in place, since the adapter holds the same reference; nothing
     * happens when no list has been set.
     */
    public void clearPrices() {
        if (priceList != null) {
            priceList.clear();
            notifyDataSetChanged();
        }
    }

    public void setPriceList(List<SeatPrice> priceList) {
        this.priceList = priceList;
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so rows already on screen keep their old highlight until they
     * are re-bound or refreshed.
     */
    public void setSelectedPrice(SeatPrice selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    /**
     * Tapping the selected price again deselects it. For example, after toggling p, toggling p
     * again leaves null, while toggling q selects q. The check is by identity, so an equal but
     * distinct object counts as a new selection.
     */
    public void toggleSelection(SeatPrice price) {
        if (selectedPrice == price) {
            this.selectedPrice = null;
            notifyDataSetChanged();
        } else {
            this.selectedPrice = price;
            notifyDataSetChanged();
        }
    }

    @Nullable
    public SeatPrice getSelectedPrice() {
        return selectedPrice;
    }

    @NonNull
    public PriceViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View priceView = LayoutInflater.from(context).inflate(R.layout.item_seat_price_level, viewGroup, false);
        return new PriceViewHolder(priceView);
    }

    public void bindHolder(@NonNull PriceViewHolder holder, int i) {
        SeatPrice price = priceList.get(i);

        // The tag carries the price to onClick, and one adapter instance serves as the listener
        // for every row.
        holder.itemView.setTag(price);
        holder.itemView.setOnClickListener(this);

        if (bitmapHelper != null) {
            // priceColor is stored as hex without the leading '#'; Color.parseColor throws
            // IllegalArgumentException for a malformed value.
            int priceColor = Color.parseColor("#" + price.priceColor);
            Bitmap bitmap = bitmapHelper.getSeatBitmap(priceColor, 0.0F, 129, false);
            // When no provider is set, this step is skipped and the row keeps whatever image it
            // already had.
            holder.seatImage.setImageBitmap(bitmap);
        }

        String priceStr = "¥" + ListUtil.formatPrice(price.priceValue);
        holder.stateText.setText(priceStr);

        // Uses equals, so an equal price object from a refreshed list is still highlighted.
        boolean isSelectedPrice = selectedPrice != null && selectedPrice.equals(price);
        int seatStyle = isSelectedPrice ? R.drawable.ic_trade_seat_price_selected : R.drawable.ic_trade_seat_price_unselected;
        holder.styleLayout.setBackgroundResource(seatStyle);

        // Colours are applied in order, with the last match winning: the default colour, then the
        // invalid colour, then the selected colour. A selected invalid price therefore gets alpha
        // 0.3 and the selected colour.
        float alpha = price.isValid() ? 1.0f : 0.3f;
        int textColor = ContextCompat.getColor(context, R.color.color_111111);
        if (!price.isValid()) {
            textColor = ContextCompat.getColor(context, R.color.color_DDDDDD);
        }
        if (isSelectedPrice) {
            textColor = ContextCompat.getColor(context, R.color.color_FF2D79);
        }
        holder.seatImage.setAlpha(alpha);
        holder.stateText.setTextColor(textColor);

        boolean isTopTicket = price.isTopTicket;
        // The label layout and the helper view are shown alternately, never both at once.
        holder.labelLayout.setVisibility(price.isShowHuiLabel ? View.VISIBLE : View.GONE);
        holder.helperView.setVisibility(price.isShowHuiLabel ? View.GONE : View.VISIBLE);
        holder.tagText.setVisibility(isTopTicket ? View.VISIBLE : View.GONE);
        holder.tagText.setAlpha(alpha);
        holder.tagText.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return priceList == null ? 0 : priceList.size();
    }

    public List<SeatPrice> getPriceList() {
        return priceList;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            Object tag = view.getTag();
            if (tag instanceof SeatPrice) {
                SeatPrice price = (SeatPrice) tag;
                // Invalid prices are sent to the sold-out callback instead of the normal click
                // callback.
                if (!price.isValid()) {
                    listener.onSeatPriceSoldOut(price);
                } else {
                    listener.onSeatPriceClick(price);
                }
            }
        }
    }

    public static final class PriceViewHolder extends RecyclerView.ViewHolder {

        private ImageView seatImage;
        private TextView stateText;
        private TextView tagText;
        private View styleLayout;
        private View labelLayout;
        private View labelView;
        private View helperView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            seatImage = (ImageView) itemView.findViewById(R.id.iv_seat);
            stateText = (TextView) itemView.findViewById(R.id.tv_seat_state);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag_name_tv);
            labelLayout = itemView.findViewById(R.id.tv_label_layout);
            labelView = itemView.findViewById(R.id.tv_label);
            styleLayout = itemView.findViewById(R.id.layout_seat_style);
            helperView = itemView.findViewById(R.id.ui_helper);
        }
    }

    /**
     * Both callbacks receive the tapped price, chosen by its validity in onClick.
     */
    public interface OnSeatPriceClickListener {
        void onSeatPriceClick(@NonNull SeatPrice price);

        void onSeatPriceSoldOut(@NonNull SeatPrice price);
    }
}
