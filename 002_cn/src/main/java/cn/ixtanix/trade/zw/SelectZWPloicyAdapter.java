/*
 * Backs a list of bundle rows for SelectZWPolicyActivity. Each row shows a checkbox, name, price
 * and a quantity stepper. The position list given to the constructor holds the indices of the
 * chosen rows and is the source of truth for selection: getView rebuilds every row's isChoose flag
 * from it, and the row click handler adds or removes indices before calling notifyDataSetChanged.
 * The adapter edits that same list and the BundleInfo objects in place, so the caller can read the
 * current selection, quantities and subPrice values directly from what it passed in.
 */
package cn.ixtanix.trade.zw;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.SelectZWPolicyActivity;
import cn.ixtanix.trade.model.BundleInfo;

import java.util.List;

public class SelectZWPloicyAdapter extends BaseAdapter {
    private SelectZWPolicyActivity mContext;
    private List<BundleInfo> bundleInfoList;
    /**
     * Indices into bundleInfoList of the chosen rows; the list is shared with the caller and
     * changed in place by the row click handler.
     */
    private List<Integer> position;

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        LinearLayout chooseNumLinear;
        ImageView iv_check;
        LinearLayout ll_order_select;
        ImageButton project_item_add_ib;
        TextView project_item_num_tv;
        ImageButton project_item_reduce_ib;
        View top_line;
        TextView top_price;
        LinearLayout top_view;
        TextView tv_name;
        TextView tv_price;

