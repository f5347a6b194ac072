/*
 * Data layer for the artist screen. Each method sends one request through DamaiMapi and returns
 * the Observable with RxSchedulers' io_main transformer already composed, so callers only map and
 * subscribe. Nothing is sent until someone subscribes.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.net.retrofit1.DamaiMapi;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ArtistInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ArtistInfoContract;

import cn.ixtanix.common.app.baserx.RxSchedulers;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public class ArtistInfoModel implements ArtistInfoContract.Model {


    @Override
    public Observable<Result<ArtistInfoBean>> getArtistInfo(String artistId, String projectId, String itemId) {
        return DamaiMapi.getDefault(17).getArtistInfoData(artistId, projectId, itemId).compose(RxSchedulers.<Result<ArtistInfoBean>>io_main());
    }

    @Override
    public Observable<Result<SatrSubscribe>> onSubscribeArtist(Map<String, String> requestMap) {
        // The request map goes to subscribeArtist unchanged. The client here comes from
        // getDefault(2), not the getDefault(17) used for artist info.
        return DamaiMapi.getDefault(2).subscribeArtist(requestMap).compose(RxSchedulers.<Result<SatrSubscribe>>io_main());
    }
}
