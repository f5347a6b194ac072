/*
 * Binds HotProject objects to list_local_item rows with the same holder-and-bind flow as the
 * project list: getView inflates or reuses a row, caches its children in a ViewHolder tag and
 * calls initView to fill it. Rows here also show an animated recommendation badge, a type label in
 * text_huaju, and a status badge that is hidden when no state mapping exists. A four-argument
 * getView overload lets a caller decide which row is last instead of relying on list position.
 * setSummary and its two static drawables work as in the project list adapter but are separate
 * static fields of this class.
 */
package cn.ixtanix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyLocalListAdapter extends BaseAdapter {
	protected Context mContext;
	protected List mList;
	protected LayoutInflater mInflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MyLocalListAdapter(Context context, List list) {
		this.mContext = context;
		this.mList = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Returns null for every position, so items cannot be looked up through the adapter; getView
	 * reads mList directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Calls the standard getView first, which sets bottom_view by list position, then overrides it
	 * from isLast, letting a caller mark its own last row. getView does not fill bottom_line, so
	 * the null checks keep this from failing when it was never assigned.
	 */
	public View getView(int position, View convertView, ViewGroup parent,boolean isLast) {
		View view = getView(position, convertView, parent);
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		//最后一条底部的空布局的显示，
		if(isLast){
			viewHolder.bottom_view.setVisibility(View.VISIBLE);
			if (viewHolder.bottom_line != null) {
				viewHolder.bottom_line.setVisibility(View.GONE);
			}
		}else{
			viewHolder.bottom_view.setVisibility(View.GONE);
			if (viewHolder.bottom_line != null) {
				viewHolder.bottom_line.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
	
	/**
	 * Same recycling rule as the project list: a reused row keeps whatever the previous item set,
	 * so each view touched in initView is set on both the present and the absent branch.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_local_item, null);
			hold.text_huaju = (TextView) convertView.findViewById(R.id.text_huaju);
			hold.iv_project_image = (ImageView) convertView.findViewById(R.id.iv_project_image);
			hold.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
			hold.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
			hold.tv_project_time = (TextView) convertView.findViewById(R.id.tv_project_time);
			hold.tv_project_site = (TextView) convertView.findViewById(R.id.tv_project_site);
			hold.tv_project_price = (TextView) convertView.findViewById(R.id.tv_project_price);
			hold.tv_reader_number = (TextView) convertView.findViewById(R.id.tv_reader_number);
			hold.tv_sales_status = (TextView) convertView.findViewById(R.id.tv_sales_status);
			hold.tv_project_seat = (TextView) convertView.findViewById(R.id.tv_project_seat);
			// Looked up by the iv_project_recommendation id but cast to TextView, so that layout
			// element must be a TextView or the cast throws.
			hold.tv_project_recommendation = (TextView) convertView.findViewById(R.id.iv_project_recommendation);
			hold.tv_project_status = (TextView) convertView.findViewById(R.id.tv_project_status);
			hold.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			hold.tv_project_comment = (TextView) convertView.findViewById(R.id.tv_project_comment);
			hold.iv_comment_line = convertView.findViewById(R.id.iv_comment_line);
			hold.tv_price_qi = (TextView) convertView.findViewById(R.id.tv_price_qi);
			
			hold.bottom_view = convertView.findViewById(R.id.bottom_view);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}

		// Entries must be HotProject; a null entry skips initView and leaves the recycled row
		// unchanged.
		if (mList != null && mList.size() > 0) {
			HotProject item = (HotProject) mList.get(position);
			if(item != null){
				initView(hold, item);
			}
		}
		// Marks the final row by position, e.g. with 3 items only position 2 shows bottom_view;
		// the four-argument overload may replace this choice afterwards.
		if(position == mList.size()-1){
			hold.bottom_view.setVisibility(View.VISIBLE);
		}else{
			hold.bottom_view.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_project_image;

		public RelativeLayout layout_footer;

		public TextView tv_project_name;
		public TextView tv_price_qi;
		public TextView tv_project_time;
		public TextView tv_sales_status;
		public ImageView iv_project_status;
		public TextView tv_project_site;
		public View top_line;

		public RelativeLayout layout_project;

		public TextView tv_project_price;

		public TextView tv_reader_number;
		public View iv_comment_line;
		public View bottom_line;
		public TextView text_huaju;
		public View bottom_view;
		public TextView tv_project_seat;
		public TextView tv_project_status;
		TextView tv_project_recommendation;
		public TextView tv_project_comment;
		public LinearLayout ll_comment;
	}

	// 初始化布局
	public void initView(ViewHolder viewHold, HotProject item) {

		// The tag holds the current image path, and background and bitmap are cleared so a reused
		// row does not show the previous project's image while the new one loads.
		String imagePath = ImageAddress.getProjectIdImage(item.ProjectID);
		viewHold.iv_project_image.setTag(imagePath);
		viewHold.iv_project_image.setBackgroundDrawable(null);
		viewHold.iv_project_image.setImageBitmap(null);
        imageLoader.displayImage(imagePath, viewHold.iv_project_image,options);
        
		// An empty or "待定" price shows the literal at size 14 with tv_price_qi hidden; otherwise
		// the last character of priceName is cut off, e.g. a 6-character value shows 5 characters
		// at size 16.
		if (!TextUtils.isEmpty(item.priceName)  && !"待定".equals(item.priceName)) {
			viewHold.tv_price_qi.setVisibility(View.VISIBLE);
			viewHold.tv_project_price.setText(item.priceName.substring(0,item.priceName.length()-1));
			viewHold.tv_project_price.setTextSize(16);
		} else {
			viewHold.tv_project_price.setText("待定");
			viewHold.tv_price_qi.setVisibility(View.GONE);
			viewHold.tv_project_price.setTextSize(14);
		}
		String recommendation = item.recommendation;

		// With a recommendation the badge gets its background and text and the translate animation
		// restarts on each bind, recycled rows included; without one the background and text are
		// cleared and the badge hidden so no earlier badge stays in the row.
		if (!TextUtils.isEmpty(recommendation)) {
			viewHold.tv_project_recommendation.setBackgroundDrawable(mContext
					.getResources().getDrawable(
							R.drawable.iv_project_recommendation));
			viewHold.tv_project_recommendation.setText(recommendation);
			viewHold.tv_project_recommendation.setVisibility(View.VISIBLE);
			Animation a = AnimationUtils.loadAnimation(mContext,
					R.anim.translate_anim);
			viewHold.tv_project_recommendation.startAnimation(a);
		} else {
			viewHold.tv_project_recommendation.setBackgroundDrawable(null);
			viewHold.tv_project_recommendation.setText("");
			viewHold.tv_project_recommendation.setVisibility(View.GONE);
		}

		viewHold.tv_project_name.setText(item.Name);
		// The reader count is set only when this check passes; when it does not, the recycled row
		// keeps its previous count text.
		if(!TextUtils.isEmpty(String.valueOf(item.openSum))){
			viewHold.tv_reader_number.setText(item.openSum+"人浏览");
		}
		
		viewHold.tv_project_time.setText("时间：" + item.ShowTime);
		if (TextUtils.isEmpty(item.VenName)) {
			viewHold.tv_project_site.setText("场馆：待定");
		}else{
			viewHold.tv_project_site.setText("场馆：" + item.VenName);
		}
		
		// The status badge is shown only when the lookup returns a mapping; stateImageId is used
		// as a color resource, and mutate keeps the color change local to this row's background.
		ProjectNameAndImageId p = ToolForListView.getProjectDetailStateDrawableId(item.SiteStatus);
		if (p!=null) {
			GradientDrawable bgShape = (GradientDrawable)viewHold.tv_sales_status.getBackground().mutate();
			bgShape.setColor(mContext.getResources().getColor(p.stateImageId));
			viewHold.tv_sales_status.setText(p.stateName);
			viewHold.tv_sales_status.setVisibility(View.VISIBLE);
		} else {
			viewHold.tv_sales_status.setVisibility(View.GONE);
		}
		
		setSummary(viewHold.ll_comment,viewHold.tv_project_comment,item.Summary);
		if (item.IsXuanZuo == 1) {
			viewHold.tv_project_seat.setVisibility(View.VISIBLE);
		} else {
			viewHold.tv_project_seat.setVisibility(View.GONE);
		}
		// typeName drives text_huaju, which is hidden when empty so a recycled row drops an
		// earlier label.
		if (!TextUtils.isEmpty(item.typeName)) {
			viewHold.text_huaju.setVisibility(View.VISIBLE);
			viewHold.text_huaju.setText(item.typeName);
		}
		else
		{
			viewHold.text_huaju.setVisibility(View.GONE);
		}
	}

	private int getProjectStateDrawableIdByProjectStateId(int siteStatus) {
		return 0;
	}
	
	/** 评论图片背景 */
	public static Drawable left_Summary;
	/**
	 * Loaded once on the first non-empty summary and reused by every later call.
	 */
	public static Drawable right_Summary;
	/**
	 * 制作表情及评论
	 */
	public static void setSummary(View view,TextView tv,String content){
		// Wraps content as "『  " + content + "』" and places the left and right drawables over the
		// first and last characters with ImageSpan; e.g. content "abc" gives a 7-character string
		// with spans at 0..1 and 6..7. Bounds are set to the intrinsic size because ImageSpan
		// draws within them. Null or empty content hides the container view instead.
		if(!TextUtils.isEmpty(content)){
			view.setVisibility(View.VISIBLE);
			String realcon = "『  "+content + "』";
			if(left_Summary == null){
				left_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_left);
				left_Summary.setBounds(0, 0, left_Summary.getIntrinsicWidth(),left_Summary.getIntrinsicHeight());
			}
			if(right_Summary == null){
				right_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_right);
				right_Summary.setBounds(0, 0, right_Summary.getIntrinsicWidth(),right_Summary.getIntrinsicHeight());
			}
			SpannableStringBuilder builder = new SpannableStringBuilder(realcon);
			  
			ImageSpan leftspan = new ImageSpan(left_Summary, ImageSpan.ALIGN_BOTTOM);
			builder.setSpan(leftspan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ImageSpan rightspan = new ImageSpan(right_Summary, ImageSpan.ALIGN_BOTTOM);
			builder.setSpan(rightspan,realcon.length()-1, realcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv.setText(builder);
		}else{
			view.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Maps state ids 2, 3, 4, 5, 7, 8, 10 and 11 to a shape drawable and a state name and returns
	 * the whole object; for any other id the returned object carries the defaults of a new
	 * ProjectNameAndImageId.
	 */
	public static ProjectNameAndImageId getProjectStateDrawableIdByProjectStateId2(
			int id) {
		ProjectNameAndImageId p = new ProjectNameAndImageId();
		switch (id) {
		case 2:// 待定
			p.stateImageId = R.drawable.shape_status_daiding;

			p.stateName = "待定";
			break;
		case 3:// 售票中
			p.stateImageId = R.drawable.shape_status_xiaoshouzhong;

			p.stateName = "售票中";
			break;
		case 4:// 已下架
			p.stateImageId = R.drawable.shape_status_yixiajia;
			p.stateName = "已下架";
			break;
		case 5:// 宣传中
			p.stateImageId = R.drawable.shape_status_xuanchuanzhong;
			p.stateName = "宣传中";
			break;
		case 7:// 预订中
			p.stateImageId = R.drawable.shape_status_yudingzhong;

			p.stateName = "预订中";
			break;
		case 8:// 预售中
			p.stateImageId = R.drawable.shape_status_yushouzhong;

			p.stateName = "预售中";
			break;
		case 10:// 测试
			p.stateImageId = R.drawable.shape_status_ceshi;

			p.stateName = "测试";
			break;
		case 11:// 退票中
			p.stateImageId = R.drawable.shape_status_tuipiaozhong;

			p.stateName = "退票中";
			break;
		}

		return p;
	}

	

}
