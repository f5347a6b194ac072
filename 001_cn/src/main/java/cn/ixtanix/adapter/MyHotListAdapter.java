/*
 * Binds a raw list of HotProject items to list_item rows for an AdapterView, recycling rows
 * through a ViewHolder kept in each row's tag. The standard getView inflates or reuses a row,
 * binds it through initView when the item is not null, and shows bottom_view only at the last list
 * index. An extra getView overload lets the caller decide which row is last, and sets bottom_view
 * and bottom_line after the standard binding has run. initView loads the image, fills price, name,
 * view count, time, venue, status badge, summary, seat flag and type label.
 * getProjectStateDrawableIdByProjectStateId2 maps a status code to a shape drawable and its label.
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

/**
 * 展示item适配器
 */
public class MyHotListAdapter extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Elements are cast to HotProject; a null element is skipped, and its row is not bound.
	 */
	protected List mList;

	public MyHotListAdapter(Context context, List list) {
		this.mContext = context;
		this.mList = list;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once, with the same placeholder drawable for both resource arguments, and reused
		// for every row's image load.
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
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
	 * Runs the standard getView first, which sets bottom_view from the list position, then
	 * overrides it from isLast, so the caller's choice wins. bottom_line is toggled opposite to
	 * bottom_view. It is null-checked because findViewById returns null when the layout has no
	 * view with that id.
	 */
	public View getView(int position,View convertView,ViewGroup parent,boolean isLast) {
		View view = getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder)view.getTag();
		if(isLast){
			holder.bottom_view.setVisibility(View.VISIBLE);
			if(holder.bottom_line != null) holder.bottom_line.setVisibility(View.GONE);
		}else{
			holder.bottom_view.setVisibility(View.GONE);
			if(holder.bottom_line != null) holder.bottom_line.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the id lookups happen only for a new row; a recycled row takes its holder
		// back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item, null);
			holder.text_huaju = (TextView) convertView
					.findViewById(R.id.text_huaju);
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
			holder.tv_reader_number = (TextView) convertView
					.findViewById(R.id.tv_reader_number);
			holder.tv_sales_status = (TextView) convertView.findViewById(R.id.tv_sales_status);
			holder.tv_project_seat = (TextView) convertView.findViewById(R.id.tv_project_seat);
			holder.tv_project_status = (TextView) convertView.findViewById(R.id.tv_project_status);
			holder.ll_comment = (LinearLayout) convertView
					.findViewById(R.id.ll_comment);
			holder.tv_project_comment = (TextView) convertView
			.findViewById(R.id.tv_project_comment);
			holder.iv_comment_line = convertView.findViewById(R.id.iv_comment_line);
			holder.tv_price_qi = (TextView)convertView.findViewById(R.id.tv_price_qi);
			holder.bottom_view = convertView.findViewById(R.id.bottom_view);
			// bottom_line is only looked up here; only the isLast overload changes its visibility.
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bind overwrites every field, because a recycled row keeps the previous item's
		// values.
		if (mList != null && mList.size() > 0) {
			HotProject hotProject = (HotProject) mList.get(position);
			if (hotProject != null) {
				initView(holder, hotProject);
			}
		}
		// Only index size-1 shows bottom_view, and the else branch hides it on rows recycled from
		// the end. With 3 items, position 2 shows it and positions 0 and 1 hide it.
		if(position == mList.size() - 1){//加了一个虚线的处理
			holder.bottom_view.setVisibility(View.VISIBLE); 
		}else{
			holder.bottom_view.setVisibility(View.GONE); 
		}
		return convertView;
	}

	private DisplayImageOptions options;
	
	/**
	 * Field initializers run before the constructor body wherever they appear in the class, so
	 * imageLoader is already set when the first getView call comes in.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Fills one row from data. Each branch sets both the shown and the hidden state, so nothing
	 * carries over from a recycled row.
	 */
	public void initView(ViewHolder viewHolder, HotProject data) {
		String url = ImageAddress.getProjectIdImage(data.ProjectID);
		viewHolder.iv_project_image.setTag(url);
		// 先清掉复用视图上的旧图片
		viewHolder.iv_project_image.setBackgroundDrawable(null);
		viewHolder.iv_project_image.setImageBitmap(null);
		// displayImage loads in the background; until it finishes, the view shows whatever the
		// options set for the loading state.
		imageLoader.displayImage(url, viewHolder.iv_project_image, options);

		//判断价格价格
		if(!TextUtils.isEmpty(data.priceName) && !"待定".equals(data.priceName)){
			viewHolder.tv_price_qi.setVisibility(View.VISIBLE);
			viewHolder.tv_project_price.setText(data.priceName.substring(0, data.priceName.length()-1));
			viewHolder.tv_project_price.setTextSize(16);
		}else{
			viewHolder.tv_project_price.setText("待定");
			viewHolder.tv_price_qi.setVisibility(View.GONE);
			viewHolder.tv_project_price.setTextSize(14);
		}
		viewHolder.tv_project_name.setText(data.Name);

		if (!TextUtils.isEmpty(String.valueOf(data.openSum))) {
			viewHolder.tv_reader_number.setText(data.openSum + "人浏览");
		}
		viewHolder.tv_project_time.setText("时间：" + data.ShowTime);
		if (TextUtils.isEmpty(data.VenName)) {
			viewHolder.tv_project_site.setText("场馆：待定");
		} else {
			viewHolder.tv_project_site.setText("场馆：" + data.VenName);
		}
		//状态
		ProjectNameAndImageId p = ToolForListView.getProjectDetailStateDrawableId(data.SiteStatus);
		if(p != null){
			// mutate() keeps the color change on this row's background alone, not on other views
			// built from the same drawable; stateImageId is read as a color resource.
			GradientDrawable bgShape = (GradientDrawable) viewHolder.tv_sales_status.getBackground().mutate();  
			bgShape.setColor(mContext.getResources().getColor(p.stateImageId));
			viewHolder.tv_sales_status.setText(p.stateName);
			viewHolder.tv_sales_status.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_sales_status.setVisibility(View.GONE);
		}
		setSummary(viewHolder.ll_comment,viewHolder.tv_project_comment,data.Summary);
		// Only the exact value 1 shows the seat label.
		if (data.IsXuanZuo == 1) {
			viewHolder.tv_project_seat.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_project_seat.setVisibility(View.GONE);
		}
		// A null or empty typeName hides the type label, so a recycled row doesn't keep another
		// item's type.
		if (TextUtils.isEmpty(data.typeName)){
			viewHolder.text_huaju.setVisibility(View.GONE);
		}else{
			viewHolder.text_huaju.setVisibility(View.VISIBLE);
			viewHolder.text_huaju.setText(data.typeName);
		} 
	}
	
	
	private int getProjectStateDrawableIdByProjectStateId(int siteStatus) {
		return 0;
	}

	/**
	 * Static quote drawables shared by all rows, each created and sized on the first non-empty
	 * summary.
	 */
	public static Drawable left_Summary;
	public static Drawable right_Summary;
	
	/**
	 * 处理点评内容
	 * @param ll_comment
	 * @param tv_project_comment
	 * @param summary
	 */
	public static void setSummary(View  ll_comment,TextView tv_project_comment,String summary){
		// A null or empty summary hides the comment block. Otherwise the text becomes the opening
		// quote, two spaces, the summary, then the closing quote, and image spans replace the
		// first and last characters. For "Good" the length is 8, so the spans cover [0,1) and
		// [7,8).
		if (!TextUtils.isEmpty(summary)) {
			ll_comment.setVisibility(View.VISIBLE);
			String temp = "『  " + summary + "』";
			// Bounds must be set before an ImageSpan can draw the drawable; they come from its
			// intrinsic size and are set only when it is created.
			if(left_Summary == null){
				left_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_left);
				left_Summary.setBounds(0, 0,left_Summary.getIntrinsicWidth(),left_Summary.getIntrinsicHeight());
			}
			if(right_Summary == null){
				right_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_right);
				right_Summary.setBounds(0, 0,right_Summary.getIntrinsicWidth(),right_Summary.getIntrinsicHeight());
			}
			SpannableStringBuilder style = new SpannableStringBuilder(temp);
			ImageSpan imageSpan = new ImageSpan(left_Summary, ImageSpan.ALIGN_BOTTOM);
			style.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ImageSpan imageSpan1 = new ImageSpan(right_Summary, ImageSpan.ALIGN_BOTTOM);
			style.setSpan(imageSpan1, temp.length() - 1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_project_comment.setText(style);
		} else {
			ll_comment.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 根据项目状态id改变  背景颜色
	 * @param projectState
	 * @return
	 */
	public static ProjectNameAndImageId getProjectStateDrawableIdByProjectStateId2(int projectState) {
		// Returns the whole object, so the caller gets both the shape id and the label. For
		// example, 8 gives shape_status_yushouzhong with its presale label. A code outside the
		// eight listed returns the object with neither field assigned here.
		ProjectNameAndImageId p = new ProjectNameAndImageId();
		switch (projectState) {
		case 3:
			p.stateImageId = R.drawable.shape_status_xiaoshouzhong;
			p.stateName = "售票中";
			break;
		case 7:
			p.stateImageId = R.drawable.shape_status_yudingzhong;
			p.stateName = "预订中";
			break;
		case 8:
			p.stateImageId = R.drawable.shape_status_yushouzhong;
			p.stateName = "预售中";
			break;
		case 11:
			p.stateImageId = R.drawable.shape_status_tuipiaozhong;
			p.stateName = "退票中";
			break;
		case 5:
			// 宣传中
			p.stateImageId = R.drawable.shape_status_xuanchuanzhong;
			p.stateName = "宣传中";
			break;
		case 4:
			// 已下架
			p.stateImageId = R.drawable.shape_status_yixiajia;
			p.stateName = "已下架";
			break;
		case 2:
			// 待定
			p.stateImageId = R.drawable.shape_status_daiding;
			p.stateName = "待定";
			break;
		case 10:
			//测试
			p.stateImageId = R.drawable.shape_status_ceshi;
			p.stateName = "测试";
			break;
		default:
			break;
		}
		return p;
	}
	
	/**
	 * Child views found once per inflated row. Fields that getView never looks up, such as
	 * top_line or tv_date, stay null.
	 */
	public class ViewHolder {
		public View iv_comment_line;
		public RelativeLayout layout_footer;
		// 头布局
		public View top_line;
		public TextView tv_date;
		public TextView tv_reader_number;
		public View bottom_line;

		// 项目条目
		public RelativeLayout layout_project;
		public View bottom_view;
		public ImageView iv_project_status;
		public ImageView iv_project_image;
		public TextView tv_project_name;
		public TextView tv_project_time;
		public TextView tv_project_site;
		public TextView tv_project_price;
		public TextView tv_project_comment;
		public TextView tv_sales_status;
		public TextView tv_price_qi;
		public TextView tv_project_seat;
		public LinearLayout ll_comment;
		public TextView text_huaju; 
		public TextView tv_project_status; 
	}
}
