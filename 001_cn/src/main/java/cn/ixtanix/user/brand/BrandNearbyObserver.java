/*
 * Receives nearby-show responses for BrandActivity and passes them to updateBrandNearby, either as
 * data or as an error message. A WeakReference holds the activity, so this observer does not keep
 * it alive, and a response that arrives after the activity is gone is dropped.
 */
package cn.ixtanix.user.brand;

import cn.ixtanix.mine.brand.BrandActivity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.mine.brand.bean.BrandShowResponse;

import java.lang.ref.WeakReference;

public class BrandNearbyObserver implements Observer<BrandShowResponse> {

    public WeakReference<BrandActivity> reference;

    public BrandNearbyObserver(BrandActivity activity) {
        reference = new WeakReference<>(activity);
    }

    @Override
    public void onChanged(@Nullable BrandShowResponse response) {
        if (response == null || reference.get() == null) {
            return;
        }
        BrandActivity activity = reference.get();

        // Success needs no error text and at least one nearby entry; an empty nearRepresentation
        // list goes to the error branch even when errorMsg is empty.
        if (ListUtil.isEmpty(response.errorMsg) && response.data != null
                && response.data.nearRepresentation != null && response.data.nearRepresentation.size() != 0) {
            activity.updateBrandNearby(response.data
                    , null);
        } else {
            if (!ListUtil.isEmpty(response.errorMsg)) {
                ToastUtil.show((CharSequence) response.errorMsg);
            }
            activity.updateBrandNearby(null, response.errorMsg);
        }
    }
}
