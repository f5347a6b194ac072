/*
 * Renders movie orders held in AbstractListAdapter's mList and routes taps by order status and the
 * Isbool flag. Rows with Isbool 0 show the play time and hall name. Any other value shows the
 * venue and the project name, followed by the hall name when there is one. On a tap the order id
 * goes into a Bundle. A null status shows a toast. A status equal to the shuju_string_01 text
 * opens CinemaOrderActivity for Isbool 1 or MovieExchangeActivity for Isbool 0. Any other status
 * opens MovieOrderResultActivity with the whole item attached.
 */
package cn.ixtanix.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.movie.model.MovieListOrder;
import cn.ixtanix.activity.CinemaOrderActivity;
import cn.ixtanix.activity.MovieExchangeActivity;
import cn.ixtanix.movie.ui.activity.MovieOrderResultActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

public class MovieOrderListAdapter extends
        AbstractListAdapter<MovieListOrder.MovieOrderItem> {

    /**
     * Held as a Context, but the constructor only accepts an Activity, which keeps the Activity
     * casts in the click handler valid.
     */
    private Context mContext;

    public MovieOrderListAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    class ViewHolder {
        public TextView tv_order_id;
        public TextView tv_order_status;
        public TextView tv_movie_name;
        public TextView tv_address_expire;
        public TextView tv_order_time;
        public TextView tv_order_price;
        public TextView tv_address_expire_front;
        public TextView tv_counts;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MovieListOrder.MovieOrderItem item = mList.get(position);
        ViewHolder vh = null;
        // A convert view without a tag is also rebuilt, so the cast below never sees a missing
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_movie_order, null);
            vh.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            vh.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            vh.tv_movie_name = (TextView) convertView.findViewById(R.id.tv_movie_name);
            vh.tv_address_expire = (TextView) convertView.findViewById(R.id.tv_address_expire);
            vh.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            vh.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            vh.tv_address_expire_front = (TextView) convertView.findViewById(R.id.tv_address_expire_front);
            vh.tv_counts = (TextView) convertView.findViewById(R.id.tv_counts);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // orderID is concatenated with an empty string to pass it as a String format argument.
        vh.tv_order_id.setText(TextFormatUtil.getTextFormat(
                mContext, R.string.damai_refund_order_number, new Object[]{"" + item.orderID}));
        // Only 0 selects the play-time layout. Every other Isbool value, including 1, shows the
        // venue layout.
        if (item.Isbool == 0) {
            vh.tv_address_expire_front.setText(TextFormatUtil.getTextFormat(mContext, R.string.coupon_time_06));
            vh.tv_address_expire.setText(item.PlayTime);
            vh.tv_movie_name.setText(item.hallName);
        } else {
            vh.tv_address_expire_front.setText(TextFormatUtil.getTextFormat(mContext, R.string.damai_projectdetailvenuedetail_address_01));
            vh.tv_address_expire.setText(item.VenueName);
            // Without a hall name, only the project name is shown, with no trailing space.
            if (TextUtils.isEmpty(item.hallName)) {
                vh.tv_movie_name.setText(item.projName);
            } else {
                vh.tv_movie_name.setText(item.projName + " " + item.hallName);
            }
        }
        vh.tv_order_status.setText(item.Status);
        // The amount is divided by 100 as a float, so 3550 shows as "35.5". Float formatting drops
        // trailing zeros and adds no currency sign.
        vh.tv_order_price.setText(String.valueOf(item.amount / 100f));
        vh.tv_counts.setText(item.quantity + "");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("movie_order_id", item.orderID + "");
                // A null status shows a toast and opens nothing, which also keeps the equals call
                // below from throwing.
                if (item.Status == null) {
                    ToastUtil.getInstance().showToast(mContext,
                            TextFormatUtil.getTextFormat(mContext,
                                    R.string.shuju_yichang_01));
                } else if (item.Status.equals(TextFormatUtil.getTextFormat(
                        mContext, R.string.shuju_string_01))) {
                    // Within the matched status, an Isbool value other than 0 or 1 opens nothing.
                    if (item.Isbool == 1) {//线下购票
                        BaseActivity.invoke(((Activity) mContext),
                                CinemaOrderActivity.class, bundle);
                    } else if (item.Isbool == 0) {//兑票
                        BaseActivity.invoke(((Activity) mContext),
                                MovieExchangeActivity.class, bundle);
                    }
                } else {
                    // putSerializable needs MovieOrderItem to be Serializable, and only this
                    // result screen receives the whole item as well as its id.
                    bundle.putSerializable("item", item);
                    BaseActivity.invoke(((Activity) mContext),
                            MovieOrderResultActivity.class, bundle);
                }
            }
        });
        return convertView;
    }
}
