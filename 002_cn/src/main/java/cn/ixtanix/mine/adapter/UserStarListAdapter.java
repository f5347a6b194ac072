/*
 * Binds UserStarData.UserMaiTian entries to rows of list_item_user_maitian, reusing inflated rows
 * through a ViewHolder kept in the row's tag. getView fills the logo, name and formatted user
 * count, picks which bottom divider shows, and sets a row click that opens StarMaiTianActivity
 * with the entry's maitianId. The image loader and display options are set up once in the
 * constructor and shared by every row.
 */
package cn.ixtanix.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.mine.model.ArtistAddDelResult;
import cn.ixtanix.mine.model.UserStarData;
import cn.ixtanix.star.StarMaiTianActivity;
import cn.ixtanix.star.UserMaiTianActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserStarListAdapter extends AbstractListAdapter<UserStarData.UserMaiTian> {

    private UserMaiTianActivity mActivity;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;
    private CommonParser<ArtistAddDelResult> addDelResultParser;

    public UserStarListAdapter(Activity activity) {
        super(activity);
        imageLoader = ImageLoader.getInstance();
        // The cast throws ClassCastException unless the adapter is built from a
        // UserMaiTianActivity.
        mActivity = (UserMaiTianActivity)activity;
        addDelResultParser = new CommonParser<ArtistAddDelResult>(ArtistAddDelResult.class);
        // Built once here and reused for every row's image load rather than per getView call.
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view without a tag is handled like a fresh one and re-inflated, so the holder
        // read in the else branch is never null.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_item_user_maitian, null);

            holder.img_star_head = (ImageView)view.findViewById(R.id.img_star_head);
            holder.img_tran = (ImageView)view.findViewById(R.id.img_tran);
            holder.tv_star_name = (TextView)view.findViewById(R.id.tv_star_name);
            holder.tv_attend = (TextView)view.findViewById(R.id.tv_attend);
            holder.tv_star_fans = (TextView)view.findViewById(R.id.tv_star_fans);
            holder.view_bottom = view.findViewById(R.id.view_bottom);
            holder.view_bottom_fill = view.findViewById(R.id.view_bottom_fill);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        final UserStarData.UserMaiTian userStarData = mList.get(position);

        // Only the last row shows the filler divider; with 3 entries, position 2 gets
        // view_bottom_fill and positions 0 and 1 get view_bottom. Both branches set both views
        // because a reused row keeps its earlier visibility.
        if (position == (mList.size() - 1)) {
            holder.view_bottom_fill.setVisibility(View.VISIBLE);
            holder.view_bottom.setVisibility(View.GONE);
        } else {
            holder.view_bottom.setVisibility(View.VISIBLE);
            holder.view_bottom_fill.setVisibility(View.GONE);
        }

        // With no logo URL, any pending load on this reused ImageView is cancelled first, so a URL
        // set for an earlier row cannot replace the default head image later.
        if (!StringUtil.isNullOrEmpty(userStarData.maitianLogoUrl)) {
            holder.img_star_head.setTag(userStarData.maitianLogoUrl);
            imageLoader.displayImage(userStarData.maitianLogoUrl, holder.img_star_head, options);
        } else {
            imageLoader.cancelDisplayTask(holder.img_star_head);
            holder.img_star_head.setTag(null);
            holder.img_star_head.setImageResource(R.drawable.star_list_head_default);
        }
        holder.tv_star_name.setText(userStarData.maitianName);
        // Concatenating with "" turns the int count into the string that the shuju_string_08
        // format receives.
        holder.tv_star_fans.setText(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_08, ""
                + userStarData.maitianUserCount));
        // These two visibilities are the same for every entry.
        holder.img_tran.setVisibility(View.VISIBLE);
        holder.tv_attend.setVisibility(View.GONE);
        // A new listener is set on each bind and captures this position's entry, so a reused row
        // opens the item it now shows.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StarMaiTianActivity.invoke(mContext, userStarData.maitianId, false);
            }
        });

        return view;
    }

    class ViewHolder {
        private ImageView img_star_head;// 头像
        private ImageView img_tran;
        private TextView tv_star_name;// 明星名称
        private TextView tv_attend;// 关注
        private TextView tv_star_fans;// 粉丝数
        private View view_bottom;// 分割线
        private View view_bottom_fill;// 分割线
    }

}
