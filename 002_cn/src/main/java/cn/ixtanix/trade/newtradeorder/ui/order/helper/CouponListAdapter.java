/*
 * Shows coupons in a single-choice list in which tapping the chosen coupon again clears it. A tap
 * on a row stores its position in mSelectIndex, flags the tap and asks for a redraw. getView then
 * uses couponsMap and clickItemCount to draw the selected or default image on the chosen row and
 * marks every other row as unselected. The caller reads the outcome through getSelectIndex, which
 * gives -1 for a cleared choice and resets the tap count.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<OrderCoupons> mCoupons = new ArrayList<OrderCoupons>();
    /**
     * Tap count on the chosen row: 1 after a tap selected it, 2 after a second tap cleared it;
     * getSelectIndex turns 2 into -1 and resets the count to 0.
     */
    private int clickItemCount = 0;
    /**
     * State for each position: 0 for a row drawn unselected, 1 for selected, 2 for a selection
     * cleared by a repeat tap.
     */
    private Map<Integer, Integer> couponsMap = new HashMap<Integer, Integer>();
    private boolean isClicked = false;
    /**
     * selectPositon is the starting choice, -1 for none; the list is kept by reference, not
     * copied.
     */
    public CouponListAdapter(Context context, int selectPositon , List<OrderCoupons> coupons) {
        mInflater = LayoutInflater.from(context);
        mSelectIndex = selectPositon;
        mCoupons = coupons;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (mCoupons != null && mCoupons.size() > 0) {
            return mCoupons.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // 每次都重新创建条目视图
        if (convertView == null || viewHolder == null) {
            // Text is bound inside this branch, which runs on every call because viewHolder starts
            // as null.
            convertView = mInflater.inflate(R.layout.coupon_item, null);
            viewHolder = new ViewHolder();
            viewHolder.couponCount = (TextView) convertView.findViewById(R.id.coupon_count);
            viewHolder.couponTitle = (TextView) convertView.findViewById(R.id.coupon_title);
            viewHolder.couponSubtitle = (TextView) convertView.findViewById(R.id.coupon_subtitle);
            viewHolder.couponDesc = (TextView) convertView.findViewById(R.id.coupon_desc);
            viewHolder.couponImage = (ImageView) convertView.findViewById(R.id.coupon_image);
            viewHolder.couponLayout = (RelativeLayout) convertView.findViewById(R.id.coupon_layout);
            viewHolder.couponCount.setText(mCoupons.get(position).couponsPrice);
            viewHolder.couponTitle.setText(mCoupons.get(position).couponName);
            viewHolder.couponDesc.setText(mCoupons.get(position).dueDate);
            viewHolder.couponSubtitle.setText(mCoupons.get(position).desc);
            viewHolder.couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only records state; the image is chosen on the redraw that
                    // notifyDataSetChanged starts, where isClicked sends the chosen row into the
                    // tap branch.
                    isClicked = true;
                    mSelectIndex = position;
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(viewHolder);
        }
        if (mSelectIndex == position) {
            if (isClicked) {
                // Cleared on the first redraw of the chosen row, so later redraws, for example
                // while scrolling, take the else branch and leave the state unchanged.
                isClicked = false;
                // Only a repeat tap finds a non-zero entry and raises the count. Tapping row 3
                // twice sets map[3] to 2, which the next check draws as unselected; a third tap
                // sets it to 3 and falls to the else branch, which selects the row again.
                if (mSelectIndex != -1 && couponsMap.get(mSelectIndex) != null
                        && couponsMap.get(mSelectIndex) != 0) {
                    couponsMap.put(mSelectIndex, ++clickItemCount);
                }
                // 再次点击已选中的券则取消选中
                if (mSelectIndex != -1 && couponsMap.get(mSelectIndex) != null
                        && couponsMap.get(mSelectIndex) == 2) {
                    viewHolder.couponImage.setBackgroundResource(R.drawable.coupon_default);
                } else {
                    // A first tap, or a tap after a clear, selects the row and sets both the count
                    // and its map entry to 1.
                    clickItemCount = 1;
                    couponsMap.put(position, 1);
                    viewHolder.couponImage.setBackgroundResource(R.drawable.coupon_selected);
                }
            } else {
                // Plain redraw: the chosen row stays selected unless its entry is 2.
                viewHolder.couponImage.setBackgroundResource(R.drawable.coupon_selected);
                if (couponsMap.get(mSelectIndex) != null
                        && couponsMap.get(mSelectIndex) == 2) {
                    viewHolder.couponImage.setBackgroundResource(R.drawable.coupon_default);
                }
            }

        } else {
            // Each other row is set to 0, so a later first tap on it selects instead of clearing;
            // with mSelectIndex at -1 the entries stay as they are.
            if (mSelectIndex != -1) {
                couponsMap.put(position, 0);
            }
            viewHolder.couponImage.setBackgroundResource(R.drawable.coupon_default);
        }

        return convertView;
    }

    public int getSelectIndex() {
        // Read-once: returns -1 after a clear (count 2), otherwise mSelectIndex, and then zeroes
        // the count, so a second call after a clear returns the old index.
        int selectItem = clickItemCount == 2 ? -1 : mSelectIndex;
        clickItemCount = 0;
        return selectItem;
    }

    private int mSelectIndex;

    /**
     * Sets the choice without a tap, so that row is drawn selected unless its map entry is already
     * 2.
     */
    public void setSelectIndex(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView couponTitle;
        TextView couponCount;
        TextView couponSubtitle;
        TextView couponDesc;
        ImageView couponImage;
        RelativeLayout couponLayout;
    }

    private View.OnClickListener supportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSelectIndex = (Integer) v.getTag();
            notifyDataSetChanged();
        }
    };
}
