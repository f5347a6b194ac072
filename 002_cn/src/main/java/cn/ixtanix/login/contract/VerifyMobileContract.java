package cn.ixtanix.login.contract;

import com.syreren.common.base.BaseModel;
import com.syreren.common.base.BasePresenter;
import com.syreren.common.base.BaseView;

/**
 * Empty contract: view, model and presenter declare no members.
 */
public interface VerifyMobileContract {
    interface Model extends BaseModel {

    }

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
