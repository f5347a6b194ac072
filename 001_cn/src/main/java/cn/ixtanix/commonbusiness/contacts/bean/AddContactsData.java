package cn.ixtanix.commonbusiness.contacts.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/** The add-contact response body: the contact added. */
public class AddContactsData extends BaseOutDo {

    private AddContactsBean data;

    @Override
    public AddContactsBean getData() {
        return data;
    }

    public void setData(AddContactsBean data) {
        this.data = data;
    }
}
