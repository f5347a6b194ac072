/*
 * Renders film entries as list rows. Each row has a poster loaded through Universal Image Loader,
 * the name, the director and main cast formatted into string resources, an optional show time, an
 * optional grade badge and an optional nested coupon list built with FilmListCouponAdapter.
 * mPosition is fixed at construction. It decides whether the show time appears and is forwarded to
 * MovieMainActivity when a row is tapped. isShowFilmCounpon decides whether nested coupons appear.
 * setShowFilmCounpon and setList only change fields, so the caller must call notifyDataSetChanged
 * to see the change.
 */
package cn.ixtanix.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.commonbusiness.view.MainListView;
import cn.ixtanix.movie.MovieMainActivity;
import cn.ixtanix.movie.model.FilmData;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FilmListAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<FilmData.FilmEntity> mEntityList = null;
    /**
     * getInstance returns the library-wide loader, which has to be initialised with a
     * configuration before displayImage is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Only the value 1 makes the show-time test in getView pass, because it checks (2 - mPosition)
     * == 1.
     */
    private int mPosition = 0;
    private boolean isShowFilmCounpon = false;

    private DisplayImageOptions options;

    public FilmListAdapter(Context context, List<FilmData.FilmEntity> projects, int mPosition) {
        mContext = context;
        // The same placeholder drawable is used while the image loads and when loading fails.
        options = ImageViewUtil.getListOptions(
                R.drawable.damai_imagebg,
                R.drawable.damai_imagebg, true);
        this.mEntityList = projects;
        this.mPosition = mPosition;
    }

    public void setShowFilmCounpon(boolean isShowFilmCounpon) {
        this.isShowFilmCounpon = isShowFilmCounpon;
    }

    public void setList(List<FilmData.FilmEntity> list) {
        mEntityList = list;
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or setList, makes this throw.
        return mEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the entity's id field, not its position, so a film keeps its id when the
        // list is reordered.
        return mEntityList.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_film, null);
            holder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_project_image);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_project_name);
            holder.tv_right_top = (TextView) convertView
                    .findViewById(R.id.tv_right_top);
            holder.tv_director = (TextView) convertView
                    .findViewById(R.id.tv_project_director);
            holder.tv_person = (TextView) convertView
                    .findViewById(R.id.tv_project_person);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_project_time);
            holder.film_list_coupon_lv = (MainListView) convertView.findViewById(R.id.film_list_coupon_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FilmData.FilmEntity entity = mEntityList.get(position);
        final String picurl = entity.s_pic;
        holder.iv_pic.setTag(picurl);
        LogUtil.i("aa", "picurl--->" + picurl);
        imageLoader.displayImage(picurl, holder.iv_pic, options);
        holder.tv_name.setText(entity.name);
        String director = mContext.getResources().getString(R.string.text_director);
        // A null director is formatted as an empty string, so the label still shows, only with a
        // blank value.
        if (entity.director == null) {
            director = String.format(director, "");
        } else {
            director = String.format(director, entity.director);
        }
        holder.tv_director.setText(director);
        String person = mContext.getResources().getString(R.string.text_person);
        // The same null handling as the director applies to the main cast.
        if (entity.mainPerson == null) {
            person = String.format(person, "");
        } else {
            person = String.format(person, entity.mainPerson);
        }
        holder.tv_person.setText(person);
        String projectTime = entity.showTime;
        // The time row shows only for a non-empty showTime when mPosition is 1. With mPosition 0
        // the test gives 2 and the row is hidden. Both branches set visibility so a recycled row
        // never keeps the previous film's state.
        if(!StringUtil.isNullOrEmpty(projectTime) && (2 - mPosition) == 1) {
            projectTime = String.format(mContext.getResources().getString(R.string.text_time),projectTime);
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(projectTime);
        }else {
            holder.tv_time.setVisibility(View.GONE);
        }

        // The badge text comes from the grade field. An empty grade or "0" hides the badge. A
        // grade of "8" shows "8" followed by the damai_event_minutes text.
        String time = entity.grade;
        if(StringUtil.isNullOrEmpty(time)|| time.equals("0")){
            holder.tv_right_top.setVisibility(View.GONE);
        }else{
            holder.tv_right_top.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder(1000);
            sb.append(time);
            sb.append(TextFormatUtil.getTextFormat(mContext, R.string.damai_event_minutes));
            holder.tv_right_top.setText(sb.toString());
        }
        // The nested list shows only when the coupon list is non-null, non-empty and the flag is
        // on. A fresh FilmListCouponAdapter is built on each bind, so the recycled row's nested
        // list always points at this film's coupons.
        if(entity.filmCoupons != null && entity.filmCoupons.size() != 0 && isShowFilmCounpon) {
            holder.film_list_coupon_lv.setVisibility(View.VISIBLE);
            holder.film_list_coupon_lv.setAdapter(new FilmListCouponAdapter(mContext,entity.filmCoupons));
        }else {
            holder.film_list_coupon_lv.setVisibility(View.GONE);
        }

        // The listener is rebound each time so it captures this row's entity and position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception while starting the activity is caught and printed. Because the
                // analytics call comes after startActivity, it is skipped when the start fails.
                try {
                    Intent intent = new Intent(mContext, MovieMainActivity.class);
                    intent.putExtra("position", mPosition);
                    intent.putExtra("ProjectID", entity.id);
                    intent.putExtra("projectName", entity.name);
                    mContext.startActivity(intent);
                    // Analytics get the row position within this list, while the Intent gets
                    // mPosition.
                    DplusManager.dplusClickCinemaProject(mContext, entity.id, position, entity.name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_director;
        TextView tv_person;
        TextView tv_right_top;

        TextView tv_time;

        MainListView film_list_coupon_lv;
    }

}
