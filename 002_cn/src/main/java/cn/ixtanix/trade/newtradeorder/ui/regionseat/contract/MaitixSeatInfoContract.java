/*
 * MVP contract for the maitix seat page. The Model exposes two observable mtop requests, one for
 * BBC seat data and one for seat status, each taking a parameter map. For each request the View
 * receives either a parsed result (NewSeatTicketInfo or SeatStatusResult) or an error code,
 * message and API name. The Presenter is bound to this View and Model through BasePresenter and
 * adds no members of its own.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.NewSeatTicketInfo;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * Description:
 * 麦田座位页面
 */
public interface MaitixSeatInfoContract {
    /**
     * Each data callback has a matching error callback that also receives the API name, so one
     * handler can tell which request failed.
     */
    interface View extends BaseView {

        /**
         * 返回BBC座位数据
         *
         * @param ticketInfo
         */
        void returnBBCSeatData(NewSeatTicketInfo ticketInfo);

        /**
         * 返回BBC座位数据失败
         *
         * @param errCode
         * @param errMsg
         * @param apiName
         */
        void returnBBCSeatDataError(String errCode, String errMsg, String apiName);

        /**
         * 返回座位状态数据
         *
         * @param seatStatusResult
         */
        void returnSeatStatusData(SeatStatusResult seatStatusResult);

        /**
         * 返回座位状态数据失败
         *
         * @param errCode
         * @param errMsg
         * @param apiName
         */
        void returnSeatStatusDataError(String errCode, String errMsg, String apiName);


    }

    /**
     * Both calls return the raw MtopResponse wrapped in a Retrofit Result, so it must be converted
     * into the View's types elsewhere.
     */
    interface Model extends BaseModel {

        /**
         * 获取BBC 座位信息
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getBBCSeatData(Map<String, String> params);

        /**
         * 获取座位状态数据
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> querySeatStatus(Map<String, String> params);

    }


    abstract class Presenter extends BasePresenter<View, Model> {
    }


}
