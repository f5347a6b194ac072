/*
 * Displays a mixed list of kantai headers, seat rows and promotion rows in a RecyclerView,
 * choosing one of three view holders from the runtime class of each list element. getItemViewType
 * maps an element to a type constant, createHolder inflates the matching layout, and bindHolder
 * passes the raw element to that holder's bind, so each element's class and its holder's generic
 * type must agree. Seat rows send taps on their close button back through the OnRemoveSeatListener
 * given to the constructor, passing along the seat the row wraps. The item list is held by
 * reference and is replaced or dropped only through setItems and clearItems.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.newtradeorder.bean.PromotionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action1;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.KantaiItem;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SeatItem;
import cn.ixtanix.trade.utils.ListUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SeatDetailAdapter extends RecyclerView.Adapter {

    public static transient IpChange $ipChange;

    /**
     * Type constants returned by getItemViewType and switched on in createHolder; TYPE_SEAT also
     * covers any element that matches none of the three classes.
     */
    public static final int TYPE_KANTAI = 1;
    public static final int TYPE_SEAT = 2;
    public static final int TYPE_PROMOTION = 3;

    private Context context;
    /**
     * Untyped list holding KantaiItem, SeatItem and PromotionInfo elements in display order; null
     * stands for an empty list, since getItemCount reports zero for it.
     */
    private List items;
    private OnRemoveSeatListener removeSeatListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made here, because every branch of createHolder builds a
        // BaseViewHolder subclass.
        bindHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public SeatDetailAdapter(Context context, OnRemoveSeatListener listener) {
        this.context = context;
        this.removeSeatListener = listener;
    }

    public void setItems(List items) {
        this.items = items;
        // A full refresh is used because the whole list reference changes and no per-item diff is
        // computed.
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Setting null instead of an empty list works because getItemCount then returns zero, so
        // getItemViewType and bindHolder are not asked for any position.
        items = null;
        notifyDataSetChanged();
    }

    @NonNull
    public BaseViewHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder;
        // TYPE_SEAT has no case of its own, so it and any unknown type fall through to default and
        // get a seat row.
        switch (viewType) {
            case TYPE_KANTAI:
                View kantaiView = LayoutInflater.from(context).inflate(R.layout.item_kantai_name, viewGroup, false);
                holder = new KantaiViewHolder(kantaiView);
                break;

            case TYPE_PROMOTION:
                View promotionView = LayoutInflater.from(context).inflate(R.layout.item_seat_promotion_detail, viewGroup, false);
                holder = new PromotionViewHolder(promotionView);
                break;

            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_seat_detail, viewGroup, false);
                // Reads removeSeatListener when the tap happens, not when the holder is created,
                // so a null listener just ignores the tap.
                holder = new SeatViewHolder(view, new Action1<SeatItem>() {
                    @Override
                    public void call(SeatItem seatItem) {
                        removeSeat(seatItem);
                    }

                    public void removeSeat(SeatItem seatItem) {
                        if (removeSeatListener != null) {
                            // Hands the listener the underlying seat rather than the SeatItem
                            // wrapper.
                            removeSeatListener.onRemoveSeatClick(seatItem.seat);
                        }
                    }
                });
                break;
        }
        return holder;
    }

    public void bindHolder(@NonNull BaseViewHolder holder, int position) {
        // Relies on getItemViewType having chosen this holder from the same element, so bind
        // receives the class it is typed for.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in this order, and an element of any other class falls through
        // to TYPE_SEAT.
        Object object = items.get(position);
        if (object instanceof KantaiItem) {
            return TYPE_KANTAI;
        } else if (object instanceof SeatItem) {
            return TYPE_SEAT;
        } else if (object instanceof PromotionInfo) {
            return TYPE_PROMOTION;
        }
        return TYPE_SEAT;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnRemoveSeatListener {
        void onRemoveSeatClick(SeatNew seat);
    }

    public static class KantaiViewHolder extends BaseViewHolder<KantaiItem> {

        private TextView kantaiNameView;

        public KantaiViewHolder(View itemView) {
            super(itemView);
            kantaiNameView = (TextView) itemView.findViewById(R.id.item_kantai_name_tv);
        }

        @Override
        public void bind(KantaiItem item) {
            kantaiNameView.setText(item.name);
        }
    }

    public static class SeatViewHolder extends BaseViewHolder<SeatItem> implements View.OnClickListener {

        private Action1<SeatItem> clickListener;

        private View closeButton;
        private View taopiaoTag;
        private TextView priceView;
        private TextView dashPriceView;
        private View priceDivider;
        private TextView seatNumberView;
        private TextView kantaiNameView;
        private SeatItem seatItem;

        public SeatViewHolder(View itemView, Action1<SeatItem> listener) {
            super(itemView);
            this.clickListener = listener;
            priceView = (TextView) itemView.findViewById(R.id.item_seat_price_tv);
            priceDivider = itemView.findViewById(R.id.item_seat_price_divider);
            taopiaoTag = itemView.findViewById(R.id.item_seat_taopiao_tag);
            seatNumberView = (TextView) itemView.findViewById(R.id.item_seat_paihao);
            kantaiNameView = (TextView) itemView.findViewById(R.id.item_seat_kantai_name);
            closeButton = itemView.findViewById(R.id.item_seat_close);
            dashPriceView = (TextView) itemView.findViewById(R.id.item_seat_dash_price);
        }

        @Override
        public void bind(SeatItem item) {
            // Kept so onClick can report the seat this row currently shows, since a recycled
            // holder is re-bound to new items.
            this.seatItem = item;

            priceDivider.setVisibility(item.showPriceDivider ? View.VISIBLE : View.GONE);

            // Clearing the listener on non-removable rows stops a recycled holder from reporting
            // taps left over from an earlier removable binding.
            closeButton.setOnClickListener(item.removable ? this : null);
            closeButton.setVisibility(item.removable ? View.VISIBLE : View.GONE);

            taopiaoTag.setVisibility(item.showTaopiaoTag ? View.VISIBLE : View.GONE);
            // Prices appear only on removable rows; non-removable rows hide both price views.
            if (item.removable) {
                // fills priceText and dashPriceText before they are shown
                item.formatPrice();
                priceView.setText(item.priceText);
                priceView.setVisibility(View.VISIBLE);

                // The dash price is shown only when formatPrice produced non-empty text; otherwise
                // it is hidden so stale text from a recycled row stays out of view.
                if (TextUtils.isEmpty(item.dashPriceText)) {
                    dashPriceView.setVisibility(View.GONE);
                } else {
                    dashPriceView.setVisibility(View.VISIBLE);
                    dashPriceView.setText(item.dashPriceText);
                }
            } else {
                priceView.setVisibility(View.GONE);
                dashPriceView.setVisibility(View.GONE);
            }

            String paihao = item.getSeatNumberText();
            seatNumberView.setText(paihao);
            kantaiNameView.setText(item.getKantaiName());
        }

        @Override
        public void onClick(View view) {
            // seatItem stays null until the first bind, so a tap before then is ignored.
            if (seatItem != null && clickListener != null) {
                clickListener.call(seatItem);
            }
        }
    }

    public static class PromotionViewHolder extends BaseViewHolder<PromotionInfo> {

        private TextView amountView;
        private TextView levelView;
        private TextView tagView;
        private TextView descView;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.item_promotion_amount);
            levelView = (TextView) itemView.findViewById(R.id.item_promotion_level);
            tagView = (TextView) itemView.findViewById(R.id.item_promotion_tag);
            descView = (TextView) itemView.findViewById(R.id.item_promotion_desc);
        }

        @Override
        public void bind(PromotionInfo p) {
            amountView.setText(p.promotionAmount);
            // Joins the price levels one per line; for example ["A", "B"] builds "A\nB\n", and the
            // trailing newline is then removed to give "A\nB". An empty list leaves the builder
            // empty.
            StringBuilder builder = new StringBuilder();
            if (!ListUtils.isEmpty(p.priceList)) {
                for (String price : p.priceList) {
                    builder.append(price).append("\n");
                }
            }
            int length = builder.length();
            // Guards the trim, because deleteCharAt on an empty builder would throw
            // StringIndexOutOfBoundsException.
            if (length > 0) {
                builder.deleteCharAt(length - 1);
            }
            levelView.setText(builder.toString());
            // The tag view is hidden when there is no tag text, and shown again on re-bind when
            // there is.
            if (TextUtils.isEmpty(p.tag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setText(p.tag);
                tagView.setVisibility(View.VISIBLE);
            }
            descView.setText(p.promotionDesc);
        }
    }

    /**
     * Common base for the three row holders; bind receives the list element at the bound position.
     */
    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T t);
    }
}
