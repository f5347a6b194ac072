/*
 * Lists a film's coupons, one row each showing the coupon name. Rows are recycled through a
 * ViewHolder stored in the row's tag. Tapping a row passes that coupon to
 * LoginUtils.invokeMovieCouon with the literal 3, but only when the coupon's url is non-empty.
 * setFilmDetailCouponAdapter swaps the context and list without calling notifyDataSetChanged, so
 * the list only redraws when the caller triggers a refresh.
 */
package cn.ixtanix.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.login.LoginUtils;
import cn.ixtanix.movie.model.FilmDataInfo;
import cn.ixtanix.trade.R;

import java.util.List;

/**
 * 影院详情优惠信息adapter
 */
public class FilmDetailCouponAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<FilmDataInfo.FilmCoupons> filmCouponses;
    private LayoutInflater mInflate = null;

    public FilmDetailCouponAdapter(Context context, List<FilmDataInfo.FilmCoupons> filmCouponses) {
        mContext = context;
        this.filmCouponses = filmCouponses;
        mInflate = LayoutInflater.from(context);
    }

    public void setFilmDetailCouponAdapter(Context context, List<FilmDataInfo.FilmCoupons> filmCouponses) {
        mContext = context;
        this.filmCouponses = filmCouponses;
    }

    @Override
    public int getCount() {
        // The list given to the constructor or setter must not be null, or this throws a
        // NullPointerException.
        return filmCouponses.size();
    }

    @Override
    public Object getItem(int position) {
        return filmCouponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow a coupon when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout attributes are not
            // applied.
            convertView = mInflate.inflate(R.layout.film_detail_coupon, null);
            holder.film_detail_info_coupon_name_tv = (TextView) convertView.findViewById(R.id.film_detail_info_coupon_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FilmDataInfo.FilmCoupons filmCoupons = filmCouponses.get(position);
        // A null entry skips binding, so a recycled row keeps its earlier text and click listener.
        if (filmCoupons != null) {
            // An empty name clears the text the recycled row last showed.
            if(!TextUtils.isEmpty(filmCoupons.name))
            holder.film_detail_info_coupon_name_tv.setText(filmCoupons.name);
            else
            holder.film_detail_info_coupon_name_tv.setText("");
            // A new listener is set on every bind so that it captures this position's coupon
            // rather than the one the recycled row last showed.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(filmCoupons.url)) {
                        // mContext is cast to Activity here, so the context passed in must be an
                        // Activity or a tap throws ClassCastException.
                        LoginUtils.invokeMovieCouon((Activity) mContext, 3, filmCoupons, null);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView film_detail_info_coupon_name_tv;
    }
}
