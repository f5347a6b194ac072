/*
 * Attaches a full-size ResponseErrorTipPage to a fragment's content container when a request
 * fails, and removes it on success. One field tracks a single page for the whole fragment. A list
 * tracks one page per index for screens with several content areas, and the indexed methods use
 * only that list. The page gets match-parent params of the container's own LayoutParams type, and
 * the fragment registers itself as its operation listener. An error call adds the page, and the
 * success call for the same container and index removes it.
 */
package cn.ixtanix.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixtanix.net.error.ResponseErrorTipPage;

import java.util.ArrayList;

/**
 * 包含错误页的基类fragment
 */
public abstract class DamaiBaseFragment extends BaseFragment implements ResponseErrorTipPage.OperationListener {
	//错误页
	protected ResponseErrorTipPage mErrorPage;
	/**
	 * Filled on the first indexed error call with viewTotal null slots; later calls keep that
	 * size, so viewIndex must stay below the first viewTotal.
	 */
	protected ArrayList<ResponseErrorTipPage> mErrorPageList;

	/**
	 * A page is built only if none is tracked or the tracked one is hidden and detached. A page
	 * that is still attached is kept, so a repeated error does not update its message or code.
	 */
	protected void onResponseError(String err, int resultCode, View mainContent, boolean onlyError) {
		if (mErrorPage == null || (!mErrorPage.isShown() && mErrorPage.getParent() == null)) {
			mErrorPage = new ResponseErrorTipPage(getActivity(), err, resultCode);
			
			if(onlyError){
				mErrorPage.hideTitle();
			}
			mErrorPage.setOperationListener(this);
			if(mainContent != null){
				if (mainContent instanceof FrameLayout) {
					FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
					mErrorPage.setLayoutParams(layParams);
					((FrameLayout) mainContent).addView(mErrorPage);
				} else if(mainContent instanceof RelativeLayout){
					RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
					mErrorPage.setLayoutParams(layParams);
					((RelativeLayout) mainContent).addView(mErrorPage);
				} else if(mainContent instanceof LinearLayout){
					// In a LinearLayout the page is inserted at index 0, so it takes the first
					// position ahead of the existing content instead of drawing over it.
					LinearLayout lin_content = (LinearLayout)mainContent;
					LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
					mErrorPage.setLayoutParams(layParams);
					lin_content.addView(mErrorPage,0);
				}else if(mainContent instanceof ViewGroup){
					ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
					((ViewGroup)mainContent).addView(mErrorPage,layParams);
				}
			}
		}
	}
	
	/**
	 * The url argument is ignored.
	 */
	protected void onResponseError(String err, int resultCode, String url, View mainContent, boolean onlyError) {
		onResponseError(err, resultCode, mainContent, onlyError);
	}
	
	/**
	 * The local mErrorPage shadows the field, so this path reads and writes only mErrorPageList.
	 * Example: viewTotal 3 builds [null, null, null], and an error for index 1 stores its page in
	 * slot 1.
	 */
	protected void onResponseError(String err, int resultCode, View mainContent, boolean onlyError, int viewIndex, int viewTotal) {
		if (mErrorPageList == null) {
			mErrorPageList = new ArrayList<ResponseErrorTipPage>(viewTotal);
			for (int i = 0; i < viewTotal; i++) {
				mErrorPageList.add(i, null);
			}
		}
		ResponseErrorTipPage mErrorPage = mErrorPageList.get(viewIndex);
		if (mErrorPage == null || (!mErrorPage.isShown() && mErrorPage.getParent() == null)) {
			mErrorPage = new ResponseErrorTipPage(getActivity(), err, resultCode);
			
			if(onlyError){
				mErrorPage.hideTitle();
			}
			
			mErrorPage.setOperationListener(this);
			if(mainContent != null){
				if (mainContent instanceof FrameLayout) {
					FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
					mErrorPage.setLayoutParams(layParams);
					((FrameLayout) mainContent).addView(mErrorPage);
				} else if(mainContent instanceof RelativeLayout){
					RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
					mErrorPage.setLayoutParams(layParams);
					((RelativeLayout) mainContent).addView(mErrorPage);
				} else if(mainContent instanceof LinearLayout){
					LinearLayout lin_content = (LinearLayout)mainContent;
					LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
					mErrorPage.setLayoutParams(layParams);
					lin_content.addView(mErrorPage,0);
				}else if(mainContent instanceof ViewGroup){
					ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
					((ViewGroup)mainContent).addView(mErrorPage,layParams);
				}
				// Stored only when a container was given; with a null mainContent the slot stays
				// null, and the next error for that index builds another page.
				mErrorPageList.set(viewIndex, mErrorPage);
			}
		}

	}

	/**
	 * Reaches only the single-page field; pages in the list keep their code.
	 */
	protected void setResponseErrorCode(int errorCode) {
		if (mErrorPage != null) {
			mErrorPage.setErrorCode(errorCode);
		}
	}

	/**
	 * With a null mainContent nothing changes and the field keeps its page.
	 */
	protected void onResponseSuccess(View mainContent) {
		if (mErrorPage != null) {
			if(mainContent != null){
				mErrorPage.setVisibility(View.GONE);
				if(mainContent instanceof ViewGroup){
					((ViewGroup) mainContent).removeView(mErrorPage);
				}
				mErrorPage = null;
			}
		}
		
	}
	/**
	 * Does nothing until an indexed error call has created the list.
	 */
	protected void onResponseSuccess(View mainContent,int viewIndex) {
		if (mErrorPageList != null&&null!=mainContent) {
			ResponseErrorTipPage mErrorPage=mErrorPageList.get(viewIndex);
			if(mErrorPage!=null)
			{
				mErrorPage.setVisibility(View.GONE);
				if(mainContent instanceof ViewGroup){
					((ViewGroup) mainContent).removeView(mErrorPage);
				}
				mErrorPageList.set(viewIndex,null);
			}
		}
	}

}
