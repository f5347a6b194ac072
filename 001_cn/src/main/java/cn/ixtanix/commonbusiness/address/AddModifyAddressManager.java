package cn.ixtanix.commonbusiness.address;

import android.app.Activity;
import android.content.Intent;

import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.commonbusiness.address.ui.DmAddAddressActivity;

/**
 * 添加 修改地址
 */
public final class AddModifyAddressManager {
    /**
     * 开始添加地址的页面 并在回调中添加新的地址
     *
     * @param activity
     * @param codeRequest 请求码
     */
    public static void startAddAddressActivityForResult(Activity activity, int codeRequest) {
        Intent intent = new Intent();
        // Operation 1 opens the page in add mode. The new address (an AddressBean) comes back
        // under "added_address" through onActivityResult with codeRequest.
        intent.putExtra("key_operation", 1);
        intent.setClass(activity, DmAddAddressActivity.class);
        activity.startActivityForResult(intent, codeRequest);
    }

    /**
     * 开始修改地址的页面 并在回调中修改地址
     *
     * @param activity
     * @param addressBean address
     * @param codeRequest 请求码
     */
    public static void startModifyAddressActivityForResult(Activity activity, AddressBean addressBean, int codeRequest) {
        // With a null bean nothing is started, so the caller gets no result for codeRequest.
        if (addressBean != null) {
            Intent intent = new Intent();
            // Operation 2 selects modify mode, and the page edits the bean passed under
            // "key_modified_address".
            intent.putExtra("key_operation", 2);
            intent.putExtra("key_modified_address", addressBean);
            intent.setClass(activity, DmAddAddressActivity.class);
            activity.startActivityForResult(intent, codeRequest);
        }

    }
}
