/*
 * Binds a list of ProjectListItem objects to inflated list_item rows for a ListView. getView
 * inflates a row only when no recycled view is offered, caches its child views in a ViewHolder
 * stored as the row's tag, then hands the holder and the item to initView, which fills the image,
 * price, title, view count, time, venue, sale status, summary and seat flag. The static setSummary
 * decorates summary text with image spans and keeps its two drawables in static fields shared by
 * all rows. The DisplayImageOptions are built once in the constructor and reused for every image
 * request.
 */
package cn.ixtanix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyListAdapter  extends BaseAdapter {
	protected Context mContext;
	protected List mList;
	protected LayoutInflater mInflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options ;
	
	public MyListAdapter(Context context, List list){
		this.mContext = context;
		this.mList = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once here so every row bind reuses the same options object instead of creating one
		// per call.
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * With no list this returns Integer 0 rather than null; otherwise position must lie in
	 * 0..size-1 or List.get throws.
	 */
	@Override
	public Object getItem(int position) {
		return mList == null ? Integer.valueOf(0) : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Row recycling: findViewById runs only when a fresh row is inflated, and a recycled row gets
	 * its holder back from the tag, so every view initView touches must be set on both branches of
	 * each check or the previous item's state would remain visible.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView =  mInflater.inflate(R.layout.list_item, null);
			
			hold.text_huaju = (TextView) convertView.findViewById(R.id.text_huaju);
			hold.iv_project_image = (ImageView) convertView.findViewById(R.id.iv_project_image);
			hold.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status);
			hold.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
			hold.tv_project_time = (TextView) convertView.findViewById(R.id.tv_project_time);
			hold.tv_project_site = (TextView) convertView.findViewById(R.id.tv_project_site);
			hold.tv_project_price = (TextView) convertView.findViewById(R.id.tv_project_price);
			hold.tv_reader_number = (TextView) convertView.findViewById(R.id.tv_reader_number);
			hold.tv_project_seat = (TextView) convertView.findViewById(R.id.tv_project_seat);
			hold.tv_sales_status = (TextView) convertView.findViewById(R.id.tv_sales_status);
			hold.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			hold.tv_project_comment = (TextView) convertView.findViewById(R.id.tv_project_comment);
			hold.iv_comment_line = convertView.findViewById(R.id.iv_comment_line);
			hold.tv_price_qi = (TextView) convertView.findViewById(R.id.tv_price_qi);
			
			hold.bottom_view = convertView.findViewById(R.id.bottom_view);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		
		// Entries are cast to ProjectListItem, so the list must hold only that type; a null entry
		// skips initView and leaves the recycled row's old contents in place.
		if (mList != null && mList.size() > 0) {
			ProjectListItem item = (ProjectListItem) mList.get(position);
			if(item != null){
				initView(hold,item);
			}
		}
		// Only the last row shows bottom_view; e.g. with 5 items position 4 shows it and positions
		// 0 to 3 hide it, which also resets rows recycled from the end.
		if(position == mList.size()-1){
			hold.bottom_view.setVisibility(View.VISIBLE);
		}else{
			hold.bottom_view.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so binding avoids repeated findViewById lookups.
	 */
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
	    public View bottom_view;
	    public TextView tv_project_seat;
	    public TextView text_huaju;
	    
	    public TextView tv_project_comment;
	    public LinearLayout ll_comment;
	} 

	//初始化布局
	public void initView(ViewHolder viewHold, ProjectListItem item) {
		
		// The tag holds the current image path, and clearing the background and bitmap before
		// displayImage stops a recycled row from showing the previous project's picture while the
		// new one loads.
		String imagePath = ImageAddress.getProjectIdImage(item.i);
		viewHold.iv_project_image.setTag(imagePath);
		viewHold.iv_project_image.setTag(imagePath);
		viewHold.iv_project_image.setBackgroundDrawable(null);
		viewHold.iv_project_image.setImageBitmap(null);
        imageLoader.displayImage(imagePath, viewHold.iv_project_image,options);
		
        // An empty or "待定" price shows the literal "待定" at size 14 and hides tv_price_qi; any
        // other price drops its final character, so a 5-character priceName shows its first 4
        // characters at size 16.
        if (!TextUtils.isEmpty(item.priceName) && !"待定".equals(item.priceName)) {
			viewHold.tv_price_qi.setVisibility(View.VISIBLE);
			viewHold.tv_project_price.setText(item.priceName.substring(0,item.priceName.length()-1));
			viewHold.tv_project_price.setTextSize(16);
		} else {
			viewHold.tv_project_price.setText("待定");
			viewHold.tv_price_qi.setVisibility(View.GONE);
			viewHold.tv_project_price.setTextSize(14);
		}
        // When showCity is set and CityName is non-null the title becomes "[city]name" and only
        // the bracketed prefix is tinted with the opaque ARGB color; e.g. CityName "AB" gives
        // startIndex 4, coloring characters 0 to 3, "[AB]". With a null CityName startIndex stays
        // 0 and the span covers nothing.
        if(item.showCity){
			SpannableStringBuilder builder;
			int startIndex = 0;
			String name = item.n;
			if(item.CityName != null){
				startIndex = item.CityName.length()+2;
				name = "["+item.CityName+"]"+name;
			}
			builder = new SpannableStringBuilder(name);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffe40b46);
			builder.setSpan(colorSpan, 0, startIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHold.tv_project_name.setText(builder);
		}else{
			viewHold.tv_project_name.setText(item.n);
		}
		
		viewHold.tv_reader_number.setText(item.openSum+"人浏览");
		viewHold.tv_project_time.setText("时间：" + item.t);
		if (TextUtils.isEmpty(item.VenName)) {
			viewHold.tv_project_site.setText("场馆：待定");
		}else{
			viewHold.tv_project_site.setText("场馆：" + item.VenName);
		}
		
		// The lookup's stateImageId is used below as a color resource for the badge background,
		// and stateName as the badge text.
		ProjectNameAndImageId projectDetailStateDrawableId = DamaiListViewUtil.getProjectDetailStateDrawableId(item.s);		
		// mutate gives this row's background its own drawable state, so setColor does not recolor
		// every other view inflated from the same drawable resource.
		GradientDrawable bgShape = (GradientDrawable)viewHold.tv_sales_status.getBackground().mutate();
		bgShape.setColor(mContext.getResources().getColor(projectDetailStateDrawableId.stateImageId));
		viewHold.tv_sales_status.setText(projectDetailStateDrawableId.stateName);
		
		// A null or empty Summary hides ll_comment; otherwise the decorated text is shown.
		setSummary(viewHold.ll_comment,viewHold.tv_project_comment,item.Summary);
		if (item.IsXuanZuo == 1) {
			viewHold.tv_project_seat.setVisibility(View.VISIBLE);
		} else {
			viewHold.tv_project_seat.setVisibility(View.GONE);
		}
	}
	/** 评论图片背景 */
	public static Drawable left_Summary;
	/**
	 * Loaded lazily by setSummary on first use and then reused for every row; being static, they
	 * live as long as the class.
	 */
	public static Drawable right_Summary;
	/**
	 * 制作表情及评论
	 */
	public static void setSummary(View view,TextView tv,String content){
		// The content is wrapped as "『  " + content + "』" and the first and last characters are
		// then drawn as the two drawables via ImageSpan; e.g. content "ab" gives a 6-character
		// string with spans at 0..1 and 5..6. setBounds to the intrinsic size is needed because
		// ImageSpan draws within the drawable's bounds.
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
	 * Maps project state ids 2, 3, 4, 5, 7, 8, 10 and 11 to a state icon drawable; stateName is
	 * filled too but only the drawable id is returned. Any other id returns the stateImageId that
	 * a new ProjectNameAndImageId holds by default.
	 */
	public static int getProjectStateDrawableIdByProjectStateId(int id) {
		ProjectNameAndImageId p = new ProjectNameAndImageId();
		switch (id) {
		case 2:// 待定
			p.stateImageId = R.drawable.state_pending_icon;

			p.stateName = "待定";
			break;
		case 3:// 售票中
			p.stateImageId = R.drawable.state_sell_icon;

			p.stateName = "售票中";
			break;
		case 4:// 已下架
			p.stateImageId = R.drawable.state_shelf_icon;
			p.stateName = "已下架";
			break;
		case 5:// 宣传中
			p.stateImageId = R.drawable.state_propaganda_icon;
			p.stateName = "宣传中";
			break;
		case 7:// 预订中
			p.stateImageId = R.drawable.state_sale_icon;

			p.stateName = "预订中";
			break;
		case 8:// 预售中
			p.stateImageId = R.drawable.state_sale_of_icon;

			p.stateName = "预售中";
			break;
		case 10:// 测试
			p.stateImageId = R.drawable.state_test_icon;

			p.stateName = "测试";
			break;
		case 11:// 退票中
			p.stateImageId = R.drawable.state_refund_icon;

			p.stateName = "退票中";
			break;
		}

		return p.stateImageId;
	}

}
