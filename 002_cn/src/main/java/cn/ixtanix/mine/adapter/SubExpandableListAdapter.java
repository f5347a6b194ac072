/*
 * Shows subscriptions as an expandable list: each group is a SubscriptionList from the
 * SubscriptionType given to setGroup, and its children are that group's Subscription items.
 * setGroup stores the data, notifies the list and then expands every group. Group rows show the
 * type name and are hidden when the group has no children. Child rows show the content name,
 * prefixed with the city for group type 1, and a button. Clicking the button forwards the item and
 * its group to the ISubscribeDel supplied at construction, so removal is left to the caller.
 */
package cn.ixtanix.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.ixtanix.mine.model.Subscription;
import cn.ixtanix.mine.model.SubscriptionList;
import cn.ixtanix.mine.model.SubscriptionType;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.LogUtil;

import java.util.List;

/**
 * @description：订阅ListView的Adapter
 */
public class SubExpandableListAdapter extends BaseExpandableListAdapter {

	private Activity mActivity;
	/**
	 * Every group and child lookup indexes into this list; it is null until setGroup receives a
	 * type with a list.
	 */
	private List<SubscriptionList> mGroup; // 组

	private LayoutInflater mGroupInflater;
	private LayoutInflater mChildInflater;
	private ExpandableListView expandableListView;
	/**
	 * Receives each delete-button click; the adapter itself does not change mGroup in response.
	 */
	ISubscribeDel subscribeDel;

	WindowManager.LayoutParams p;
	SubscriptionType mSubscriptionType;

	/**
	 * Both inflaters come from the activity; the ExpandableListView is kept so groups can be
	 * expanded after new data arrives.
	 */
	public SubExpandableListAdapter(Activity activity, ISubscribeDel subscribeDel, ExpandableListView bExpandableListView) {
		mActivity = activity;
		expandableListView = bExpandableListView;
		mChildInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroupInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.subscribeDel = subscribeDel;
	}

	/**
	 * 默认展开
	 *
	 * @param mSubscriptionList
	 */
	public void setDataSetChanged(List<SubscriptionList> mSubscriptionList) {
		// Only expands groups 0 to size - 1 and sends no change notification. It must run after
		// mGroup is set, because expanding asks the list for the adapter's groups.
		int groupCount = mSubscriptionList.size();
		LogUtil.i("-------", "groupCount=" + groupCount);
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	/**
	 * A null type is ignored. A type whose list is null or empty still replaces mGroup and
	 * mSubscriptionType, but no notification is sent and no group is expanded.
	 */
	public void setGroup(SubscriptionType SubscriptionType) {
		if (null != SubscriptionType) {
			this.mSubscriptionType = SubscriptionType;
			mGroup = SubscriptionType.list;
			if (null != mGroup && mGroup.size() != 0) {
				// Both notifications are sent before the expansion loop, so the list rebuilds from
				// the new groups first.
				notifyDataSetChanged();
				notifyDataSetInvalidated();
				// 默认展开
				setDataSetChanged(mGroup);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes straight into the group's subscription list, so positions must be within the
		// current data.
		return mGroup == null ? null : mGroup.get(groupPosition).getSubscription().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds reports them as stable.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		System.out.println(groupPosition + "++++++++++++++++++++++++++++++++=");
		// Count comes from the group's subscription list; no groups means 0.
		return mGroup == null ? 0 : mGroup.get(groupPosition).getSubscription().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroup == null ? null : mGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroup == null ? 0 : mGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ExpandableListHolder holder = null;
		if (convertView == null) {
			holder = new ExpandableListHolder();
			convertView = mGroupInflater.inflate(R.layout.subscription_group_item, null);
			holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(holder);
		} else {
			holder = (ExpandableListHolder) convertView.getTag();
		}

		// The group name is set on every bind. Visibility is toggled on both branches so a
		// recycled header does not keep a previous state.
		SubscriptionList item = (SubscriptionList) getGroup(groupPosition);
		if (null != item && null != holder && null != item.getSubscription()) {

			if (item.getSubscription().size() == 0) {
				holder.tv_group_name.setVisibility(View.GONE);
			} else {
				holder.tv_group_name.setVisibility(View.VISIBLE);
			}

			holder.tv_group_name.setText(item.getSubscriptionTypeName());
		}

		return convertView;
	}

	class ExpandableListHolder {
		TextView tv_group_name;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mChildInflater.inflate(R.layout.subscription_child_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.bt_sub = (Button) convertView.findViewById(R.id.bt_sub);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final locals so the click listener below captures the group and item of this particular
		// bind.
		final SubscriptionList group = (SubscriptionList) getGroup(groupPosition);
		final Subscription item = (Subscription) getChild(groupPosition, childPosition);

		// A non-empty city name gets a "·" separator, so for type 1 a city "A" and content "B"
		// display as "A·B".
		String cityName = item.cityName;
		if (!TextUtils.isEmpty(item.cityName)) {
			cityName = cityName + "·";
		}

		if (null != group) {
			// Only groups with type id 1 show the city prefix; other types show the content name
			// alone.
			if (group.getSubscriptionTypeId() == 1) {
				holder.tv_name.setText(cityName + item.getSubscriptionContentName());
			} else {
				holder.tv_name.setText(item.getSubscriptionContentName());
			}
		}

		// The listener is replaced on every bind, so a recycled row's button always reports the
		// item currently shown in that row.
		holder.bt_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				subscribeDel.onClickSubscribeDel(item, group);
			}
		});
		return convertView;
	}


	private static class ViewHolder {

		TextView tv_name;

		Button bt_sub;
	}

	/**
	 * @description：订阅删除接口，由外部UI实现
	 */
	public interface ISubscribeDel {
		/**
		 * Called with the clicked Subscription and its enclosing SubscriptionList; the implementer
		 * decides how to remove it and refresh the adapter.
		 */
		void onClickSubscribeDel(Subscription item, SubscriptionList subscriptionList);
	}
}
