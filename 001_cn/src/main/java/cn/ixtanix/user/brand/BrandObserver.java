/*
 * Delivers brand responses to BrandActivity.updateBrand through a WeakReference, so an activity
 * that has been collected is skipped rather than updated.
 */
package cn.ixtanix.user.brand;

import cn.ixtanix.mine.brand.BrandActivity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.mine.brand.bean.BrandResponse;

import java.lang.ref.WeakReference;

public class BrandObserver implements Observer<BrandResponse> {

    public WeakReference<BrandActivity> reference;

    public BrandObserver(BrandActivity activity) {
        reference = new WeakReference<>(activity);
    }

    @Override
    public void onChanged(@Nullable BrandResponse response) {
        if (response == null || reference.get() == null) {
            return;
        }
        BrandActivity activity = reference.get();

        // Unlike the nearby observer, any non-null data counts as success here, with no check on
        // its contents.
        if (ListUtil.isEmpty(response.errorMsg) && response.data != null) {

            activity.updateBrand(response.data
                    , null);
        } else {
            // The toast shows only when there is text, but updateBrand is still called with null
            // data, so the activity hears of every failure, including one with no message.
            if (!ListUtil.isEmpty(response.errorMsg)) {
                ToastUtil.show((CharSequence) response.errorMsg);
            }
            activity.updateBrand(null, response.errorMsg);
        }

    }
}
