/*
 * Contract for a perform's price list and for leaving a stock registration. The model takes a raw
 * parameter map and emits a ProjectDetailsReserveResult, and the view receives prices,
 * registration data or an error code with a toast text.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;

import java.util.Map;

import rx.Observable;

public interface ProjectDetailPerformContract {
	interface Model extends BaseModel {
		/**
		 * The request is described only by the map's keys and values.
		 */
		Observable<ProjectDetailsReserveBaseData.ProjectDetailsReserveResult> outOfRegister(Map<String, String> params);
	}

	/**
	 * Declares no members; a concrete subclass links outOfRegister to the view callbacks.
	 */
	abstract class Presenter extends BasePresenter<View , Model> {
	}

	/**
	 * The view extends BaseDamaiView, unlike the other contracts in this package, which use
	 * BaseView.
	 */
	interface View extends BaseDamaiView {

		/**
		 * 返回场次的票价信息
		 *
		 * @param perform
		 */
		void returnPerformPriceList(Perform perform);

		/**
		 * 返回缺货登记数据
		 * @param data
		 */
		void returnGoodsRegisterData(ProjectDetailsReserveBaseData.ProjectDetailsReserveResult data);

		/**
		 * 提交数据失败
		 */
		void returnGoodsRegisterError(String errorCode, String toast);
	}
}
