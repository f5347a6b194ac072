/*
 * Binds a raw list of CollectionProject items to rows inflated from list_item for an AdapterView.
 * getView inflates a row or reuses a recycled one, keeps the row's child views in a ViewHolder
 * stored as its tag, and passes the item at that position to initView. It also shows bottom_view
 * only on the final row. initView loads the project image through the shared ImageLoader using
 * options built in the constructor, then fills price, name, time, venue, sales badge, summary,
 * view count and seat flag. setSummary is static and draws its quote marks from two static
 * drawables that are loaded on first use.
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
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter{

	
	
	protected LayoutInflater mInflater;
	/**
	 * Raw list; getView casts each element to CollectionProject, so an element of another type
	 * throws ClassCastException.
	 */
	protected List  mList;
	protected Context mContext;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once in the constructor with the same placeholder drawable for both resource
	 * arguments, then reused for every row's image load.
	 */
	private DisplayImageOptions options;
	
	public MyCollectAdapter( Context context,List  list){
		this.mContext = context;
		this.mList = list;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and each
		// child view is looked up once. A recycled row reuses the holder kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item, null);
			holder.text_huaju = (TextView)convertView.findViewById(R.id.text_huaju);
			holder.iv_project_image = (ImageView) convertView.findViewById(R.id.iv_project_image);
			holder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
			holder.tv_project_name = (TextView)convertView.findViewById(R.id.tv_project_name);
			holder.tv_project_time = (TextView)convertView.findViewById(R.id.tv_project_time);
			holder.tv_project_site = (TextView)convertView.findViewById(R.id.tv_project_site);
			holder.tv_project_price = (TextView)convertView.findViewById(R.id.tv_project_price);
			holder.tv_reader_number = (TextView)convertView.findViewById(R.id.tv_reader_number);
			holder.tv_project_seat  = (TextView)convertView.findViewById(R.id.tv_project_seat);
			holder.tv_sales_status = (TextView)convertView.findViewById(R.id.tv_sales_status);
			holder.ll_comment = (LinearLayout)convertView.findViewById(R.id.ll_comment);
			holder.tv_project_comment = (TextView)convertView.findViewById(R.id.tv_project_comment);
			holder.iv_comment_line = convertView.findViewById(R.id.iv_comment_line);
			holder.tv_price_qi = (TextView)convertView.findViewById(R.id.tv_price_qi);
			holder.bottom_view = convertView.findViewById(R.id.bottom_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind overwrites each field, because a recycled row still shows the previous item's
		// values until they are replaced.
		if(mList!=null&&mList.size() > 0){
			initView(holder,(CollectionProject)mList.get(position));
		}
		// Only index size-1 shows bottom_view; the else branch hides it again on a recycled row
		// that was last before. With 5 items, position 4 shows it and positions 0 to 3 hide it.
		if(position == mList.size() - 1){//加了一个虚线的处理
			//最后一个
			holder.bottom_view.setVisibility(View.VISIBLE); 
		}else{
			holder.bottom_view.setVisibility(View.GONE); 
		}
		return convertView;
	}
	
	public void initView(ViewHolder viewHolder, CollectionProject data) {
		String url = ImageAddress.getProjectIdImage(data.ProjectID);
		viewHolder.iv_project_image.setTag(url);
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
		viewHolder.tv_project_time.setText( "时间：" + data.ShowTime);
		if (TextUtils.isEmpty(data.VenName)) {
			viewHolder.tv_project_site.setText("场馆：待定");
		} else {
			viewHolder.tv_project_site.setText("场馆：" + data.VenName);
		}
		//状态
		ProjectNameAndImageId p = ToolForListView.getProjectDetailStateDrawableId(data.SiteStatus);
		if(p != null){
			// mutate() gives this row's background its own state, so setting the color does not
			// recolor other views built from the same drawable resource. stateImageId is read here
			// as a color resource.
			GradientDrawable bgShape = (GradientDrawable) viewHolder.tv_sales_status.getBackground().mutate();  
			bgShape.setColor(mContext.getResources().getColor(p.stateImageId));
			viewHolder.tv_sales_status.setText(p.stateName);
			viewHolder.tv_sales_status.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_sales_status.setVisibility(View.GONE);
		}
		setSummary(viewHolder.ll_comment,viewHolder.tv_project_comment,data.Summary);
		viewHolder.tv_reader_number.setText( data.openSum+"人浏览");
		// Only the exact value 1 shows the seat label; every other value hides it.
		if(data.IsXuanZuo == 1){
			viewHolder.tv_project_seat.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_project_seat.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Static, so they are shared by all rows and all calls. Each is created and sized the first
	 * time a non-empty summary arrives.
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
		// A null or empty summary hides the whole comment block. Otherwise the summary is wrapped
		// in the two quote characters, with two spaces after the opening one, and image spans
		// cover the first and last characters. For "Good", temp is 8 characters long, so the spans
		// cover [0,1) and [7,8).
		if (!TextUtils.isEmpty(summary)) {
			ll_comment.setVisibility(View.VISIBLE);
			String temp = "『  " + summary + "』";
			// An ImageSpan draws nothing until its drawable has bounds, so the bounds are set from
			// the intrinsic size, and only when the drawable is created.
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
	 * 根据演出状态Id获取对应的图片Id
	 * @param projectState 演出状态Id
	 * @return 状态图片Id
	 */
	public static int getProjectStateDrawableIdByProjectStateId(int projectState) {
		// Codes 3, 7, 8, 11, 5, 4, 2 and 10 each pick their own icon, and any other code leaves
		// stateImageId as a fresh ProjectNameAndImageId holds it. stateName is filled in, but only
		// the id is returned. For example, 11 returns state_refund_icon.
		ProjectNameAndImageId p = new ProjectNameAndImageId();
		switch (projectState) {
		case 3:
			p.stateImageId = R.drawable.state_sell_icon;
			p.stateName = "售票中";
			break;
		case 7:
			p.stateImageId = R.drawable.state_sale_icon;
			p.stateName = "预订中";
			break;
		case 8:
			p.stateImageId = R.drawable.state_sale_of_icon;
			p.stateName = "预售中";
			break;
		case 11:
			p.stateImageId = R.drawable.state_refund_icon;
			p.stateName = "退票中";
			break;
		case 5:
			// 宣传中
			p.stateImageId = R.drawable.state_propaganda_icon;
			p.stateName = "宣传中";
			break;
		case 4:
			// 已下架
			p.stateImageId = R.drawable.state_shelf_icon;
			p.stateName = "已下架";
			break;
		case 2:
			// 待定
			p.stateImageId = R.drawable.state_pending_icon;
			p.stateName = "待定";
			break;
		case 10:
			//测试
			p.stateImageId = R.drawable.state_test_icon;
			p.stateName = "测试";
			break;
		default:
			break;
		}
		return p.stateImageId;
	}
	
	/**
	 * Holds child views looked up once per inflated row. Fields that getView does not look up by
	 * id stay null.
	 */
	public class ViewHolder {
		public TextView text_huaju;
		public TextView tv_project_time;
		public TextView tv_project_comment;
		public ImageView iv_project_status;
		public View top_line;
		public TextView tv_price_qi;
		public TextView tv_project_site;
		public TextView tv_date;
		public View bottom_line;
		public View bottom_view;
		public TextView tv_reader_number;
		public TextView tv_project_price;
		public View iv_comment_line;
		public RelativeLayout layout_project;
		public RelativeLayout layout_footer;
		public ImageView iv_project_image;
		public TextView tv_project_name;
		public TextView tv_project_seat;
		public TextView  tv_sales_status;
		public LinearLayout ll_comment;
	}

}
