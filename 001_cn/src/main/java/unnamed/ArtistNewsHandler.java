package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistNewsModelData;
import cn.ixtanix.view.fragment.ArtistNewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of artist news, added to the list; scrolling to its end asks for the next page.
 */
public class ArtistNewsHandler extends Handler {
	private final ArtistNewsFragment fragment;

	public ArtistNewsHandler(ArtistNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ArtistNewsModelData result = (ArtistNewsModelData) msg.obj;
		if (result == null || result.resp == null || fragment.getActivity() == null) {
			return;
		}
		List list = ArtistNewsFragment.getArtistList(fragment);
		if (list == null) {
			list = new ArrayList();
			ArtistNewsFragment.setArtistList(fragment, list);
		}
		if (result.resp.pageData != null && result.resp.pageData.data != null) {
			list.addAll(result.resp.pageData.data);
		}
		if (ArtistNewsFragment.getAdapter(fragment) == null) {
			ArtistNewsFragment.setAdapter(fragment, new ArtistNewsAdapter(fragment.getActivity(), list));
			ArtistNewsFragment.getListView(fragment).setAdapter(ArtistNewsFragment.getAdapter(fragment));
		} else {
			ArtistNewsFragment.getAdapter(fragment).notifyDataSetChanged();
		}
		final boolean more = result.resp.pageInfo != null && list.size() < result.resp.pageInfo.totalResults;
		ArtistNewsFragment.getListView(fragment).setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean asked;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (more && !asked && total > 0 && first + visible >= total) {
					asked = true;
					ArtistNewsFragment.setPageIndex(fragment, ArtistNewsFragment.getPageIndex(fragment) + 1);
					CommonController.getInstance().getArtistNewsInfo(fragment.getActivity(),
							ArtistNewsFragment.getIpAddress(fragment), ArtistNewsFragment.getPageIndex(fragment),
							ArtistNewsFragment.getPageSize(fragment), ArtistNewsFragment.getArtistName(fragment),
							ArtistNewsFragment.getResultHandler(fragment));
				}
			}
		});
	}
}
