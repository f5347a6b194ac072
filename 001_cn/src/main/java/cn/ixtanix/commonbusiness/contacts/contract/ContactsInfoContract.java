/*
 * Declares the add-contacts contract. The Model returns an Observable of AddContactsBean, and the
 * Presenter is bound to this View and Model. The View gets either the bean or an error code and
 * message.
 */
package cn.ixtanix.commonbusiness.contacts.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.commonbusiness.contacts.bean.AddContactsBean;

import java.util.Map;

import rx.Observable;

public interface ContactsInfoContract {

    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface View extends BaseView {

        void returnContactsInfo(AddContactsBean bean);

        void addContactsInfoError(String eventID, String errorMessage);

    }

    interface Model extends BaseModel {

        Observable<AddContactsBean> addContacts(Map<String, String> params);
    }

}
