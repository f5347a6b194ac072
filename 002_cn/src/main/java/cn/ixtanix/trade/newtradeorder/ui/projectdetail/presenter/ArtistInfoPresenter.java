/*
 * Drives the artist screen by subscribing to the contract's model and sending each outcome to a
 * view callback. Both methods map the Result stream through ResultFuncImpl into the plain bean,
 * subscribe with an RxSubscriber built on mContext, and register the subscription with mRxManage.
 * Only the artist-info path touches the loading indicator.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter;

import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ArtistInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ArtistInfoContract;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.Map;

public class ArtistInfoPresenter extends ArtistInfoContract.Presenter {


    @Override
    public void getArtistInfo(String artistId, String projectId, String itemId) {
        mRxManage.add(
                mModel.getArtistInfo(artistId, projectId, itemId)
                        .map(new ResultFuncImpl<ArtistInfoBean>())
                        .subscribe(new RxSubscriber<ArtistInfoBean>(mContext) {
                            @Override
                            protected void _onNext(ArtistInfoBean result) {
                                // Loading is stopped before branching, so it clears for both the
                                // data case and the no-data case.
                                mView.stopLoading();
                                if (result != null) {
                                    mView.onReturnArtistDetailInfo(result);
                                } else {
                                    mView.onReturnNoData();
                                }
                            }

                            @Override
                            protected void _onError(String code, String message) {
                                // The base handler runs first. Then loading stops and the view
                                // gets the message and code, in the opposite argument order to
                                // _onError.
                                super._onError(code, message);
                                mView.stopLoading();
                                mView.onNetError(message, code);
                            }
                        }));
    }

    @Override
    public void onSubscribeArtist(Map<String, String> requestMap) {
        mRxManage.add(
                mModel.onSubscribeArtist(requestMap).map(new ResultFuncImpl<SatrSubscribe>())
                        .subscribe(new RxSubscriber<SatrSubscribe>(mContext) {
                            @Override
                            protected void _onNext(SatrSubscribe result) {
                                // The subscribe result is passed on as received. Neither callback
                                // on this path stops loading.
                                mView.onReturnSubscribeArtist(result);
                            }

                            @Override
                            protected void _onError(String code, String message) {
                                // After the base handler, the view gets only a bare error
                                // callback, with no code or message.
                                super._onError(code, message);
                                mView.onSubscribeArtistError();
                            }
                        })
        );
    }
}
