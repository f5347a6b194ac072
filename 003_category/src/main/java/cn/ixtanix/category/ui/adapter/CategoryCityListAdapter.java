/*
 * Adapts a flat list of CategoryCityItem rows for a pinned-section list, in which rows with
 * isTitle 0 are section headers and the other rows are cities. getView binds both kinds from one
 * layout by toggling which half is visible, colours the city whose name matches the stored
 * highlight name, and gives every row the shared click listener. getTitleView reuses getView to
 * build the floating header.
 */
package cn.ixtanix.category.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.base.BaseArrayListAdapter;
import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryCityItem;
import cn.ixtanix.commonbusiness.calendar.view.CalendarListView;
import cn.ixtanix.common.util.DensityUtil;

/**
 * @Description: 分类城市选择PopWindow城市adapter
 */
public class CategoryCityListAdapter extends BaseArrayListAdapter<CategoryCityItem> implements CalendarListView.PinnedSectionListAdapter {
	private String mHighLightCityName = "";
	private View.OnClickListener mCityClickListener;

	/**
	 * This holds a header row of its own, bound by getTitleView and handed to the
	 * pinned-section list.
	 */
	private View mTitleView;

	public CategoryCityListAdapter(Context ctx) {
		super(ctx);
	}

	public void setCityClickListener(View.OnClickListener cityClickListener){
		this.mCityClickListener = cityClickListener;
	}

	public void setHighLightCityName(String lastSelectCity){
		this.mHighLightCityName = lastSelectCity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final CategoryCityItem item = mList.get(position);

		if(convertView == null){
			holder = new ViewHolder();
			// Every row inflates the same layout, which holds both a title block and a city block,
			// and getView shows only the block the row needs.
			convertView = mInflater.inflate(R.layout.category_pop_city, null);

			holder.mLayTitleLayout = (LinearLayout) convertView.findViewById(R.id.ll_lay_title);
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_title_name);
			holder.mLayCityLayout = (LinearLayout) convertView.findViewById(R.id.ll_lay_city);
			holder.mCityNameTv = (TextView) convertView.findViewById(R.id.tv_city_name);
			holder.mLine = convertView.findViewById(R.id.line);

			convertView.setTag(holder);

		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
			if (item.isTitle == 0) {

				holder.mTitleTv.setText(item.title);

				holder.mLayTitleLayout.setVisibility(View.VISIBLE);
				holder.mLayCityLayout.setVisibility(View.GONE);

			} else {
				holder.mCityNameTv.setText(item.city.n);

				holder.mLayTitleLayout.setVisibility(View.GONE);
				holder.mLayCityLayout.setVisibility(View.VISIBLE);

				if (mHighLightCityName.equals(item.city.n)) {
					holder.mCityNameTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
				} else {
					holder.mCityNameTv.setTextColor(Color.parseColor("#666666"));
				}

				// The divider shows only when the next row is also a city. For rows header, A, B,
				// header, C it shows under A but not under B or C.
				if(position + 1 < mList.size() && mList.get(position + 1).isTitle == 1){
					holder.mLine.setVisibility(View.VISIBLE);
				}else {
					holder.mLine.setVisibility(View.GONE);
				}
			}

		if(mCityClickListener != null){
			// The city is stored as the view tag so the shared listener can tell which city was
			// tapped.
			holder.mLayCityLayout.setTag(item.city);
			holder.mLayCityLayout.setOnClickListener(mCityClickListener);
		}
		

		return convertView;
	}

	/**
	 * The header of the section holding position is bound to a view of its own and returned,
	 * sized to full screen width by 30dp.
	 */
	public View getTitleView(int position) {

		int section = position;
		// Walks back from position to the nearest row with isTitle 0, and stops at row 0 if no
		// header comes before it.
		while (section > 0 && mList.get(section).isTitle != 0) {
			section--;
		}
		// Passing the previous header view as convertView rebinds one view instead of inflating a
		// new one on each call.
		mTitleView = getView(section, mTitleView, null);

		int width = DensityUtil.getDisplayMetrics(DamaiApplication.getInstance()).widthPixels;
		int height = DensityUtil.dip2px(DamaiApplication.getInstance(), 30);

		// The view has no parent to measure it, so measure and layout are called directly before
		// it is returned.
		mTitleView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		mTitleView.layout(0, 0, width, height);
		mTitleView.setBackgroundColor(Color.parseColor("#f8f8f8"));

		return mTitleView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows, whose view type is 0, are pinned.
		return viewType == 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The view type is isTitle itself, so it must be 0 or 1 to fit the two types declared in
		// getViewTypeCount.
		return mList.get(position).isTitle;
	}
	
	class ViewHolder{
		LinearLayout mLayTitleLayout;
		TextView mTitleTv;
		LinearLayout mLayCityLayout;
		TextView mCityNameTv;
		View mLine;
	}
}
