/*
 * Drives a two-level ExpandableListView of subscriptions: each group is a SubscriptionList from
 * the SubscriptionType passed to setGroup, and its children are that group's Subscription entries.
 * setGroup stores the data, refreshes the list and then expands every group through
 * setDataSetChanged, so the list starts fully open. Child rows show an optional city prefix plus
 * the content name. Their button reports the subscription and its group to the ISubscribeDel
 * callback given at construction. Until setGroup receives a non-null value, the count methods
 * return 0 and the item getters return null.
 */
package cn.ixtanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Subscription;
import cn.ixtanix.model.SubscriptionList;
import cn.ixtanix.model.SubscriptionType;

import java.util.List;

/**
 * 订阅管理列表Adapter
 * 
 */
public class SubExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Both inflaters come from the same system service; getChildView uses this one and
	 * getGroupView uses mGroupInflater.
	 */
	private LayoutInflater mChildInflater;// 二级类型
	private LayoutInflater mGroupInflater;// 一级类型
	private Activity mActivity;
	private List<SubscriptionList> mGroup;// 项目分类列表
	/**
	 * Held so setDataSetChanged can expand groups on the view this adapter feeds.
	 */
	private ExpandableListView expandableListView;
	WindowManager.LayoutParams layoutParams;
	/**
	 * Last non-null value given to setGroup; mGroup is its list.
	 */
	SubscriptionType mSubscriptionType;

	/**
	 * Receives child button clicks and must be non-null, or a click throws NullPointerException.
	 */
	ISubscribeDel subscribeDel;

	public SubExpandableListAdapter(Activity activity,
			ISubscribeDel subscribeDel, ExpandableListView expandableListView) {
		this.mActivity = activity;
		this.expandableListView = expandableListView;
		mChildInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroupInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.subscribeDel = subscribeDel;

	}

	/**
	 * 设置扩展框默认全部展开
	 */
	public void setDataSetChanged(List<SubscriptionList> subscriptionList) {
		// Expands groups 0 through size-1 of the given list; with three groups, indices 0, 1 and 2
		// are opened.
		int groupCount = subscriptionList.size();
		Log.i("-------", "groupCount=" + groupCount);
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	/**
	 * 设置数據
	 * 
	 * @param group
	 *            项目分类
	 */
	public void setGroup(SubscriptionType group) {

		// A null argument is ignored, leaving the previous data and expansion unchanged.
		if (group != null) {
			this.mSubscriptionType = group;
			this.mGroup = group.list;

			// Prints every child name to standard output and does not change adapter state.
			for (int i = 0; i < mGroup.size(); i++) {
				for (int j = 0; j < mGroup.get(i).Subscription
						.size(); j++) {
					System.out.print("==="
							+ mGroup.get(i).Subscription
									.get(j).getSubscriptionContentName());
				}
				System.out.println("=----------------------------");
			}

			// The list is refreshed first, and expansion follows so it applies to the new groups.
			this.notifyDataSetChanged();
			this.notifyDataSetInvalidated();
			setDataSetChanged(mGroup);
		}

	}

	@Override
	public Object getChild(int groupItemIndex, int childItemIndex) {

		// Returns null only when no data is set; indices outside the current lists throw
		// IndexOutOfBoundsException.
		return mGroup == null ? null : mGroup
				.get(groupItemIndex).getSubscription()
				.get(childItemIndex);
	}

	@Override
	public long getChildId(int groupItemIndex, int childItemIndex) {
		// Child ids are child positions within their group, and group ids are group positions.
		return childItemIndex;
	}

	@Override
	public int getChildrenCount(int groupItemIndex) {

		System.out.println(groupItemIndex + "++++++++++++++++++++++++++++++++=");
		return mGroup == null ? 0 : mGroup
				.get(groupItemIndex).getSubscription().size();

	}

	@Override
	public Object getGroup(int groupItemIndex) {
		return mGroup == null ? null : mGroup
				.get(groupItemIndex);
	}

	@Override
	public int getGroupCount() {
		return mGroup == null ? 0 : mGroup.size();
	}

	@Override
	public long getGroupId(int groupItemIndex) {
		return groupItemIndex;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 二级类型
	 */
	@Override
	public View getChildView(final int groupItemIndex,
			final int childItemIndex, boolean isLastChild, View view,
			ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled through the tag set below; a fresh row is inflated only when the view
		// supplies none.
		if (view == null) {
			view = mChildInflater.inflate(
					R.layout.subscription_child_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.bt_sub = (Button) view.findViewById(R.id.bt_sub);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final SubscriptionList subscriptionList = (SubscriptionList) getGroup(groupItemIndex);
		final Subscription subscription = (Subscription) getChild(
				groupItemIndex, childItemIndex);

		// A null cityName becomes empty and adds no prefix; cityName "上海" with content name X
		// gives "上海·X".
		String cityName = subscription.cityName == null ? "" : subscription.cityName;

		if(!TextUtils.isEmpty(subscription.cityName))
			cityName += "·";
		
		String name = cityName + subscription.getSubscriptionContentName();
		holder.tv_name.setText(name);

		// The listener captures this position's subscription and group, and replaces any listener
		// left on a recycled row.
		holder.bt_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subscribeDel.onClickSubscribeDel(subscription, subscriptionList);
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int paramInt1, int paramInt2) {
		return true;
	}

	/**
	 * 一级类型
	 */
	public View getGroupView(int groupItemIndex, boolean isExpanded,
			View view, ViewGroup parent) {

		final ExpandableListHolder holder;
		if (view == null) {
			holder = new ExpandableListHolder();
			view = mGroupInflater
					.inflate(R.layout.subscription_group_item, null);
			holder.tv_group_name = (TextView) view
					.findViewById(R.id.tv_group_name);
			view.setTag(holder);
		} else {
			holder = (ExpandableListHolder) view.getTag();
		}

		SubscriptionList info = (SubscriptionList) getGroup(groupItemIndex);

		// Binding is skipped when the group or its subscription list is null; a group with an
		// empty child list hides its title.
		if (info != null && holder != null && info.getSubscription() != null) {
			if (info.getSubscription().size() == 0) {
				holder.tv_group_name.setVisibility(View.GONE);
			} else {
				holder.tv_group_name.setVisibility(View.VISIBLE);
			}
			holder.tv_group_name.setText(info.getSubscriptionTypeName());
		}
		return view;

	}

	class ExpandableListHolder {
		TextView tv_group_name;
	}

	/**
	 * Callback for the child row button; it gets the tapped Subscription and the SubscriptionList
	 * group it belongs to.
	 */
	public interface ISubscribeDel {
		void onClickSubscribeDel(Subscription subscription,
				SubscriptionList subscriptionList);
	}

	private static class ViewHolder {
		TextView tv_name;
		Button bt_sub;
	}
}
