/*
 * Starts the add-contacts call on the model and sends its outcome to the view. The subscription is
 * added to mRxManage, a base-class field, so it is held with the presenter's other subscriptions.
 */
package cn.ixtanix.commonbusiness.contacts.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.commonbusiness.contacts.bean.AddContactsBean;
import cn.ixtanix.commonbusiness.contacts.contract.ContactsInfoContract;

import java.util.Map;

public class AddContactsPresenter extends ContactsInfoContract.Presenter {

    public void addContacts(Map<String,String> params){

        mRxManage.add(mModel.addContacts(params)
                .subscribe(new RxSubscriber<AddContactsBean>(mContext) {
                    @Override
                    protected void _onNext(AddContactsBean addContactsBean) {
                        mView.returnContactsInfo(addContactsBean);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // The base handling in RxSubscriber runs first, and only then does the
                        // view get the code and message.
                        super._onError(code, msg);
                        mView.addContactsInfoError(code, msg);
                    }
                }));
    }
}
