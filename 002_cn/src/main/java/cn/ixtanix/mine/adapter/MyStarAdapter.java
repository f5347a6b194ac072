/*
 * Binds CollectionProject records to rows of R.layout.list_item_for_star, caching each row's views
 * in a ViewHolder kept as the row's tag. The three-argument getView inflates or recycles a row,
 * then initView fills it: image, price, name, time, venue, a sales-state icon taken from
 * getProjectStateDrawableIdByProjectStateId(item.SiteStatus), summary and seat badge. The
 * four-argument getView wraps that call and also shows or hides the row's bottom divider.
 * setSummary frames the summary with two image spans whose drawables are cached in static fields
 * and shared by every instance of this class.
 */
package cn.ixtanix.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.commonbusiness.model.ProjectNameAndImageId;
import cn.ixtanix.mine.model.CollectionProject;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyStarAdapter extends BaseAdapter {

	/**
	 * Elements are cast to CollectionProject in getView; a null list gives a count of 0.
	 */
	protected List mList;
	protected Context mContext;
	protected LayoutInflater mInflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	// 图片显示选项
	private DisplayImageOptions options;
	/**
	 * Filled on the first non-empty summary and then shared by all rows and all instances of this
	 * class; each is given its bounds once, when it is loaded.
	 */
	public static Drawable left_Summary;
	public static Drawable right_Summary;

	/**
	 * Image options are built once per adapter, so each row's image request reuses them.
	 */
	public MyStarAdapter(Context context, List projectlist) {

		mContext = context;
		mList = projectlist;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);

	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always yields null and getItemId 0; rows are read from mList by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Extra overload for callers that know which row is last. It relies on the three-argument
	 * getView having filled bottom_line, so the returned view must come from list_item_for_star
	 * with a ViewHolder tag. isLast true hides the divider. Otherwise the divider is shown again,
	 * which matters when a recycled last row is reused in the middle of the list.
	 */
	public View getView(int position, View convertView, ViewGroup parent,
			boolean isLast) {
		View view = getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder) view.getTag();
		if (isLast) {
			holder.bottom_line.setVisibility(View.GONE);

		} else {
			holder.bottom_line.setVisibility(View.VISIBLE);

		}

		return view;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Without a row to recycle, a new one is inflated and all its views are looked up once,
		// including both divider lines. A recycled row supplies the same holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_for_star, null);
			holder.iv_project_image = (ImageView) convertView
					.findViewById(R.id.iv_project_image);
			holder.iv_project_status = (ImageView) convertView
					.findViewById(R.id.iv_project_status);
			holder.tv_project_name = (TextView) convertView
					.findViewById(R.id.tv_project_name);
			holder.tv_project_time = (TextView) convertView
					.findViewById(R.id.tv_project_time);
			holder.tv_project_site = (TextView) convertView
					.findViewById(R.id.tv_project_site);
			holder.tv_project_price = (TextView) convertView
					.findViewById(R.id.tv_project_price);
			holder.tv_project_seat = (TextView) convertView
					.findViewById(R.id.tv_project_seat);
			holder.ll_comment = (LinearLayout) convertView
					.findViewById(R.id.ll_comment);
			holder.tv_project_comment = (TextView) convertView
					.findViewById(R.id.tv_project_comment);
			holder.iv_comment_line = convertView
					.findViewById(R.id.iv_comment_line);
			holder.tv_price_qi = (TextView) convertView
					.findViewById(R.id.tv_price_qi);
			holder.top_line = convertView.findViewById(R.id.top_line);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);

			// The tag also lets the four-argument getView reach the holder after delegating here.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Guards the cast and get for an empty list.
		if (mList != null && mList.size() > 0) {
			initView(holder, (CollectionProject) mList.get(position));
		}

		return convertView;
	}

	/**
	 * Each visual field is written on every call so recycled rows show nothing left over from the
	 * previous item. Unlike the list_item layout, this row also shows a sales-state icon chosen
	 * from item.SiteStatus.
	 */
	public void initView(ViewHolder holder, CollectionProject item) {

		// 图片初始化
		String imgUrl = ImageAddress.getProjectIdImage(item.ProjectID);
		// Records on the ImageView the URL it was last asked to load, before the asynchronous
		// display starts.
		holder.iv_project_image.setTag(imgUrl);
		imageLoader.displayImage(imgUrl, holder.iv_project_image, options);

		// 项目价格
		String price_zw = TextFormatUtil.getTextFormat(mContext,
				R.string.damai_projectdetail_tbd);
		// Null, empty or to-be-determined prices all show the to-be-determined text at 14sp with
		// the tv_price_qi label hidden.
		if (TextUtils.isEmpty(item.priceName) || price_zw.equals(item.priceName)) {
			holder.tv_project_price.setText(price_zw);
			holder.tv_price_qi.setVisibility(View.GONE);
			holder.tv_project_price.setTextSize(14);
		} else {
			holder.tv_price_qi.setVisibility(View.VISIBLE);
			// Shows priceName without its final character at 16sp. For example, a 5-character
			// value shows its first 4 characters.
			holder.tv_project_price.setText(item.priceName.substring(0,
					item.priceName.length() - 1));
			holder.tv_project_price.setTextSize(16);
		}
		// 项目名称
		holder.tv_project_name.setText(item.Name);
		// 项目时间
		holder.tv_project_time.setText(TextFormatUtil.getTextFormat(mContext,
				R.string.damai_orderdetailnew_time, item.ShowTime));
		// 项目场馆
		if (TextUtils.isEmpty(item.VenName)) {
			// With no venue name, the to-be-determined text is inserted into the same venue format
			// string.
			holder.tv_project_site.setText(TextFormatUtil.getTextFormat(
					mContext, R.string.damai_search_venue_01,
					TextFormatUtil.getTextFormat(mContext,
							R.string.damai_projectdetail_tbd)));
		} else {
			holder.tv_project_site.setText(TextFormatUtil.getTextFormat(
					mContext, R.string.damai_search_venue_01, "" + item.VenName));
		}

		// 项目销售状态
		holder.iv_project_status
				.setBackgroundResource(getProjectStateDrawableIdByProjectStateId(item.SiteStatus));

		// 项目评语
		setSummary(holder.ll_comment, holder.tv_project_comment, item.Summary);

		// 项目选座
		if (item.IsXuanZuo == 1) {
			// The seat badge appears only when IsXuanZuo is exactly 1.
			holder.tv_project_seat.setVisibility(View.VISIBLE);

		} else {
			holder.tv_project_seat.setVisibility(View.GONE);
		}

	}

	/**
	 * Static and independent of the adapter's context. It shows the comment container only for a
	 * non-empty summary, and hides it otherwise so recycled rows do not keep an old summary.
	 */
	public static void setSummary(View ll_comment_child, TextView textView,
			String Summary) {

		if (!TextUtils.isEmpty(Summary)) {
			// For a summary "xyz" the text is "『  xyzの』" minus nothing extra: "『  xyz』", 7
			// characters, whose first and last characters are then covered by images.
			String ClientProjectName = "『  " + Summary + "』";
			ll_comment_child.setVisibility(View.VISIBLE);
			if (left_Summary == null) {

				// Loaded from application resources once and cached; later calls skip this block.
				left_Summary = DamaiApplication
						.getInstance()
						.getResources()
						.getDrawable(
								R.drawable.c_description_left);
				left_Summary.setBounds(0, 0,
						left_Summary.getIntrinsicWidth(),
						left_Summary.getIntrinsicHeight()); // 注意设置边界，否则会没有图片显示。
			}

			if (right_Summary == null) {

				right_Summary = DamaiApplication
						.getInstance()
						.getResources()
						.getDrawable(
								R.drawable.c_description_right);

				right_Summary.setBounds(0, 0,
						right_Summary.getIntrinsicWidth(),
						right_Summary.getIntrinsicHeight()); // 注意设置边界，否则会没有图片显示。
			}
			SpannableStringBuilder builder = new SpannableStringBuilder(
					ClientProjectName);
			ImageSpan iconSpan = new ImageSpan(left_Summary,
					ImageSpan.ALIGN_BOTTOM);

			ImageSpan iconSpan1 = new ImageSpan(right_Summary,
					ImageSpan.ALIGN_BOTTOM);
			builder.setSpan(iconSpan, 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // iconSpan替换0-1位置的字符。
			// Span start is length - 1, so it always covers exactly the closing bracket. In the
			// 7-character example that is index 6 to 7.
			builder.setSpan(iconSpan1, ClientProjectName.length() - 1,
					ClientProjectName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(builder);
		} else {
			ll_comment_child.setVisibility(View.GONE);
		}
	}

	/**
	 * Per-row cache of child views. It is created once per inflated row, and the four-argument
	 * getView reaches bottom_line through it.
	 */
	public class ViewHolder {
		public TextView text_huaju;
		public ImageView iv_project_image;
		public ImageView iv_project_status;
		public TextView tv_project_name;
		public TextView tv_project_time;
		public TextView tv_project_site;
		public TextView tv_project_price;
		public TextView tv_reader_number;
		public TextView tv_project_seat;
		public RelativeLayout layout_project;
		public RelativeLayout layout_footer;
		public View top_line;
		public View bottom_line;
		public TextView tv_date;
		public TextView tv_project_comment;
		public LinearLayout ll_comment;
		public View iv_comment_line;
		public TextView tv_price_qi;

	}

	/**
	 * Only the image id is returned; the stateName written in each case is not passed back. States
	 * without a case leave the initial stateImageId of ProjectNameAndImageId.
	 */
	public static int getProjectStateDrawableIdByProjectStateId(int state) {
		ProjectNameAndImageId imageAndId = new ProjectNameAndImageId();

		switch (state) {
		case 2:
			imageAndId.stateImageId = R.drawable.state_pending_icon;
			imageAndId.stateName = "待定";
			break;
		case 3:
			imageAndId.stateImageId = R.drawable.state_sell_icon;
			imageAndId.stateName = "售票中";
			break;
		case 4:
			imageAndId.stateImageId = R.drawable.state_shelf_icon;
			imageAndId.stateName = "已下架";
			break;
		case 5:
			imageAndId.stateImageId = R.drawable.state_propaganda_icon;
			imageAndId.stateName = "宣传中";
			break;
		case 10:
			imageAndId.stateImageId = R.drawable.state_test_icon;
			imageAndId.stateName = "测试";
			break;
		case 7:
			imageAndId.stateImageId = R.drawable.state_sale_icon;
			imageAndId.stateName = "预订中";
			break;
		case 8:
			imageAndId.stateImageId = R.drawable.state_sale_of_icon;
			imageAndId.stateName = "预售中";
			break;
		case 11:
			imageAndId.stateImageId = R.drawable.state_refund_icon;
			imageAndId.stateName = "退票中";
			break;
		}
		return imageAndId.stateImageId;
	}

}