        ViewHolder() {
        }
    }

    public SelectZWPloicyAdapter(SelectZWPolicyActivity context, List<BundleInfo> bundleInfo, List<Integer> position) {
        this.bundleInfoList = bundleInfo;
        this.mContext = context;
        this.position = position;
    }

    public int getCount() {
        return this.bundleInfoList.size();
    }

    public Object getItem(int location) {
        return this.bundleInfoList.get(location);
    }

    /**
     * The row index itself serves as the id.
     */
    public long getItemId(int id) {
        return (long) id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Inflated with a null parent, so layout_ attributes on the XML root are not applied
            // here.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_select_zw_policy, null);
            vh = new ViewHolder();
            vh.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.project_item_reduce_ib = (ImageButton) convertView.findViewById(R.id.project_item_reduce_ib);
            vh.project_item_num_tv = (TextView) convertView.findViewById(R.id.project_item_num_tv);
            vh.top_price = (TextView) convertView.findViewById(R.id.top_price);
            vh.project_item_add_ib = (ImageButton) convertView.findViewById(R.id.project_item_add_ib);
            vh.ll_order_select = (LinearLayout) convertView.findViewById(R.id.ll_order_select);
            vh.chooseNumLinear = (LinearLayout) convertView.findViewById(R.id.chooseNumLinear);
            vh.top_line = convertView.findViewById(R.id.top_line);
            vh.top_view = (LinearLayout) convertView.findViewById(R.id.top_view);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BundleInfo bundleInfo = this.bundleInfoList.get(position);
        // A row with selectNum -1 shows only top_view. It cannot be
        // selected, because the click handler below ignores it.
        if (bundleInfo.selectNum == -1) {
            vh.top_view.setVisibility(View.VISIBLE);
            vh.ll_order_select.setVisibility(View.GONE);
        } else {
            vh.top_view.setVisibility(View.GONE);
            vh.ll_order_select.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bundleInfo.seatName)) {
            vh.top_price.setText(bundleInfo.seatName);
        } else {
            vh.top_price.setText("");
        }
        if (bundleInfo.isNoLine) {
            vh.top_line.setVisibility(View.GONE);
        } else {
            vh.top_line.setVisibility(View.VISIBLE);
        }
        // isChoose is reset and then recomputed from the position list on every bind, so a row
        // counts as chosen only while its index is in that list; a repeated index still just sets
        // true.
        this.bundleInfoList.get(position).isChoose = false;
        for (Integer p : this.position) {
            if (position == p.intValue()) {
                this.bundleInfoList.get(position).isChoose = true;
            }
        }
        if (this.bundleInfoList.get(position).isChoose) {
            vh.iv_check.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.c_select_button_checked));
        } else {
            vh.iv_check.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.c_select_button_normal));
        }
        if (!TextUtils.isEmpty(bundleInfo.bundleName)) {
            vh.tv_name.setText(bundleInfo.bundleName);
        } else {
            vh.tv_name.setText("");
        }
        vh.tv_price.setText("" + bundleInfo.price);
        vh.project_item_num_tv.setText("" + bundleInfo.selectNum);
        // Reduce is disabled at exactly 1 and add at or above buyNumberMax, and the handlers below
        // check the same limits before changing selectNum.
        if (bundleInfo.selectNum == 1) {
            vh.project_item_reduce_ib.setEnabled(false);
        } else {
            vh.project_item_reduce_ib.setEnabled(true);
        }
        if (bundleInfo.selectNum >= bundleInfo.buyNumberMax) {
            vh.project_item_add_ib.setEnabled(false);
        } else {
            vh.project_item_add_ib.setEnabled(true);
        }
        vh.project_item_num_tv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        vh.chooseNumLinear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        // The BundleInfo is stored on the button, so the handler acts on whatever item the
        // recycled view is currently bound to, not on one captured at an earlier bind.
        vh.project_item_reduce_ib.setTag(bundleInfo);
        vh.project_item_reduce_ib.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                BundleInfo bundleInfo = (BundleInfo) v.getTag();
                // Example: price 80 and selectNum 3 becomes 2 with subPrice 160;
                // notifyDataSetChanged then rebinds, which turns the reduce button off once the
                // count reaches 1.
                if (bundleInfo.selectNum > 1) {
                    v.setEnabled(true);
                    bundleInfo.selectNum--;
                    bundleInfo.subPrice = bundleInfo.price * bundleInfo.selectNum;
                    SelectZWPloicyAdapter.this.notifyDataSetChanged();
                    return;
                }
                v.setEnabled(false);
            }
        });
        vh.project_item_add_ib.setTag(bundleInfo);
        vh.project_item_add_ib.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                BundleInfo bundleInfo = (BundleInfo) v.getTag();
                // Example: buyNumberMax 4 and selectNum 3 becomes 4 with subPrice four times
                // price, and the rebind then disables add.
                if (bundleInfo.selectNum < bundleInfo.buyNumberMax) {
                    v.setEnabled(true);
                    bundleInfo.selectNum++;
                    bundleInfo.subPrice = bundleInfo.price * bundleInfo.selectNum;
                    SelectZWPloicyAdapter.this.notifyDataSetChanged();
                    return;
                }
                v.setEnabled(false);
            }
        });
        // The row index is stored instead of the item because the handler must match it against
        // the indices in the position list.
        vh.ll_order_select.setTag(Integer.valueOf(position));
        vh.ll_order_select.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                int tempPos = ((Integer) v.getTag()).intValue();
                // Null entries are ignored as well as the selectNum -1 rows.
                if (SelectZWPloicyAdapter.this.bundleInfoList.get(tempPos) == null || SelectZWPloicyAdapter.this.bundleInfoList.get(tempPos).selectNum == -1) {
                    return;
                }
                // Deselecting removes only the first matching index; remove(int) deletes by list
                // slot, not by value. isChoose is left true here and cleared by the rebind that
                // follows.
                if (SelectZWPloicyAdapter.this.bundleInfoList.get(tempPos).isChoose) {
                    int i = 0;
                    while (i < SelectZWPloicyAdapter.this.position.size()) {
                        if (SelectZWPloicyAdapter.this.position.get(i).intValue() == tempPos) {
                            SelectZWPloicyAdapter.this.position.remove(i);
                            break;
                        }
                        i++;
                    }
                } else {
                    // Only one bundle per masterId may be chosen: deselect the others first
                    for (int row = 0; row < SelectZWPloicyAdapter.this.bundleInfoList.size(); row++) {
                        // Matches every row that shares the tapped row's masterId, including the
                        // tapped row itself, and skips selectNum -1 rows. Example: rows 2 and 5
                        // share a masterId and row 2 is chosen; tapping row 5 removes 2 from
                        // position and then adds 5.
                        if (!(!SelectZWPloicyAdapter.this.bundleInfoList.get(row).masterId.equals(SelectZWPloicyAdapter.this.bundleInfoList.get(tempPos).masterId) || SelectZWPloicyAdapter.this.bundleInfoList.get(row).selectNum == -1)) {
                            if (SelectZWPloicyAdapter.this.bundleInfoList.get(row).isChoose) {
                                int j = 0;
                                while (j < SelectZWPloicyAdapter.this.position.size()) {
                                    if (SelectZWPloicyAdapter.this.position.get(j).intValue() == row) {
                                        SelectZWPloicyAdapter.this.position.remove(j);
                                        break;
                                    }
                                    j++;
                                }
                            }
                            SelectZWPloicyAdapter.this.bundleInfoList.get(row).isChoose = false;
                        }
                    }
                    SelectZWPloicyAdapter.this.bundleInfoList.get(tempPos).isChoose = true;
                    SelectZWPloicyAdapter.this.position.add(Integer.valueOf(tempPos));
                    // subPrice is refreshed on selection so it matches the current quantity;
                    // deselecting leaves subPrice unchanged.
                    SelectZWPloicyAdapter.this.bundleInfoList.get(tempPos).subPrice = SelectZWPloicyAdapter.this.bundleInfoList.get(tempPos).selectNum * SelectZWPloicyAdapter.this.bundleInfoList.get(tempPos).price;
                }
                SelectZWPloicyAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
