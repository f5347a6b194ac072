/*
 * Sends the add-contacts request and turns its result into a stream of AddContactsBean.
 * MtopResultFuncImpl maps the raw CommonMtopRequest result to an AddContactsData, and the second
 * map takes out its data as the bean. RxSchedulers.io_main is then applied, and
 * AddContactsPresenter subscribes to the result.
 */
package cn.ixtanix.commonbusiness.contacts.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.commonbusiness.contacts.api.ContactsApi;
import cn.ixtanix.commonbusiness.contacts.bean.AddContactsBean;
import cn.ixtanix.commonbusiness.contacts.bean.AddContactsData;
import cn.ixtanix.commonbusiness.contacts.contract.ContactsInfoContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class AddContactsModel implements ContactsInfoContract.Model {
    @Override
    public Observable<AddContactsBean> addContacts(Map<String, String> params) {

        // The API name, version "1.0", the false flag and request type 101 are passed to
        // CommonMtopRequest as they stand. The caller's params map is sent with the application
        // context from Globals.
        return new CommonMtopRequest(ContactsApi.ADD_CONTACTS_API, "1.0", false)
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<AddContactsData>(AddContactsData.class))
                .map(new Func1<AddContactsData, AddContactsBean>() {
                    @Override
                    public AddContactsBean call(AddContactsData addContactsData) {
                        return addContactsData.getData();
                    }
                })
                .compose(RxSchedulers.<AddContactsBean>io_main());
    }
}
