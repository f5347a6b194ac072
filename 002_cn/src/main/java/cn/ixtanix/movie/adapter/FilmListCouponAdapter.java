/*
 * Binds film coupon entities into small rows, and FilmListAdapter places these rows inside each
 * film row. Each row holds two alternative layouts. Type 1 shows the currency-style layout and its
 * name text. Any other type shows the plain layout, and the other layout is always hidden. Tapping
 * a row whose url is non-empty passes the entity to LoginUtils.invokeMovieCouon with the literal
 * 2. Rows are recycled through a ViewHolder kept in the row tag.
 */
package cn.ixtanix.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.login.LoginUtils;
import cn.ixtanix.movie.model.FilmData;
import cn.ixtanix.trade.R;

import java.util.List;

/**
 * 电影优惠券item的adapter
 */
public class FilmListCouponAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<FilmData.FilmCouponEntity> filmCouponEntityList;
    private LayoutInflater mInflate = null;

    public FilmListCouponAdapter(Context context, List<FilmData.FilmCouponEntity> filmCouponEntityList) {
        mContext = context;
        this.filmCouponEntityList = filmCouponEntityList;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so visible rows keep their old data
     * until the caller refreshes.
     */
    public void setFilmListCouponAdapter(List<FilmData.FilmCouponEntity> filmCouponEntityList) {
        this.filmCouponEntityList = filmCouponEntityList;
    }

    @Override
    public int getCount() {
        // The list must not be null, or this throws a NullPointerException.
        return filmCouponEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return filmCouponEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids do not stay with a coupon when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.film_list_coupon_item, null);
            holder = new ViewHolder();
            holder.film_list_coupon_item_name_tv = (TextView) convertView.findViewById(R.id.film_list_coupon_item_name_tv);
            holder.film_list_coupon_item_currency_llyt = (LinearLayout) convertView.findViewById(R.id.film_list_coupon_item_currency_llyt);
            holder.film_list_coupon_item_llyt = (LinearLayout) convertView.findViewById(R.id.film_list_coupon_item_llyt);
            holder.film_list_coupon_item_currency_name_tv = (TextView) convertView.findViewById(R.id.film_list_coupon_item_currency_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FilmData.FilmCouponEntity filmCouponEntity = filmCouponEntityList.get(position);
        // A null entry skips all binding, leaving the recycled row's previous layout, text and
        // listener as they were.
        if(filmCouponEntity != null) {
            // Only type 1 takes the currency branch; types 0, 2 or any other value go to the plain
            // branch. Each branch sets both layouts' visibility so a recycled row never shows both
            // layouts or the wrong one.
            if(filmCouponEntity.type == 1) {
                // An empty name clears the text this TextView showed before recycling.
                if(!TextUtils.isEmpty(filmCouponEntity.name)) {
                    holder.film_list_coupon_item_currency_name_tv.setText(filmCouponEntity.name);
                } else {
                    holder.film_list_coupon_item_currency_name_tv.setText("");
                }
                holder.film_list_coupon_item_currency_llyt.setVisibility(View.VISIBLE);
                holder.film_list_coupon_item_llyt.setVisibility(View.GONE);
            }else {
                // Only the visible layout's TextView is updated. The hidden one may still hold a
                // previous coupon's name, but it is not shown.
                if(!TextUtils.isEmpty(filmCouponEntity.name)) {
                    holder.film_list_coupon_item_name_tv.setText(filmCouponEntity.name);
                } else {
                    holder.film_list_coupon_item_name_tv.setText("");
                }
                holder.film_list_coupon_item_llyt.setVisibility(View.VISIBLE);
                holder.film_list_coupon_item_currency_llyt.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind so it refers to this position's entity.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(filmCouponEntity.url)) {
                        // mContext is cast to Activity, so the adapter must be created with an
                        // Activity context or a tap throws ClassCastException.
                        LoginUtils.invokeMovieCouon((Activity) mContext, 2, filmCouponEntity, null);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView film_list_coupon_item_name_tv;
        TextView film_list_coupon_item_currency_name_tv;
        LinearLayout film_list_coupon_item_currency_llyt;
        LinearLayout film_list_coupon_item_llyt;
    }
}
