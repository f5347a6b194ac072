package cn.ixtanix.star.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.star.UserMaiTianActivity;
import cn.ixtanix.model.StarGridItem.FansItem;
import cn.ixtanix.trade.R;

import java.io.Serializable;
import java.util.ArrayList;

public class StarFansGridAdapter extends AbstractListAdapter<FansItem> {

    /**
     * Row count last computed by getCount; read by getView to find the final row.
     */
    private int mSize;

    public StarFansGridAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getCount() {
        mSize = 0;
        if(mList != null) {
            // Ceiling division by four: 9 items give 9 / 4 + 1 = 3 rows, 8 items give exactly 2,
            // and an empty list gives 0.
            mSize = mList.size() % 4 == 0 ? mList.size() / 4 : mList.size() / 4 + 1;
        }
        return mSize;
    }

    @Override
    public Object getItem(int position) {
        // Copies the row's slice into a new ArrayList; for 9 items, position 2 yields subList(8,
        // 9), a single item, because Math.min clips the end to the list size.
        return mList == null ? 0 : (Serializable) new ArrayList<FansItem>(mList.subList(position * 4, Math.min(position * 4 + 4, mList.size())));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_star_fans_grid, null);

            holder.layItem01 = (LinearLayout)convertView.findViewById(R.id.lay_item_01);
            holder.layItem02 = (LinearLayout)convertView.findViewById(R.id.lay_item_02);
            holder.layItem03 = (LinearLayout)convertView.findViewById(R.id.lay_item_03);
            holder.layItem04 = (LinearLayout)convertView.findViewById(R.id.lay_item_04);

            holder.tvItem01 = (TextView)convertView.findViewById(R.id.tv_name_01);
            holder.tvItem02 = (TextView)convertView.findViewById(R.id.tv_name_02);
            holder.tvItem03 = (TextView)convertView.findViewById(R.id.tv_name_03);
            holder.tvItem04 = (TextView)convertView.findViewById(R.id.tv_name_04);

            holder.imgItem01 = (ImageView)convertView.findViewById(R.id.img_head_01);
            holder.imgItem02 = (ImageView)convertView.findViewById(R.id.img_head_02);
            holder.imgItem03 = (ImageView)convertView.findViewById(R.id.img_head_03);
            holder.imgItem04 = (ImageView)convertView.findViewById(R.id.img_head_04);

            holder.v_bottom = convertView.findViewById(R.id.v_bottom);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All four images are reset before binding, so recycled slots do not show faces from their
        // previous row, including slots that end up hidden.
        holder.imgItem01.setImageResource(R.drawable.star_grid_default_w);
        holder.imgItem02.setImageResource(R.drawable.star_grid_default_w);
        holder.imgItem03.setImageResource(R.drawable.star_grid_default_w);
        holder.imgItem04.setImageResource(R.drawable.star_grid_default_w);

        // Slot k of row i holds index i * 4 + k; with 9 items, row 2 fills only slot 0 (index 8)
        // and hides the other three.
        if(i * 4 < mList.size()) {
            FansItem item01 = mList.get(i * 4);
            setItemData(holder.layItem01, holder.tvItem01, holder.imgItem01, item01);
            holder.layItem01.setVisibility(View.VISIBLE);
        } else {
            holder.layItem01.setVisibility(View.INVISIBLE);
        }

        if(i * 4 + 1 < mList.size()) {
            FansItem item02= mList.get(i * 4 + 1);
            setItemData(holder.layItem02, holder.tvItem02, holder.imgItem02, item02);
            holder.layItem02.setVisibility(View.VISIBLE);
        } else {
            holder.layItem02.setVisibility(View.INVISIBLE);
        }

        if(i * 4 + 2 < mList.size()) {
            FansItem item03 = mList.get(i * 4 + 2);
            setItemData(holder.layItem03, holder.tvItem03, holder.imgItem03, item03);
            holder.layItem03.setVisibility(View.VISIBLE);
        } else {
            holder.layItem03.setVisibility(View.INVISIBLE);
        }

        if(i * 4 + 3 < mList.size()) {
            FansItem item04 = mList.get(i * 4 + 3);
            setItemData(holder.layItem04, holder.tvItem04, holder.imgItem04, item04);
            holder.layItem04.setVisibility(View.VISIBLE);
        } else {
            holder.layItem04.setVisibility(View.INVISIBLE);
        }

        // Uses mSize from getCount, so with 3 rows only row 2 shows v_bottom.
        if(i == mSize -1) {
            holder.v_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.v_bottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Binds one slot: sets the nickname, attaches a click handler bound to this item's memberId,
     * and starts loading a 70 by 70 variant of the head image address built by ImageAddress. Any
     * load still pending on the same ImageView is cancelled first, so a slow earlier response
     * cannot replace this fan's image.
     */
    private void setItemData(LinearLayout layout, TextView tv, ImageView img, final FansItem item) {
        tv.setText(item.memberNickname);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMaiTianActivity.invoke(mContext, item.memberId);
            }
        });

        String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(item.memberHeadImg, 70, 70, 7);

        if (img.getTag() instanceof DMImageTicket) {
            DMImageTicket ticket = (DMImageTicket) img.getTag();
            ticket.cancel();
        }
        img.setTag(urlCustom);
        DMImageTicket ticket = DMImageLoader.instance()
                .load(urlCustom)
                .placeholder(R.drawable.damai_imagebg)
                .error(R.drawable.damai_imagebg)
                .into(img);
        // Keeps the ticket on the view so a later bind of this slot can cancel it.
        img.setTag(ticket);
    }

    /**
     * Holds the four slot containers, names and images plus the bottom view of one row, indexed 01
     * to 04 from the first column.
     */
    class ViewHolder {
        private LinearLayout layItem01;
        private LinearLayout layItem02;
        private LinearLayout layItem03;
        private LinearLayout layItem04;

        private TextView tvItem01;
        private TextView tvItem02;
        private TextView tvItem03;
        private TextView tvItem04;

        private ImageView imgItem01;
        private ImageView imgItem02;
        private ImageView imgItem03;
        private ImageView imgItem04;

        private View v_bottom;
    }
}
