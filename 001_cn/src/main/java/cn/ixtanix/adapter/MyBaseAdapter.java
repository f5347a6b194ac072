/*
 * Generic list adapter that inflates one shared row layout and caches its views in a public
 * holder. It leaves all data binding to a DealData callback supplied by the caller, then shows the
 * bottom view only on the last row. The holder and callback types are public so outside code can
 * fill rows from any element type.
 */
package cn.ixtanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import java.util.List;

public class MyBaseAdapter<T> extends BaseAdapter{

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mList;
	protected DealData<T> mDealData;
	
	public MyBaseAdapter(Context context,List<T> list,DealData<T> deal){
		mContext = context;
		mList = list;
		// Obtained from the context at construction, so the context must be non-null.
		mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDealData= deal;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getView in that state.
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; element access goes through the DealData callback
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item, null);
			holder.text_huaju=(TextView) convertView.findViewById(R.id.text_huaju);
			holder.iv_project_image=(ImageView) convertView.findViewById(R.id.iv_project_image);
			holder.iv_project_status=(ImageView) convertView.findViewById(R.id.iv_project_status);
			holder.tv_project_name=(TextView) convertView.findViewById(R.id.tv_project_name);
			holder.tv_project_time=(TextView) convertView.findViewById(R.id.tv_project_time);
			holder.tv_project_site=(TextView) convertView.findViewById(R.id.tv_project_site);
			holder.tv_project_price=(TextView) convertView.findViewById(R.id.tv_project_price);			
			holder.tv_reader_number=(TextView) convertView.findViewById(R.id.tv_reader_number);
			holder.tv_project_seat=(TextView) convertView.findViewById(R.id.tv_project_seat);
			holder.ll_comment=(LinearLayout) convertView.findViewById(R.id.ll_comment);
			holder.tv_project_comment=(TextView) convertView.findViewById(R.id.tv_project_comment);
			holder.iv_comment_line=convertView.findViewById(R.id.iv_comment_line);
			holder.tv_price_qi=(TextView) convertView.findViewById(R.id.tv_price_qi);
			holder.bottom_view=convertView.findViewById(R.id.bottom_view);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With no callback set, the row keeps whatever text a recycled view last showed, since
		// only the callback writes the data views.
		if(mDealData!=null &&mList!=null&&mList.size()>0){
			mDealData.initView(holder,mList.get(position));
		}
		// mList is non-null here because getView is only called when getCount is positive.
		if (position==mList.size()-1) {
			holder.bottom_view.setVisibility(View.VISIBLE);
		}else{
			holder.bottom_view.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Static and public so DealData implementations in other classes can read and set its views.
	 */
	public static class ViewHolder{
		public TextView text_huaju;//话剧外框
		public ImageView iv_project_image;//演出详情图片
		public ImageView iv_project_status;//售罄 热卖
		public TextView tv_project_name;//演出详情名字
		public TextView tv_project_time;
		public TextView tv_project_site;
		public TextView tv_project_price;//价格
		public TextView tv_price_qi;//"起"字
		public TextView tv_reader_number;//热度
		public TextView tv_project_seat;//在线选座
		public LinearLayout ll_comment;//点评
		public TextView tv_project_comment;
		public View bottom_line;
		public View top_line;
		public RelativeLayout layout_footer;
		public View iv_comment_line;
		public TextView tv_date;
		public RelativeLayout layout_project;
		public View bottom_view;
	}
	
	/**
	 * Called once per bind with the row's holder and element; the implementation owns all per-row
	 * text, images and visibility except bottom_view.
	 */
	public interface DealData<M>{
		public void initView(ViewHolder holder,M element);
	}
}
