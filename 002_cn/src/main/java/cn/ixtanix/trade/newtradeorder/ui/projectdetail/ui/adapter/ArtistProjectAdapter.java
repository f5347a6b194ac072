/*
 * Binds each artist project to one row layout, showing a "city｜project" title with the city part
 * colored and a time-and-venue line under it. The base adapter calls convert for each row, and
 * convert builds its text with the two private helpers. Both text views are written on every bind,
 * so a recycled row never keeps an earlier project's text. An optional click listener, stored by
 * setOnItemClickListener, is attached to the row while it is bound, and a bottom spacer is shown
 * or hidden by position.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ArtistInfoBean;
import cn.ixtanix.uikit.irecycler.universaladapter.ViewHolderHelper;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemTypeSupport;
import cn.ixtanix.util.StringUtil;

import java.util.List;

public class ArtistProjectAdapter extends MultiItemRecycleViewAdapter<ArtistInfoBean.ArtistProject> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener extends View.OnClickListener{

    }

    public ArtistProjectAdapter(Context context, List<ArtistInfoBean.ArtistProject> datas) {
        // Every position maps to the same layout and to view type 0, so the base adapter never has
        // to tell rows apart.
        super(context, datas, new MultiItemTypeSupport<ArtistInfoBean.ArtistProject>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_artist_project;
            }

            @Override
            public int getItemViewType(int position, ArtistInfoBean.ArtistProject artistProject) {
                return 0;
            }
        });
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, ArtistInfoBean.ArtistProject item) {
        String cityName = item.getCity_name();
        String projectName = item.getProject_name();
        String showTime = item.getShow_time();
        String venueName = item.getVenue_name();

        SpannableStringBuilder spannableStringBuilder = getCityAndProjectName(cityName, projectName);
        if(!StringUtil.isNullOrEmpty(spannableStringBuilder.toString())){
            helper.setText(R.id.tv_project_name, spannableStringBuilder);
        } else {
            helper.setText(R.id.tv_project_name, "");
        }

        String timeVenue = getProjectTimeVenue(showTime, venueName);
        if(!StringUtil.isNullOrEmpty(timeVenue)){
            helper.setText(R.id.tv_project_time_venue, timeVenue);
        }else{
            helper.setText(R.id.tv_project_time_venue, "");
        }

        // The listener is attached only while binding, so a listener set after rows are bound
        // reaches those rows only when they are bound again.
        if(mOnItemClickListener != null){
            helper.setOnClickListener(R.id.artist_project_item, getPosition(helper) - 2, mOnItemClickListener);
        }

        if(getPosition(helper) == getItemCount() + 1) {
            helper.getView(R.id.bottom_margin).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.bottom_margin).setVisibility(View.GONE);
        }
    }

    /**
     * With a city, the title is the city, the full-width bar, then the project name, and only the
     * city's characters are colored; a city of "Shanghai" (length 8) colors indices 0 to 7 and
     * leaves the bar at index 8 and the name plain. With a null or empty city, the title is the
     * project name alone.
     */
    private SpannableStringBuilder getCityAndProjectName(String cityName, String projectName) {
        SpannableStringBuilder spannableStringBuilder;
        if(!TextUtils.isEmpty(cityName)){
            String showCityName = cityName;
            int cityNameLength = cityName.length();
            String text = showCityName + "｜" + projectName;
            spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1268")), 0, cityNameLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(projectName);
        }

        return spannableStringBuilder;
    }

    /**
     * Joins time and venue with two spaces and skips whichever is null or empty: "19:30" and "Hall
     * A" give "19:30  Hall A", the venue alone gives "Hall A", and neither gives an empty string,
     * which convert then shows as empty text.
     */
    private String getProjectTimeVenue(String projectTime, String venueName){
        StringBuilder stringBuilder = new StringBuilder();

        if(!StringUtil.isNullOrEmpty(projectTime)) {
            stringBuilder.append(projectTime).append("  ");
        }
        if(!StringUtil.isNullOrEmpty(venueName)){
            stringBuilder.append(venueName);
        }

        return stringBuilder.toString();
    }
}
