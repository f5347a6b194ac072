/*
 * Loads the discovery page's header modules and themed content lists and passes the results, or
 * errors, to the view. Each load picks one of two transports by AppConfig.MtopEnabled(): when
 * false it goes through the Retrofit-backed model and ResultFuncImpl, otherwise through a
 * CommonMtopRequest whose response RxMtopSubscriber turns into the given model class. Both
 * transports end in the same view calls: onNetSuccess then the data callback for a non-null
 * result, onNetError otherwise. onStart also subscribes to two timer events and relays their
 * Intent payloads to the view. Every subscription is handed to mRxManage.
 */
package cn.ixtanix.discover.presenter;

import android.content.Intent;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.discover.contract.FindMainContract;
import cn.ixtanix.discover.model.BaseDiscoverItem;
import cn.ixtanix.discover.model.FindThemeModel;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindMainPresenter extends FindMainContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        // The payload is cast to Intent; anything else throws inside the try, and the error is
        // only printed, not passed on.
        mRxManage.on("FIND_PAGE_TIMER_TICKING", new Action1<Object>() {
            @Override
            public void call(Object s) {
                try {
                    mView.onTimerTicking((Intent) s);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Same handling as the ticking event, routed to onTimerFinsh.
        mRxManage.on("FIND_PAGE_TIMER_FINISH", new Action1<Object>() {
            @Override
            public void call(Object s) {
                try {
                    mView.onTimerFinsh((Intent) s);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getHeaderItemData() {
        if (!AppConfig.MtopEnabled()) {
            // The model's observable already switches threads through RxSchedulers.io_main(), so
            // no subscribeOn or observeOn is added here, unlike the other branch.
            mRxManage.add(mModel.getHeaderItemData()
                    .map(new ResultFuncImpl<BaseDiscoverItem>())
                    .subscribe(new RxSubscriber<BaseDiscoverItem>(mContext) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void _onNext(BaseDiscoverItem baseDiscoverItem) {
                            // A null body is reported as an error with null code and message
                            // instead of reaching returnHeaderItemData.
                            if (baseDiscoverItem != null) {
                                mView.onNetSuccess();
                                mView.returnHeaderItemData(baseDiscoverItem);
                            } else {
                                mView.onNetError(null, null);
                            }

                        }

                        @Override
                        protected void _onError(String message, String code) {
                            super._onError(message, code);

                            // Note the order: the subscriber receives (message, code) but the view
                            // takes (code, message).
                            mView.onNetError(code, message);
                        }

                    }));

        } else {

            // Sent with an empty parameter map; threading is set explicitly because this
            // observable does not come from the model.
            mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.discovery.channels", "1.0", false)
                    .request(new HashMap<String, String>(), mContext)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(new RxMtopSubscriber<BaseDiscoverItem>(mContext, BaseDiscoverItem.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void _onNext(BaseDiscoverItem baseDiscoverItem) {
                            if (baseDiscoverItem != null) {
                                mView.onNetSuccess();
                                mView.returnHeaderItemData(baseDiscoverItem);
                            } else {
                                mView.onNetError(null, null);
                            }

                        }

                        @Override
                        protected void _onError(String message, String code) {
                            super._onError(message, code);

                            mView.onNetError(code, message);
                        }

                        // Empty override without a super call, so completion triggers no
                        // superclass handling.
                        @Override
                        public void onCompleted() {
                        }

                    })

            );

        }
    }

    /**
     * Same two-way structure as getHeaderItemData, but options are forwarded unchanged to
     * whichever branch runs, and results go to returnThemeData.
     */
    @Override
    public void getFindThemeData(Map<String, String> options) {
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getFindThemeData(options)
                    .map(new ResultFuncImpl<FindThemeModel>())
                    .subscribe(new RxSubscriber<FindThemeModel>(mContext) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void _onNext(FindThemeModel findThemeModel) {
                            if (findThemeModel != null) {
                                mView.onNetSuccess();
                                mView.returnThemeData(findThemeModel);
                            } else {
                                mView.onNetError(null, null);
                            }

                        }

                        @Override
                        protected void _onError(String message, String code) {
                            super._onError(message, code);

                            mView.onNetError(code, message);

                        }

                    }));
        } else {
            // Here options become the request parameters, where the header request sends an empty
            // map.
            mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.discovery.getByContentType", "1.0", false)
                    .request(options, mContext)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap())
                    .subscribe(new RxMtopSubscriber<FindThemeModel>(mContext, FindThemeModel.class) {

                        @Override
                        protected void _onNext(FindThemeModel findThemeModel) {
                            // As in the header load, null is turned into onNetError(null, null)
                            // rather than passed on.
                            if (findThemeModel != null) {
                                mView.onNetSuccess();
                                mView.returnThemeData(findThemeModel);

                            } else {
                                mView.onNetError(null, null);
                            }

                        }

                        @Override
                        public void _onError(String message, String code) {
                            super._onError(message, code);

                            mView.onNetError(code, message);
                        }

                        // Again left empty with no super call, matching the header request's
                        // completion handling.
                        @Override
                        public void onCompleted() {

                        }


                    })

            );
        }
    }
}
