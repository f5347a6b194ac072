/*
 * Gets FindRxService's comment calls from FindApi with host type 1 and passes each Observable
 * through RxSchedulers.io_main before returning it.
 */
package cn.ixtanix.discover.findcomment.model;

import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.discover.api.FindApi;
import cn.ixtanix.discover.findcomment.contract.FindCommentContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class FindCommentModel implements FindCommentContract.Model {

	@Override
	public Observable<Result<Comments>> getFindCommentList(Map<String, String> map) {
		return FindApi.getService(1).getFindCommentList(map)
				.compose(RxSchedulers.<Result<Comments>> io_main());
	}

	@Override
	public Observable<Result<SatrSubscribe>> getFindCommentAdmire(Map<String, String> map) {
		// Forwards to getFindCommenAdmire, the service's name for the like endpoint.
		return FindApi.getService(1).getFindCommenAdmire(map)
				.compose(RxSchedulers.<Result<SatrSubscribe>> io_main());
	}

}
