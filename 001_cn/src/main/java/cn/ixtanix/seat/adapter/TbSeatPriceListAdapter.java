/*
 * Shows each price level as a selectable row in a RecyclerView and passes taps back through
 * OnSeatPriceClickListener. setPriceLevels supplies the list and redraws it. bindViewHolder reads
 * each level by position, tags the row view with it and registers the adapter itself as the click
 * handler, so onClick gets the level back from the view tag. The current choice is kept in
 * selectedLevel, which sets each row's background and text colour; toggleSelectedLevel flips it
 * and redraws. PriceViewHolder holds the row's child views so binding does not look them up again.
 */
package cn.ixtanix.seat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.seatbiz.seat.qilin.bean.PriceLevel;
import cn.ixtanix.seat.support.SeatBitmapRenderer;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class TbSeatPriceListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * When this is set, each guarded method hands its call and arguments to this object and
     * returns its result, skipping the method's own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Receives the tapped level from onClick; may be null, in which case taps do nothing.
     */
    private OnSeatPriceClickListener listener;
    /**
     * Null until setPriceLevels is called, and getItemCount reports 0 while it is null, so
     * bindViewHolder is never asked for a position before the list exists.
     */
    private List<? extends PriceLevel> priceLevels;
    /**
     * Compared with equals when rows are bound, but by reference in toggleSelectedLevel.
     */
    private PriceLevel selectedLevel;
    /**
     * Optional; when null, rows get no seat bitmap from bindViewHolder.
     */
    private SeatBitmapRenderer bitmapRenderer;
    /**
     * Used as the context for inflating rows, resolving colours and showing the toast in onClick.
     */
    private Activity activity;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a PriceViewHolder through
        // buildViewHolder.
        bindViewHolder((PriceViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * No list is set yet, so the adapter shows no rows until setPriceLevels is called.
     */
    public TbSeatPriceListAdapter(Activity activity, OnSeatPriceClickListener listener) {
        this.listener = listener;
        this.activity=activity;
    }


    public void setBitmapRenderer(SeatBitmapRenderer bitmapRenderer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcn/ixtanix/seat/support/b;)V", new Object[]{this, bitmapRenderer});
            return;
        }
        // Does not redraw, so it only affects rows bound after this call.
        this.bitmapRenderer = bitmapRenderer;
    }

    public void setPriceLevels(List<? extends PriceLevel> priceLevels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, priceLevels});
            return;
        }
        // Keeps the caller's list reference rather than a copy, then redraws every row.
        this.priceLevels = priceLevels;
        notifyDataSetChanged();
    }

    public void setSelectedLevel(PriceLevel selectedLevel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/seat/qilin/bean/PriceLevel;)V", new Object[]{this, selectedLevel});
            return;
        }
        // Unlike toggleSelectedLevel, this does not call notifyDataSetChanged, so rows already on
        // screen keep their old highlight until they are bound again.
        this.selectedLevel = selectedLevel;
    }

    public void toggleSelectedLevel(PriceLevel level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcn/ixtanix/commonbusiness/seatbiz/seat/qilin/bean/PriceLevel;)V", new Object[]{this, level});
        } else if (selectedLevel == level) {
            selectedLevel = null;
            notifyDataSetChanged();
        } else {
            selectedLevel = level;
            notifyDataSetChanged();
        }
    }

    @Nullable
    public PriceLevel getSelectedLevel() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PriceLevel) ipChange.ipc$dispatch("a.()Lcn/ixtanix/commonbusiness/seatbiz/seat/qilin/bean/PriceLevel;", new Object[]{this}) : selectedLevel;
    }

    @NonNull
    public PriceViewHolder buildViewHolder(@NonNull ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        // The row layout is inflated with attachToRoot false because RecyclerView adds the view to
        // the parent itself.
        return ipChange != null ? (PriceViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcn/ixtanix/seat/adapter/TbSeatPriceListAdapter$a;", new Object[]{this, parent, new Integer(viewType)}) : new PriceViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_seat_price_level, parent, false));
    }

    public void bindViewHolder(@NonNull PriceViewHolder viewHolder, int position) {
        IpChange ipChange = $ipChange;
        boolean hasLabel;
        int tagVisibility;
        boolean hasSeatStyle = false;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcn/ixtanix/seat/adapter/TbSeatPriceListAdapter$a;I)V", new Object[]{this, viewHolder, Integer.valueOf(position)});
            return;
        }
        PriceLevel priceLevel = this.priceLevels.get(position);
        // A null selection means no row is highlighted.
        boolean isSeatSelected = this.selectedLevel != null && this.selectedLevel.equals(priceLevel);
        // The tag lets onClick find the level of the tapped row, and one shared listener serves
        // every row.
        viewHolder.itemView.setTag(priceLevel);
        viewHolder.itemView.setOnClickListener(this);
        if (bitmapRenderer != null) {
            // The seat image is drawn from the level's colour. Without a renderer the image view
            // is left as it was.
            Bitmap bitmap = bitmapRenderer.createSeatBitmap(priceLevel.colorInt(), 0.0F, (byte) 10, false);
            PriceViewHolder.getSeatImage(viewHolder).setImageBitmap(bitmap);
        }
        PriceViewHolder.getStateText(viewHolder).setText(priceLevel.getShowPriceText());
        // The row background is the selected or unselected drawable, chosen by whether this level
        // equals selectedLevel.
        int selectedColor = R.drawable.ic_trade_seat_price_unselected;
        if (isSeatSelected) {
            selectedColor = R.drawable.ic_trade_seat_price_selected;
        }
        PriceViewHolder.getSeatStyleLayout(viewHolder).setBackgroundResource(selectedColor);

        // Text colour is worked out in order: the default colour, then the greyed colour with
        // alpha 0.3 for an unsalable level, then the highlight colour for the selected level.
        // Selection overrides only the colour, so a selected unsalable level gets the color_FF2D79
        // colour at alpha 0.3.
        int color = ContextCompat.getColor(activity,R.color.color_111111);

        float alpha = 1.0F;

        if (!priceLevel.isSalable()) {
            color = ContextCompat.getColor(activity,R.color.color_DDDDDD);
            alpha = 0.3F;
        }

        if (isSeatSelected) {
            color = ContextCompat.getColor(activity,R.color.color_FF2D79);
        }
        PriceViewHolder.getSeatImage(viewHolder).setAlpha(alpha);
        PriceViewHolder.getStateText(viewHolder).setAlpha(alpha);
        PriceViewHolder.getStateText(viewHolder).setTextColor(color);

        // Each row can show two optional texts, read from the level's tag descriptions under keys
        // "1" and "2". An empty or null result hides that part.
        String label = priceLevel.getTagDesc("1");
        String seatStyle = priceLevel.getTagDesc("2");
        if (TextUtils.isEmpty(label)) {
            hasLabel = false;
        } else {
            hasLabel = true;
        }
        if (!TextUtils.isEmpty(seatStyle)) {
            hasSeatStyle = true;
        }
        // Exactly one of labelLayout and uiHelper is visible: the label layout when a label
        // exists, the helper view otherwise.
        PriceViewHolder.getLabelLayout(viewHolder).setVisibility(hasLabel ? View.VISIBLE : View.GONE);
        PriceViewHolder.getUiHelper(viewHolder).setVisibility(hasLabel ? View.GONE : View.VISIBLE);
        if (hasLabel) {
            PriceViewHolder.getLabelText(viewHolder).setText(label);
        }
        View tagNameText = PriceViewHolder.getTagNameText(viewHolder);
        if (hasSeatStyle){
            tagVisibility= View.VISIBLE;
        }else {
            tagVisibility =View.GONE;
        }
        tagNameText.setVisibility(tagVisibility);
        if (hasSeatStyle) {
            PriceViewHolder.getTagNameText(viewHolder).setText(seatStyle);
        }
        // Alpha and colour are applied even when the tag text is hidden, so it matches the row if
        // it is shown later.
        PriceViewHolder.getTagNameText(viewHolder).setAlpha(alpha);
        PriceViewHolder.getTagNameText(viewHolder).setTextColor(color);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Returns 0 when no list has been set.
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        if (priceLevels == null) {
            return 0;
        }
        return priceLevels.size();
    }

    public List<? extends PriceLevel> getPriceLevels() {
        IpChange ipChange = $ipChange;
        // Returns the same list reference given to setPriceLevels, or null if none was set.
        return ipChange != null ? (List) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this}) : priceLevels;
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (this.listener != null) {
            Object priceTag = view.getTag();
            if (priceTag instanceof PriceLevel) {
                PriceLevel priceLevel = (PriceLevel) priceTag;
                // The listener gets the level when it is salable, and also whenever activity is
                // null or finishing. Only an unsalable level with a live activity shows the toast
                // instead.
                if (activity==null||activity.isFinishing()||priceLevel.isSalable()){
                    this.listener.onSeatPriceClick(priceLevel);
                }else {
                    ToastUtil.getInstance().showToast(activity, "该票档当前不可售");
                }
            }
        }
    }


    /**
     * Called with the level of the tapped row, subject to the salability check in onClick.
     */
    public interface OnSeatPriceClickListener {
        void onSeatPriceClick(@NonNull PriceLevel priceLevel);
    }


     /**
      * Static accessors expose the cached child views to the adapter's bindViewHolder.
      */
     static final public class PriceViewHolder extends  RecyclerView.ViewHolder{
        public static transient IpChange $ipChange;

        private ImageView seatImage;
        private TextView stateText;
        private TextView tagNameText;
        private View labelLayout;
        private View seatStyleLayout;
        private View uiHelper;
        private TextView labelText;

        public static ImageView getSeatImage(PriceViewHolder holder) {
            return holder.seatImage;
        }

        public static TextView getStateText(PriceViewHolder holder) {
            return holder.stateText;
        }

        public static View getSeatStyleLayout(PriceViewHolder holder) {
            return holder.seatStyleLayout;
        }

        public static View getLabelLayout(PriceViewHolder holder) {
            return holder.labelLayout;
        }

        public static View getUiHelper(PriceViewHolder holder) {
            return holder.uiHelper;
        }

        public static TextView getLabelText(PriceViewHolder holder) {
            return holder.labelText;
        }

        public static TextView getTagNameText(PriceViewHolder holder) {
            return holder.tagNameText;
        }

        /**
         * Each child view is looked up once here by id. If the item layout lacks one of these ids,
         * the field is null and binding fails when it uses that view.
         */
        public PriceViewHolder(View itemView) {
            super(itemView);

            seatImage = itemView.findViewById(R.id.iv_seat);
            stateText = itemView.findViewById(R.id.tv_seat_state);
            tagNameText = itemView.findViewById(R.id.tv_tag_name_tv);
            labelLayout = itemView.findViewById(R.id.tv_label_layout);
            seatStyleLayout = itemView.findViewById(R.id.layout_seat_style);
            uiHelper = itemView.findViewById(R.id.ui_helper);
            labelText = itemView.findViewById(R.id.tv_label);

        }
    }


}
