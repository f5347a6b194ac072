/*
 * Lists recommended artist pages, each row showing a logo, name, fan count and a follow button
 * styled by isExist. A button click sends a delete request when isExist is 1 and an add request
 * otherwise, with the host activity's progress dialog shown. The reply handler calls attendBack,
 * which reads the result from one shared parser, flips isExist on success and refreshes the list.
 * The constructor casts its context to AttendStarActivity, so any other activity fails there.
 */
package cn.ixtanix.star.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.star.AttendStarActivity;
import cn.ixtanix.star.StarMaiTianActivity;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.StarRecommendData;
import cn.ixtanix.trade.R;

import java.util.HashMap;

/**
 * 推荐关注适配器
 * 
 */
public class StarRecomListAdapter extends AbstractListAdapter<StarRecommendData.StarRecomm> {

	/**
	 * Taken from the constructor's cast context; it supplies the progress dialog and toasts around
	 * each follow request.
	 */
	private AttendStarActivity mActivity;// activity
	/**
	 * One parser shared by every row. attendBack reads its t field instead of the handler's
	 * message, so it sees whatever the most recent request parsed.
	 */
	private CommonParser<ArtistAddDelResult> addDelResultParser;// 解析

	public StarRecomListAdapter(Activity context) {
		super(context);
		this.mActivity = (AttendStarActivity) context;
		this.addDelResultParser = new CommonParser<ArtistAddDelResult>(ArtistAddDelResult.class);

	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null || view.getTag() == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.list_item_star_recommend, null);
			holder.img_star_head = (ImageView) view.findViewById(R.id.img_star_head);
			holder.tv_star_name = (TextView) view.findViewById(R.id.tv_star_name);
			holder.tv_attend = (TextView) view.findViewById(R.id.tv_attend);
			holder.tv_star_fans = (TextView) view.findViewById(R.id.tv_star_fans);
			holder.view_bottom = view.findViewById(R.id.view_bottom);
			holder.view_bottom_fill = view.findViewById(R.id.view_bottom_fill);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Reset to the default head first so a recycled row never shows the previous artist's
		// logo.
		holder.img_star_head.setImageResource(R.drawable.star_list_head_default);
		final StarRecommendData.StarRecomm starRecommendData = mList.get(position);
		// The last row shows view_bottom_fill instead of the divider; with 5 items, only position
		// 4 does.
		if (position == mList.size() - 1) {
			holder.view_bottom_fill.setVisibility(View.VISIBLE);
			holder.view_bottom.setVisibility(View.GONE);
		} else {
			holder.view_bottom.setVisibility(View.VISIBLE);
			holder.view_bottom_fill.setVisibility(View.GONE);
		}
		if (!StringUtil.isNullOrEmpty(starRecommendData.maitianLogoUrl)) {
			// The tag holds the ticket of this view's previous load. Cancelling it stops an older
			// request from landing in a row now bound to another artist.
			if (holder.img_star_head.getTag() instanceof DMImageTicket) {
				((DMImageTicket) holder.img_star_head.getTag()).cancel();
			}
			holder.img_star_head.setTag(starRecommendData.maitianLogoUrl);
			DMImageTicket ticket = DMImageLoader.instance().load(starRecommendData.maitianLogoUrl)
					.placeholder(R.drawable.damai_imagebg).error(R.drawable.damai_imagebg).into(holder.img_star_head);
			// The ticket replaces the URL tag set just above, so the next bind of this view can
			// cancel this load.
			holder.img_star_head.setTag(ticket);
		} else {
			holder.img_star_head.setImageResource(R.drawable.star_list_head_default);
		}
		holder.tv_star_name.setText(starRecommendData.maitianName);
		holder.tv_star_fans
				.setText(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_08, starRecommendData.maitianUserCount + ""));
		// 0 means not followed. Any other value gets the followed text, background and colour.
		if (starRecommendData.isExist == 0) {
			holder.tv_attend.setText(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_06));
			holder.tv_attend.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_star_recom_attend_nor));
			holder.tv_attend.setTextColor(mContext.getResources().getColor(R.color.bg_color_recom_nor));
		} else {
			holder.tv_attend.setText(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_07));
			holder.tv_attend.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_star_recom_attend_sel));
			holder.tv_attend.setTextColor(mContext.getResources().getColor(R.color.bg_color_recom_sel));
		}
		final ViewHolder finalHolder = holder;
		holder.tv_attend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only isExist 1 sends a delete; every other value, 0 included, sends an add.
				if (starRecommendData.isExist == 1) {
					HashMap<String, String> newMap = new HashMap<String, String>();
					newMap.put("loginkey", DamaiShareperfence.getLoginKey());
					newMap.put("maitianId", starRecommendData.maitianId + "");
					mActivity.startProgressDialog();
					// The Handler is created inside the click on the UI thread, so handleMessage
					// runs there and may touch views. The message itself is not read.
					DamaiHttpUtil2.delArtistToMaitian(newMap, addDelResultParser, new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							attendBack(finalHolder.tv_attend, starRecommendData);
						};
					});
				} else {
					HashMap<String, String> newMap = new HashMap<String, String>();
					newMap.put("loginkey", DamaiShareperfence.getLoginKey());
					newMap.put("maitianId", starRecommendData.maitianId + "");
					mActivity.startProgressDialog();
					DamaiHttpUtil2.addArtistToMaitian(newMap, addDelResultParser, new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							attendBack(finalHolder.tv_attend, starRecommendData);

						};
					});
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StarMaiTianActivity.invoke(mContext, starRecommendData.maitianId, false);
			}
		});
		return view;

	}

	/**
	 * Hides the progress dialog first. If the parsed result's os flag is true, it shows a toast,
	 * switches isExist between 1 and 0 and sets the button text at once; notifyDataSetChanged then
	 * rebinds the rows so the background and colour match. A null result or false os shows the
	 * activity's default toast and leaves isExist as it was.
	 */
	private void attendBack(TextView attendTv, StarRecommendData.StarRecomm starRecommendData) {
		mActivity.stopProgressDialog();
		ArtistAddDelResult obj = addDelResultParser.t;
		if (obj != null&& obj.os) {
			// A value other than 0 or 1 matches neither branch but still triggers the refresh.
			if (starRecommendData.isExist == 1) {
				mActivity.toast(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_09));
				starRecommendData.isExist = 0;
				attendTv.setText(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_06));
			} else if (starRecommendData.isExist == 0) {
				mActivity.toast(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_10));
				starRecommendData.isExist = 1;
				attendTv.setText(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_07));
			}
			notifyDataSetChanged();
		} else {
			mActivity.toast();
		}
	}

	class ViewHolder {
		private ImageView img_star_head;
		private TextView tv_star_name;
		private TextView tv_star_fans;
		private TextView tv_attend;
		private View view_bottom, view_bottom_fill;
	}

}
