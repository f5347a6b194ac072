/*
 * Holds the API name that AddContactsModel sends its request to.
 */
package cn.ixtanix.commonbusiness.contacts.api;

public class ContactsApi {

    public static final String ADD_CONTACTS_API = "mtop.damai.wireless.user.customer.add";

}
