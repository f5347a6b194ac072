/*
 * Shows film entries in a list, with a poster loaded by Universal Image Loader, formatted
 * director, cast and show-time lines, a score badge and a footer on the last row. The
 * constructor's position flag decides whether show times appear at all. The list can be swapped
 * through setList, and every data method reads it directly.
 */
package cn.ixtanix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.FilmData;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FilmListAdapter extends BaseAdapter {
	private Context mContext=null;
	private List<FilmData.FilmEntity> mEntityList=null;
	/**
	 * Page flag from the caller; getView shows the time line only when it equals 1.
	 */
	private int mPosition=0;
	private ImageLoader imageLoader = ImageLoader.getInstance();	
	/**
	 * Built once in the constructor with the same placeholder drawable for loading and failure,
	 * and reused for every row's image request.
	 */
	private DisplayImageOptions options;	
	private class ViewHolder{
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_director;
		TextView tv_person;
		TextView tv_time;
		TextView tv_right_top;
		RelativeLayout layout_footer;
	}
	public FilmListAdapter(Context context,List<FilmData.FilmEntity> entity,int position){
		mContext=context;
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg,
				ImageViewUtil.booleanImage); // 默认图片
		mEntityList=entity;
		mPosition=position;
	}
	/**
	 * Only replaces the reference; the view redraws after the caller calls notifyDataSetChanged,
	 * as with any BaseAdapter.
	 */
	public void setList(List<FilmData.FilmEntity> filmList){
		mEntityList=filmList;
	}
	@Override
	public int getCount() {
		// The list must be non-null here, because a null list throws instead of giving an empty
		// count.
		return mEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mEntityList.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_film, null);
			holder.iv_pic=(ImageView) convertView.findViewById(R.id.iv_project_image);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_project_name);
			holder.tv_right_top=(TextView) convertView.findViewById(R.id.tv_right_top);
			holder.tv_director=(TextView) convertView.findViewById(R.id.tv_project_director);
			holder.tv_person=(TextView) convertView.findViewById(R.id.tv_project_person);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_project_time);
			holder.layout_footer=(RelativeLayout) convertView.findViewById(R.id.bottom_view);
			convertView.setTag(holder);
		}else{
			holder=	(ViewHolder) convertView.getTag();
		}
		FilmData.FilmEntity item=mEntityList.get(position);
		String picurl=item.s_pic;
		// The image URL is stored in the view's tag alongside the loader request for the reused
		// ImageView.
		holder.iv_pic.setTag(picurl);
		Log.i("aa", "picurl--->"+picurl);
		imageLoader.displayImage(picurl, holder.iv_pic, options); //加载图片
		holder.tv_name.setText(item.name);
		String directorStr = mContext.getResources().getString(R.string.text_director);
		
		// A null director is formatted with an empty string, so the label template still shows
		// with nothing after it.
		if(item.director==null){
			directorStr = String.format(directorStr, "");
		}else{
			directorStr = String.format(directorStr, item.director);
		}
		holder.tv_director.setText(directorStr);
		String mainPersonStr=mContext.getResources().getString(R.string.text_person);
		if(item.mainPerson==null){
			mainPersonStr = String.format(mainPersonStr, "");
		}else{
			mainPersonStr = String.format(mainPersonStr, item.mainPerson);
		}
		holder.tv_person.setText(mainPersonStr);
		String timeStr=item.showTime;
		// (2 - mPosition) == 1 holds only when mPosition is 1; for example mPosition 0 gives 2 and
		// hides the time even when showTime is set.
		if(!StringUtil.isNullOrEmpty(timeStr)&&(2-mPosition)==1){
			String time=mContext.getResources().getString(R.string.text_time);
			time=String.format(time, timeStr);
			holder.tv_time.setVisibility(View.VISIBLE);
			holder.tv_time.setText(time);
		}else{
			holder.tv_time.setVisibility(View.GONE);
		}
		String right_top=item.grade;
		// A missing grade or "0" hides the badge; "8.5" shows as "8.5分".
		if(!StringUtil.isNullOrEmpty(right_top)&&!right_top.equals("0")){
			holder.tv_right_top.setVisibility(View.VISIBLE);
			holder.tv_right_top.setText(right_top+"分");
		}else{
			holder.tv_right_top.setVisibility(View.GONE);
		}
		// The footer is shown only under the final row and explicitly hidden elsewhere, because a
		// recycled last-row view could otherwise carry it into the middle of the list.
		if (position==mEntityList.size()-1) {
			holder.layout_footer.setVisibility(View.VISIBLE);
		}else{
			holder.layout_footer.setVisibility(View.GONE);
		}
		return convertView;
	}

}
