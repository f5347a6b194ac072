/*
 * Shows recommended fan groups with avatar, name and fan count, plus a button that joins or leaves
 * the group. The button sends an add or delete request through DamaiHttpUtil2 with the login key
 * and group id while the hosting AttendStarActivity shows a progress dialog. The reply handler
 * calls attendBack, which reads the parsed result, flips isExist and refreshes the list. Tapping
 * the rest of a row opens that group's page. The adapter must be built with an AttendStarActivity,
 * since the constructor casts to it.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.AttendStarActivity;
import cn.ixtanix.activity.StarMaiTianActivity;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.StarRecommendData;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 推荐偶像
 */
public class StarRecomListAdapter extends AbstractListAdapter<StarRecommendData.StarRecomm> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * One parser is shared by every row's join and leave request; attendBack reads its t field as
     * the result of the reply just handled.
     */
    private CommonParser<ArtistAddDelResult> addDelResultParser;
    private AttendStarActivity mActivity;
    private DamaiApplication myApplication;

    public StarRecomListAdapter(Activity activity) {
        super(activity);
        this.mActivity = (AttendStarActivity) activity;
        this.myApplication = (DamaiApplication) mActivity.getApplication();
        addDelResultParser = new CommonParser<ArtistAddDelResult>(ArtistAddDelResult.class);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
    }

    class ViewHolder {
        private ImageView img_star_head; //头像
        private TextView tv_star_name; //名字
        private TextView tv_attend; //关注
        private TextView tv_star_fans; // 麦田总人数
        private View view_bottom, view_bottom_fill; //占位

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_star_recommend, null);
            holder.img_star_head = (ImageView) convertView.findViewById(R.id.img_star_head);
            holder.tv_star_name = (TextView) convertView.findViewById(R.id.tv_star_name);
            holder.tv_attend = (TextView) convertView.findViewById(R.id.tv_attend);
            holder.tv_star_fans = (TextView) convertView.findViewById(R.id.tv_star_fans);
            holder.view_bottom = convertView.findViewById(R.id.view_bottom);
            holder.view_bottom_fill = convertView.findViewById(R.id.view_bottom_fill);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resets the avatar before loading, so a recycled row does not keep another group's
        // picture while the new one loads.
        holder.img_star_head.setImageResource(R.drawable.star_list_head_default);
        final StarRecommendData.StarRecomm starRecommendData = mList.get(position);
        // The last row shows the fill view instead of the separator; both branches set visibility
        // because rows are recycled.
        if (position == mList.size() - 1) {//最后一个fill
            holder.view_bottom_fill.setVisibility(View.VISIBLE);
            holder.view_bottom.setVisibility(View.GONE);
        } else {
            holder.view_bottom.setVisibility(View.VISIBLE);
            holder.view_bottom_fill.setVisibility(View.GONE);
        }

        if (!StringUtil.isNullOrEmpty(starRecommendData.maitianLogoUrl)) {
            holder.img_star_head.setTag(starRecommendData.maitianLogoUrl);
            imageLoader.displayImage(starRecommendData.maitianLogoUrl, holder.img_star_head, options);
        } else {
            holder.img_star_head.setImageResource(R.drawable.star_list_head_default);
        }
        holder.tv_star_name.setText(starRecommendData.maitianName);
        holder.tv_star_fans.setText(starRecommendData.maitianUserCount + "个粉丝");

        // isExist 0 means not joined, and any other value is drawn as joined; attendBack only
        // moves it between 0 and 1.
        if (starRecommendData.isExist == 0) {
            holder.tv_attend.setText("加入");
            holder.tv_attend.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_star_recom_attend_nor));
            holder.tv_attend.setTextColor(mContext.getResources().getColor(R.color.bg_color_recom_nor));
        } else {
            holder.tv_attend.setText("已加入");
            holder.tv_attend.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_star_recom_attend_sel));
            holder.tv_attend.setTextColor(mContext.getResources().getColor(R.color.bg_color_recom_sel));
        }

        holder.tv_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current isExist picks the request: 1 sends a leave request, any other value
                // a join request; both carry loginkey and maitianId, for example maitianId 42 is
                // sent as the string "42".
                if (starRecommendData.isExist == 1) {//已加入麦田
                    //退出麦田
                    HashMap<String, String> parameters = new HashMap<String, String>();
                    parameters.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
                    parameters.put("maitianId", starRecommendData.maitianId + "");
                    mActivity.startProgressDialog();
                    // The Handler is created on the thread that runs the tap, so its messages are
                    // handled on the main thread.
                    DamaiHttpUtil2.delArtistToMaitian(parameters, addDelResultParser, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // Runs for every message without checking its contents; success or
                            // failure is decided in attendBack from the parser.
                            attendBack(holder.tv_attend, starRecommendData);
                        }
                    });
                } else {//未加入麦田
                    //加入麦田
                    HashMap<String, String> parameters = new HashMap<String, String>();
                    parameters.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
                    parameters.put("maitianId", starRecommendData.maitianId + "");
                    mActivity.startProgressDialog();
                    DamaiHttpUtil2.addArtistToMaitian(parameters, addDelResultParser, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            attendBack(holder.tv_attend, starRecommendData);
                        }
                    });
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StarMaiTianActivity.invoke(mContext,starRecommendData.maitianId, false);
            }
        });
        return convertView;
    }

    /**
     * 加入、退出麦田
     */
    private void attendBack(TextView attendTv, StarRecommendData.StarRecomm starRecommendData) {
        // The dialog is closed first, so it goes away on failure as well as on success.
        mActivity.stopProgressDialog();
        ArtistAddDelResult parserResult = this.addDelResultParser.t;
        // A missing result or os false counts as failure: a generic toast is shown and isExist is
        // left unchanged.
        if (parserResult == null || !parserResult.os) {
            mActivity.toast();
        } else {
            // Example: a joined group (isExist 1) whose reply has os true becomes 0, and the
            // button reads 加入 again.
            if (starRecommendData.isExist == 1) {
                mActivity.toast("退出成功!");
                starRecommendData.isExist = 0; //改变状态
                attendTv.setText("加入");
            } else if (starRecommendData.isExist == 0){
                mActivity.toast("加入成功!");
                starRecommendData.isExist = 1;
                attendTv.setText("已加入");
            }
            // Rebinds the rows so getView applies the background and text colour for the new
            // state; setText above only changes the label.
            notifyDataSetChanged();
        }
    }
}
