/*
 * Declares Model, View and Presenter types with no members of their own. Presenter only ties View
 * and Model together through BasePresenter's generics.
 */
package cn.ixtanix.login.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

public interface VerifyMobileContract {
    interface Model extends BaseModel {

    }

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
