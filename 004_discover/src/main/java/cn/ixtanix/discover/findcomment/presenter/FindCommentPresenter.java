/*
 * Subscribes to the model's comment list and like requests, unwraps each Result with
 * ResultFuncImpl and passes the outcome to the view; every subscription is added to mRxManage.
 */
package cn.ixtanix.discover.findcomment.presenter;

import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.discover.findcomment.contract.FindCommentContract;
import cn.ixtanix.discover.findcomment.model.Comments;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.Map;

public class FindCommentPresenter extends FindCommentContract.Presenter {

	@Override
	public void getFindCommentListRequest(Map<String, String> map) {
		// ResultFuncImpl unwraps the Result first. A null body, os false or null data is passed
		// to onNetError, so the activity can reset its loading tip and request flag.
		mRxManage.add(mModel.getFindCommentList(map).map(new ResultFuncImpl<Comments>())
				.subscribe(new RxSubscriber<Comments>(mContext) {

					@Override
					protected void _onNext(Comments t) {
						if (null != t) {
							if (t.os && null != t.data) {
								mView.returnFindCommentList(t.data);
								return;
							}

						}
						mView.onNetError("", "");
					}

					@Override
					protected void _onError(String code, String message) {
						super._onError(code, message);
						// After the base handling, the view gets the code and message, so the
						// activity can fall back to its saved page.
						mView.onNetError(code, message);
					}
				}));
	}

	@Override
	public void getFindCommentAdmireRequest(Map<String, String> map, final Comments.CommentsDetail mCommentsDetail) {
		mRxManage.add(mModel.getFindCommentAdmire(map).map(new ResultFuncImpl<SatrSubscribe>())
				.subscribe(new RxSubscriber<SatrSubscribe>(mContext) {

					@Override
					protected void _onNext(SatrSubscribe t) {
						if (null != t) {
							// When os is false, or on error, nothing reaches the view, so the
							// comment keeps its count and unpraised state.
							if (t.os) {
								mView.returnFindCommentAdmire(mCommentsDetail);
							}

						}
					}

					@Override
					protected void _onError(String code, String message) {
						super._onError(code, message);
					}
				}));

	}
}
