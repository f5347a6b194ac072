/*
 * Binds a list of CollectionProject records to rows inflated from list_item_for_star, one row per
 * list element. getView inflates a row only when no recycled view is passed in, caches its child
 * views in a ViewHolder stored as the row's tag, and then calls initView to fill image, price,
 * name, time, venue, status icon, summary and seat badge. The four-argument getView wraps the
 * standard one and then overrides the bottom decoration. setSummary and the state-to-icon lookup
 * are static, so other code can reuse them without an adapter instance.
 */
package cn.ixtanix.adapter;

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
import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyStarAdapter extends BaseAdapter{
	protected Context mContext;
	/**
	 * Raw list; getView casts every element to CollectionProject, so it must hold only that type.
	 */
	protected List mList;
	protected LayoutInflater mInflater;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public MyStarAdapter(Context context, List List){
		mContext = context;
		mList = List;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // The same damai_imagebg drawable is passed for both of the first two placeholder
		 // arguments.
		 options=ImageViewUtil.getListOptions(R.drawable.damai_imagebg,R.drawable.damai_imagebg,ImageViewUtil.booleanImage);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Calls the three-argument getView first, so the holder is already in the view's tag, then
	 * sets bottom_view and bottom_line as a pair. Because this runs after the last-row rule,
	 * isshow decides bottom_view for every row built this way. bottom_line is only changed here,
	 * so a recycled row keeps whatever an earlier call of this method set.
	 */
	public View getView(int position, View convertView, ViewGroup parent,boolean isshow) {
		final View view=getView(position,convertView,parent);
		ViewHolder holder = (ViewHolder) view.getTag();
		if(isshow){
			holder.bottom_view.setVisibility(View.VISIBLE);
			holder.bottom_line.setVisibility(View.GONE);
		}else {
			holder.bottom_view.setVisibility(View.GONE);
			holder.bottom_line.setVisibility(View.VISIBLE);
		}
		return view;
	}
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are inflated and their children looked up only once; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();			
			convertView = mInflater.inflate(R.layout.list_item_for_star, null);
			viewHolder.iv_project_image = (ImageView) convertView.findViewById(R.id.iv_project_image);
			viewHolder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
			viewHolder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
			viewHolder.tv_project_time = (TextView) convertView.findViewById(R.id.tv_project_time);
			viewHolder.tv_project_site = (TextView) convertView.findViewById(R.id.tv_project_site);
			viewHolder.tv_project_price = (TextView) convertView.findViewById(R.id.tv_project_price);
			viewHolder.tv_project_seat= (TextView) convertView.findViewById(R.id.tv_project_seat);
			viewHolder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			viewHolder.tv_project_comment = (TextView) convertView.findViewById(R.id.tv_project_comment);
			viewHolder.iv_comment_line = convertView.findViewById(R.id.iv_comment_line);
			viewHolder.tv_price_qi=(TextView) convertView.findViewById(R.id.tv_price_qi);
			viewHolder.top_line=convertView.findViewById(R.id.top_line);
			viewHolder.bottom_view=convertView.findViewById(R.id.bottom_view);
			viewHolder.bottom_line=convertView.findViewById(R.id.bottom_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mList != null && mList.size() > 0) {
			CollectionProject data = (CollectionProject) mList.get(position);
			initView(viewHolder, data);
		}
		// Only the final row shows bottom_view; recycled rows must be reset to GONE, otherwise an
		// old last row would keep it.
		if(position==mList.size()-1){			
			viewHolder.bottom_view.setVisibility(View.VISIBLE);
		}else {
			viewHolder.bottom_view.setVisibility(View.GONE);			
		}
		return convertView;
	}
	public void initView(ViewHolder viewHolder, CollectionProject data) {
		String url=ImageAddress.getProjectIdImage(data.ProjectID);
		// The row's image view is tagged with the URL it is about to load.
		viewHolder.iv_project_image.setTag(url);
		imageLoader.displayImage(url, viewHolder.iv_project_image, options);
		// A real price drops its last character and shows tv_price_qi beside it. For example, a
		// five-character priceName shows its first four characters at size 16. An empty price or
		// "待定" shows "待定" at size 14 with tv_price_qi hidden.
		if (!TextUtils.isEmpty(data.priceName)&&!"待定".equals(data.priceName)) {
			viewHolder.tv_price_qi.setVisibility(View.VISIBLE);
			int len=data.priceName.length();
			viewHolder.tv_project_price.setText(data.priceName.substring(0, len-1));
			viewHolder.tv_project_price.setTextSize(16);

		} else {
			viewHolder.tv_project_price.setText("待定");
			viewHolder.tv_price_qi.setVisibility(View.GONE);
			viewHolder.tv_project_price.setTextSize(14);
		}
		
		viewHolder.tv_project_name.setText(data.Name);
		viewHolder.tv_project_time.setText("时间：" + data.ShowTime);
		if (TextUtils.isEmpty(data.VenName)) {
			viewHolder.tv_project_site.setText("场馆：" + "待定");
		} else {
			viewHolder.tv_project_site.setText("场馆：" + data.VenName);
		}
		// The status code is mapped to a drawable id through
		// getProjectStateDrawableIdByProjectStateId.
		viewHolder.iv_project_status.setBackgroundResource(getProjectStateDrawableIdByProjectStateId(data.SiteStatus));
	
		setSummary(viewHolder.ll_comment, viewHolder.tv_project_comment, data.Summary);
		// The seat badge is shown only when IsXuanZuo is exactly 1; any other value hides it.
		if (data.IsXuanZuo == 1) {
			viewHolder.tv_project_seat.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_project_seat.setVisibility(View.GONE);
		}
	}
	/**
	 * Created lazily once and then shared by every caller of setSummary, across all rows and
	 * adapters.
	 */
	public static Drawable left_Summary;
	public static Drawable right_Summary;
	/**
	 * Hides the container when Summary is null or empty. Otherwise it wraps the text in corner
	 * brackets and replaces the first and last characters with image spans.
	 */
	public static void setSummary(View rl1_MyproblemLayout,TextView name_MyproblemTextView,String Summary){
		if (!TextUtils.isEmpty(Summary)) {
			rl1_MyproblemLayout.setVisibility(View.VISIBLE);
			// Example: Summary "ab" gives "『  ab』" of length 6. The left image covers index 0 to 1
			// and the right image covers index 5 to 6, leaving the two spaces and the text
			// visible.
			String sum = "『  " + Summary + "』";
			if(left_Summary == null){
				left_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_left);
				// ImageSpan draws using the drawable's bounds, so the bounds are set to the
				// intrinsic size before first use.
				left_Summary.setBounds(0, 0, left_Summary.getIntrinsicWidth(),
						left_Summary.getIntrinsicHeight());
			}
			if(right_Summary == null){
				right_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_right);
				right_Summary.setBounds(0, 0, right_Summary.getIntrinsicWidth(),
						right_Summary.getIntrinsicHeight());
			}
			SpannableStringBuilder style = new SpannableStringBuilder(sum);
			ImageSpan span2 = new ImageSpan(left_Summary, ImageSpan.ALIGN_BOTTOM);
			style.setSpan(span2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ImageSpan span1 = new ImageSpan(right_Summary, ImageSpan.ALIGN_BOTTOM);
			style.setSpan(span1, sum.length() - 1, sum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			name_MyproblemTextView.setText(style);
		}else{
			rl1_MyproblemLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Codes 2, 3, 4, 5, 7, 8, 10 and 11 each pick an icon; for example, 3 returns state_sell_icon.
	 * Any other code returns the stateImageId that a new ProjectNameAndImageId starts with.
	 */
	public static int getProjectStateDrawableIdByProjectStateId(int ProjectState){
		ProjectNameAndImageId p = new ProjectNameAndImageId();
		switch (ProjectState) {
		case 2:
			p.stateImageId = R.drawable.state_pending_icon;
			p.stateName = "待定";
			break;
		case 3:
			p.stateImageId = R.drawable.state_sell_icon;
			p.stateName = "售票中";
			break;
		case 4:
			p.stateImageId = R.drawable.state_shelf_icon;
			p.stateName = "已下架";
			break;
		case 5:
			p.stateImageId = R.drawable.state_propaganda_icon;
			p.stateName = "宣传中";
			break;
		case 7:
			p.stateImageId = R.drawable.state_sale_icon;
			p.stateName = "预订中";
			break;
		case 8:
			p.stateImageId = R.drawable.state_sale_of_icon;
			p.stateName = "预售中";
			break;
		case 10:
			p.stateImageId = R.drawable.state_test_icon;
			p.stateName = "测试";
			break;
		case 11:
			p.stateImageId = R.drawable.state_refund_icon;
			p.stateName = "退票中";
			break;
		}
		return p.stateImageId;
	}
	/**
	 * Caches child views found once per inflated row; fields that getView does not look up stay
	 * null.
	 */
	public class ViewHolder {
		public ImageView iv_project_image;
		public ImageView iv_project_status;
		public View iv_comment_line;
		public TextView tv_project_name;
		public TextView tv_project_time;
		public TextView tv_project_site;
		public TextView tv_date;
		public TextView tv_project_price;
		public TextView tv_reader_number;
		public TextView tv_project_seat;
		public RelativeLayout layout_project,layout_footer;
		public LinearLayout ll_comment;
		public TextView tv_project_comment,text_huaju,tv_price_qi;
		public View top_line,bottom_view,bottom_line;
	}
}
