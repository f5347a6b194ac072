/*
 * Shows a list of purchase notices passed in through fragment arguments. newInstance stores the
 * list bean under the "data" key. initView sets up the recycler view, then getData reads that key
 * back and attaches an adapter. No presenter or network call is involved, so the arguments are the
 * only data source.
 */
package cn.ixtanix.ultron.secondpage.notice.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.purchase.view.adapter.DmNoticeListAdapter;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.ultron.secondpage.notice.bean.DmNotifyListBean;

public class DmPurchaseNoticeFragment extends DamaiBaseMvpFragment{

	private IRecyclerView mRecyclerView;
	private DmNoticeListAdapter listAdapter;

	public static DmPurchaseNoticeFragment newInstance(DmNotifyListBean notifyBeanList) {
		DmPurchaseNoticeFragment fragment = new DmPurchaseNoticeFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("data",notifyBeanList);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.dm_purchase_notice_lisit;
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void initView() {
		mRecyclerView = (IRecyclerView) rootView.findViewById(R.id.irc);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// The whole list arrives at once, so the load-more footer is hidden.
		mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);

		getData();
	}

	private void getData() {
		Bundle bundle = getArguments();
		if(bundle != null){
			DmNotifyListBean notifyList = (DmNotifyListBean)bundle.getSerializable("data");

			// The adapter is attached only for a non-empty list. With no arguments, a null bean or
			// no entries, the recycler view gets no adapter and shows nothing.
			if(notifyList != null && ListUtil.size(notifyList.ticketNoteList) > 0) {
				listAdapter = new DmNoticeListAdapter(getActivity(),notifyList.ticketNoteList);
				mRecyclerView.setAdapter(listAdapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handleError(int type) {
	}
}
