/*
 * Binds each UserMaiTian entry to a row with a head image, name and fan count, and opens
 * StarMaiTianActivity for the entry's maitianId when the row is tapped. Images load through the
 * shared Universal Image Loader instance using options built once in the constructor. An entry
 * with no logo URL gets a local default head instead. The last row shows view_bottom_fill in place
 * of the view_bottom divider used on every other row.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.StarMaiTianActivity;
import cn.ixtanix.activity.UserMaiTianActivity;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.UserStarData;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的明星脉一级界面
 * 
 */
public class UserStarListAdapter extends AbstractListAdapter<UserStarData.UserMaiTian> {

	/**
	 * Process-wide singleton from Universal Image Loader; it must be initialized before the first
	 * getView call or displayImage throws.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private UserMaiTianActivity mActivity;
	private DamaiApplication myApplication;
	private CommonParser<ArtistAddDelResult> addDelResultParser;
	
	public UserStarListAdapter(Activity context) {
		super(context);
		// Only a UserMaiTianActivity can host this adapter. Any other Activity throws
		// ClassCastException here, and the application must be a DamaiApplication.
		this.mActivity = (UserMaiTianActivity) context;
		myApplication = (DamaiApplication) context.getApplication();
		addDelResultParser = new CommonParser<ArtistAddDelResult>(
				ArtistAddDelResult.class);
		// Built once and reused for every row's image request.
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A holder is reused when the recycled row carries one; new rows store their holder with
		// setTag so later calls skip the findViewById lookups.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_user_maitian,
					null);

			holder.img_star_head = (ImageView) convertView
					.findViewById(R.id.img_star_head);
			holder.img_tran = (ImageView) convertView
					.findViewById(R.id.img_tran);
			holder.tv_star_name = (TextView) convertView
					.findViewById(R.id.tv_star_name);
			holder.tv_attend = (TextView) convertView
					.findViewById(R.id.tv_attend);
			holder.tv_star_fans = (TextView) convertView
					.findViewById(R.id.tv_star_fans);
			holder.view_bottom = convertView
					.findViewById(R.id.view_bottom);
			holder.view_bottom_fill = convertView
					.findViewById(R.id.view_bottom_fill);
			convertView.setTag(holder);
		}

		final UserStarData.UserMaiTian userStarData = mList.get(position);
		// Both views are set on every call because a recycled row may come from the last position;
		// with 5 entries only position 4 shows view_bottom_fill.
		if (position == mList.size() - 1) {
			holder.view_bottom_fill.setVisibility(View.VISIBLE);
			holder.view_bottom.setVisibility(View.GONE);
		} else {
			holder.view_bottom.setVisibility(View.VISIBLE);
			holder.view_bottom_fill.setVisibility(View.GONE);
		}

		// An entry with a null or empty logo URL takes the else branch.
		if (!StringUtil.isNullOrEmpty(userStarData.maitianLogoUrl)) {
			holder.img_star_head.setTag(userStarData.maitianLogoUrl);
			imageLoader.displayImage(userStarData.maitianLogoUrl,
					holder.img_star_head, options);
		} else {
			// cancelDisplayTask stops any load still pending from the row's previous entry, so a
			// late image cannot overwrite the default head.
			imageLoader.cancelDisplayTask(holder.img_star_head);
			holder.img_star_head
					.setImageResource(R.drawable.star_list_head_default);
		}

		holder.tv_star_name.setText(userStarData.maitianName);// 艺人名称
		// The count is concatenated with the fan suffix, so 12 gives "12个粉丝".
		holder.tv_star_fans.setText(userStarData.maitianUserCount + "个粉丝");// 粉丝

		// Reset on every bind so all rows show img_tran and hide tv_attend whatever state the
		// recycled row had.
		holder.img_tran.setVisibility(View.VISIBLE);
		holder.tv_attend.setVisibility(View.GONE);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this position's userStarData, so each row opens its own
				// entry's id, with false as the third argument.
				StarMaiTianActivity.invoke(mContext, userStarData.maitianId,
						false);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private ImageView img_star_head;// 头像
		private ImageView img_tran;
		private TextView tv_star_name;// 明星名称
		private TextView tv_attend;
		private TextView tv_star_fans;// 明星粉丝数量
		private View view_bottom;
		private View view_bottom_fill;
	}
}
