/*
 * Binds ProjectListItem records to rows inflated from list_type_item for a category listing.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag, and initView fills
 * image, price, an optionally city-prefixed name, view count, time, venue, a colored sales-status
 * label, summary and seat badge. When p is positive, the first row also shows a subscription bar
 * for the current city and the Categorys passed in. setTmpButton reads the cached subscription
 * state to style that bar's button. Taps on the button are handed to the ClickDingyue callback
 * supplied by the host.
 */
package cn.ixtanix.adapter;

import android.app.Activity;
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
import cn.ixtanix.model.Categorys;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.util.ACache;
import cn.ixtanix.utils.CacheUtils;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyTypeListAdapter extends BaseAdapter {
	
	/**
	 * The Activity serves as the context for the inflater, resources, SharedPreferences helpers
	 * and the cache lookup.
	 */
	protected Activity mContext;
	/**
	 * Every element must be a ProjectListItem, because getView casts each one.
	 */
	protected List mList;
	protected LayoutInflater mInflater;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Host callback run when the subscription button is tapped.
	 */
	private ClickDingyue clickDingyue;
	private int p=0;//若是大于0，则在第一项显示订阅
	/**
	 * Supplies CategoryName for the subscription text and CategoryID for the cache lookup; it is
	 * used only when p is positive.
	 */
	private Categorys categorys;
	public MyTypeListAdapter(Activity context, List List,Categorys c, int p, ClickDingyue clickDingyue){
		mContext = context;
		mList = List;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 options=ImageViewUtil.getListOptions(R.drawable.damai_imagebg,R.drawable.damai_imagebg,ImageViewUtil.booleanImage);	
		 this.p=p;
		 this.categorys=c;
		this.clickDingyue=clickDingyue;
	}
	
	@Override
    public int getCount() {
        return (mList==null)?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mList==null)?0:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyTypeListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();            
            // The row is inflated and its children looked up only for new rows; later calls reuse
            // the holder from the tag.
            convertView = mInflater.inflate(R.layout.list_type_item, null);
            viewHolder.text_huaju=(TextView) convertView.findViewById(R.id.text_huaju);
            viewHolder.iv_project_image = (ImageView) convertView.findViewById(R.id.iv_project_image);
            viewHolder.iv_project_status = (ImageView) convertView.findViewById(R.id.iv_project_status); 
            viewHolder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            viewHolder.tv_project_time = (TextView) convertView.findViewById(R.id.tv_project_time);
            viewHolder.tv_project_site = (TextView) convertView.findViewById(R.id.tv_project_site);
            viewHolder.tv_project_price = (TextView) convertView.findViewById(R.id.tv_project_price);
            viewHolder.tv_reader_number = (TextView) convertView.findViewById(R.id.tv_reader_number);
            viewHolder. tv_project_seat= (TextView) convertView.findViewById(R.id.tv_project_seat);
            viewHolder.tv_sales_status = (TextView) convertView.findViewById(R.id.tv_sales_status);
            viewHolder.ll_comment=(LinearLayout) convertView.findViewById(R.id.ll_comment);
            viewHolder.tv_project_comment=(TextView) convertView.findViewById(R.id.tv_project_comment);
            viewHolder.iv_comment_line=convertView.findViewById(R.id.iv_comment_line);
            viewHolder.tv_price_qi=(TextView) convertView.findViewById(R.id.tv_price_qi);
            
            viewHolder.bottom_view=convertView.findViewById(R.id.bottom_view);
			//订阅
			viewHolder.ll_dingyue=(LinearLayout)convertView.findViewById(R.id.ll_dingyue);
			viewHolder.show_dingyue_text=(TextView)convertView.findViewById(R.id.show_dingyue_text);
			viewHolder.tmpBtn=(TextView)convertView.findViewById(R.id.show_dingyue_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyTypeListAdapter.ViewHolder) convertView.getTag();
        }
        if (mList != null && mList.size() > 0) {
        	ProjectListItem data = (ProjectListItem) mList.get(position);
            initView(viewHolder, data);
        }
        // Only row 0 carries the subscription bar. Every other row must set it to GONE, otherwise
        // a recycled former first row would keep showing it.
        if(p>0 && position==0){
        	viewHolder.ll_dingyue.setVisibility(View.VISIBLE);
        	// The text is rebuilt from the stored city name and category name on each bind, so a
        	// changed city shows up the next time the row is bound.
        	viewHolder.show_dingyue_text.setText("订阅"+ShareperfenceUtil.getCityName(mContext)+"地区"+categorys.CategoryName+"的动态消息");
			// Restyles the button from cached state each time, so it reflects a subscription made
			// since the last bind.
			setTmpButton(viewHolder.tmpBtn);
			// A new listener replaces the old one on each bind of row 0.
			viewHolder.tmpBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickDingyue.clickDingyue();					
				}
			});
        }else{
        	 viewHolder.ll_dingyue.setVisibility(View.GONE);
        }
        // Only the final row shows bottom_view; recycled rows are reset to GONE.
        if(position==mList.size()-1){			
			viewHolder.bottom_view.setVisibility(View.VISIBLE);
		}else {
			viewHolder.bottom_view.setVisibility(View.GONE);			
		}
        return convertView;
    }
    
    /**
     * Looks up the subscription flag through CacheUtils.starGetCache with the category id, the
     * Activity's ACache, the constant 1 and the city id. The city id string is parsed with
     * Long.parseLong, which throws NumberFormatException if it is not numeric. A true flag gives
     * grey text, the enabled background and "已订阅"; false gives red text, the normal background and
     * "订阅".
     */
    public void setTmpButton(TextView tmpBtn) {
    	boolean flag=CacheUtils.starGetCache(mContext,categorys.CategoryID, ACache.get(mContext), 1,Long.parseLong(ShareperfenceUtil.getCityId(mContext)));
		if(flag){
			tmpBtn.setTextColor(0xFF909090);
			tmpBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.star_sub_bg_enabled));
			tmpBtn.setText("已订阅");
		} else {
			tmpBtn.setTextColor(0xFFE41B46);
			tmpBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.star_sub_bg));
			tmpBtn.setText("订阅");
		}
	}
	public void initView(MyTypeListAdapter.ViewHolder viewHolder, ProjectListItem data) {
		//加载图片
		String url=ImageAddress.getProjectIdImage(data.i);
		viewHolder.iv_project_image.setTag(url);
		viewHolder.iv_project_image.setTag(url);
		// Clears both background and bitmap so that a recycled row does not show the previous
		// project's picture while the new one loads.
		viewHolder.iv_project_image.setBackgroundDrawable(null);
		viewHolder.iv_project_image.setImageBitmap(null);
		imageLoader.displayImage(url, viewHolder.iv_project_image, options);
		
		// A real price has its last character dropped and tv_price_qi shown at size 16. For
		// example, a four-character priceName displays its first three characters. An empty price
		// or "待定" shows "待定" at size 14 with tv_price_qi hidden.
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
		  //是否显示城市
	     if (data.showCity) {
	        // When showCity is set and CityName is non-null, the name is prefixed with the city in
	        // square brackets, and that prefix is colored.
	        String content = data.n;
	    	int cn;
	    	 if (data. CityName != null) {
					// The added 2 accounts for the two brackets. Example: a three-character
					// CityName gives cn = 5, so indexes 0 to 5, "[" plus the city plus "]", are
					// colored 0xFFE40B46. A null CityName gives cn = 0, a zero-length span that
					// colors nothing.
					cn=data.CityName.length()+2;
					content = "[" + data.CityName + "]" + data.n;
	        } else cn=0;
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFE40B46);
            style.setSpan(span, 0,cn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);                                                                  
            viewHolder.tv_project_name.setText(style);
	   } else {
	            	viewHolder.tv_project_name.setText(data.n);
	   }
		viewHolder.tv_reader_number.setText(data.openSum + "人浏览");
		viewHolder.tv_project_time.setText("时间：" + data.t);
		if (TextUtils.isEmpty(data.VenName)) {
			viewHolder.tv_project_site.setText("场馆：" + "待定");
		} else {
			viewHolder.tv_project_site.setText("场馆：" + data.VenName);
		}
		// Here stateImageId is read as a color resource, not a drawable.
		ProjectNameAndImageId p =ToolForListView.getProjectDetailStateDrawableId(data.s);
		// The background must be a GradientDrawable or the cast throws. mutate() gives this view
		// its own drawable state, so setting the color does not recolor other views that share the
		// same background resource.
		GradientDrawable bgShape = (GradientDrawable)viewHolder.tv_sales_status.getBackground().mutate();
		bgShape.setColor(mContext.getResources().getColor(p.stateImageId));
		viewHolder.tv_sales_status.setText(p.stateName);
		// Uses this class's static setSummary: the container is hidden for an empty summary,
		// otherwise the text is shown with bracket images at both ends.
		setSummary(viewHolder.ll_comment,viewHolder.tv_project_comment,data.Summary);
		if (data.IsXuanZuo == 1) {
			viewHolder.tv_project_seat.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_project_seat.setVisibility(View.GONE);
		}
	}
	 public static Drawable left_Summary;
	 public static Drawable right_Summary;
	 /**
	  * Same logic as the summary helper above. Example: Summary "x" gives "『  x』" of length 5,
	  * with images at index 0 to 1 and at 4 to 5. Both drawables are loaded once and then shared
	  * by all calls.
	  */
	 public static void setSummary(View rl1_MyproblemLayout,TextView name_MyproblemTextView,String Summary){
			if (!TextUtils.isEmpty(Summary)) {
				rl1_MyproblemLayout.setVisibility(View.VISIBLE);
				String sum = "『  " + Summary + "』";
				 if(left_Summary == null){
					 left_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_left);
					 // ImageSpan draws using the drawable's bounds, so the bounds are set to the
					 // intrinsic size before first use.
					 left_Summary.setBounds(0, 0, left_Summary.getIntrinsicWidth(), left_Summary.getIntrinsicHeight());
				 }
				 if(right_Summary == null){
					 right_Summary = DamaiApplication.getSelf().getResources().getDrawable(R.drawable.c_description_right);
					 right_Summary.setBounds(0, 0, right_Summary.getIntrinsicWidth(), right_Summary.getIntrinsicHeight());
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
	  * Codes 2, 3, 4, 5, 7, 8, 10 and 11 each pick a drawable; for example, 8 returns
	  * state_sale_of_icon. Any other code returns the stateImageId that a new
	  * ProjectNameAndImageId starts with.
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
		 * Caches each row's child views; fields that getView does not look up stay null.
		 */
		public class ViewHolder {
		    public ImageView iv_project_image;
		    public ImageView iv_project_status;
		    public View iv_comment_line;
		    public TextView tv_project_name;
		    public TextView tv_project_time;
		    public TextView tv_project_site;
		    public TextView tv_sales_status;
		    public TextView tv_project_price;
		    public TextView tv_reader_number;
		    public TextView tv_project_seat;
		    public RelativeLayout layout_project,layout_footer;
		    public LinearLayout ll_comment;
		    public TextView tv_project_comment,text_huaju,tv_price_qi;		
		    //订阅
		    public LinearLayout ll_dingyue;
			public TextView show_dingyue_text;
			public TextView tmpBtn;
			public View top_line;
			public View bottom_line;
			public View bottom_view;//整个布局的底部图片
		}
		/**
		 * Implemented by the host to handle a tap on the subscription button in the first row.
		 */
		public interface ClickDingyue{
			void clickDingyue();
		}
}
