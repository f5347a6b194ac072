/*
 * Declares the three roles for loading a performer's details and subscribing to that performer. A
 * Model returns each request as an RxJava Observable of a Retrofit Result. A Presenter is tied to
 * View and Model through BasePresenter's type parameters. A View receives outcomes through
 * callbacks. The Presenter methods return void, and the View has matching callbacks for data, no
 * data, subscription success and subscription error.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract;

import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ArtistInfoBean;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface ArtistInfoContract {

    /**
     * The detail callback receives the whole ArtistInfoBean, and the empty case has its own
     * callback. The subscription error callback takes no argument, so it carries no failure
     * detail.
     */
    interface View extends BaseDamaiView {
        /**
         * 返回演出人信息
         *
         * @param artistInfoBean
         */
        void onReturnArtistDetailInfo(ArtistInfoBean artistInfoBean);

        //没数据
        void onReturnNoData();

        /**
         * 订阅演出人返回
         *
         * @param satrSubscribe
         */
        void onReturnSubscribeArtist(SatrSubscribe satrSubscribe);

        /**
         * 订阅演出人错误
         */
        void onSubscribeArtistError();
    }

    /**
     * The subscription request takes its parameters as a String-to-String map, the same shape the
     * Model's onSubscribeArtist accepts.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取演出人信息
         *
         * @param projectId
         * @param artistId
         * @param type
         */
        public abstract void getArtistInfo(String projectId, String artistId, String type);

        /**
         * 订阅演出人
         *
         * @param map
         */
        public abstract void onSubscribeArtist(Map<String, String> map);
    }

    /**
     * Retrofit's Result wrapper holds either a response or an error, so a failed call can arrive
     * as an emitted item and not only as an onError signal.
     */
    interface Model extends BaseModel {
        /**
         * 获取演出人信息
         *
         * @param projectId
         * @param artistId
         * @param type
         */
        Observable<Result<ArtistInfoBean>> getArtistInfo(String projectId, String artistId, String type);

        /**
         * 订阅演出人
         *
         * @param params
         */
        Observable<Result<SatrSubscribe>> onSubscribeArtist(Map<String, String> params);
    }

}
