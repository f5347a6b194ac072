/*
 * Renders each SearchStar item as one list row showing a head image, the name and a bottom
 * divider, and opens StarMaiTianActivity with the item's artisId when the row is tapped. getView
 * reuses the ViewHolder kept in the row's tag and cancels any image load still pending on the
 * recycled ImageView before starting a new one. The last row swaps its divider for a filler view.
 * The constructor casts its context to AttendStarActivity, so the adapter must be built from that
 * activity.
 */
package cn.ixtanix.star.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.star.AttendStarActivity;
import cn.ixtanix.star.StarMaiTianActivity;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.SearchStar;
import cn.ixtanix.trade.R;

public class SearchStarListAdapter extends AbstractListAdapter<SearchStar> {

    private AttendStarActivity mActivity;

    private CommonParser<ArtistAddDelResult> addDelResultParser;

    public SearchStarListAdapter(Activity context) {
        super(context);
        // The cast throws ClassCastException for any other Activity type.
        mActivity = (AttendStarActivity)context;
        addDelResultParser = new CommonParser(ArtistAddDelResult.class);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a holder tag is treated like a fresh one and re-inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_star_search, null);
            holder.img_star_head = (ImageView) convertView.findViewById(R.id.img_star_head);
            holder.tv_star_name = (TextView) convertView.findViewById(R.id.tv_star_name);
            holder.v_bottom = convertView.findViewById(R.id.v_bottom);
            holder.v_bottom_fill = convertView.findViewById(R.id.v_bottom_fill);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchStar searchStar = mList.get(i);

        // Resets the image first so a recycled row never shows the previous star while the new
        // image loads or when imgUrl is empty.
        holder.img_star_head.setImageResource(R.drawable.star_list_head_default);

        if (!StringUtil.isNullOrEmpty(searchStar.imgUrl)) {
            // The tag holds the ticket of the load started when this view last bound a row;
            // cancelling it stops that late result from overwriting this row.
            if (holder.img_star_head.getTag() instanceof DMImageTicket) {
                DMImageTicket ticket = (DMImageTicket) holder.img_star_head.getTag();
                ticket.cancel();
            }
            holder.img_star_head.setTag(searchStar.imgUrl);
            DMImageTicket ticket = DMImageLoader.instance()
                    .load(searchStar.imgUrl)
                    .placeholder(R.drawable.damai_imagebg)
                    .error(R.drawable.damai_imagebg)
                    .into(holder.img_star_head);
            // Stores the ticket in place of the URL so the next binding of this view can cancel
            // it.
            holder.img_star_head.setTag(ticket);
        } else {
            holder.img_star_head.setImageResource(R.drawable.star_list_head_default);
        }
        holder.tv_star_name.setText(searchStar.name);
        // Only the final row shows v_bottom_fill instead of v_bottom; with 3 items, position 2
        // gets the filler.
        if (i == mList.size() - 1) {
            holder.v_bottom_fill.setVisibility(View.VISIBLE);
            holder.v_bottom.setVisibility(View.GONE);
        } else {
            holder.v_bottom.setVisibility(View.VISIBLE);
            holder.v_bottom_fill.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so the click captures the item bound now, not the
        // one the view held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarMaiTianActivity.invoke(mContext, searchStar.artisId, true);
            }
        });

        return convertView;
    }


    class ViewHolder {
        private ImageView img_star_head;
        private TextView tv_star_name;
        private View v_bottom;
        private View v_bottom_fill;
    }
}
