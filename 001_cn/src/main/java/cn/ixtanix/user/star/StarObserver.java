/*
 * Passes StarIndexResponse updates to a StarIndexFragment that it holds only through a weak
 * reference, so the observer does not keep the fragment alive. Each change becomes a single
 * updateInfo call. That call carries either the data with no message, or no data with the
 * response's error message, or null for both when no response arrived. resetReference cuts the
 * link so that later changes are dropped.
 */
package cn.ixtanix.user.star;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.user.star.bean.StarIndexResponse;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class StarObserver implements Observer<StarIndexResponse> {
    public static transient IpChange $ipChange;
    public WeakReference<StarIndexFragment> reference;

    public StarObserver(StarIndexFragment starIndexFragment) {
        this.reference = new WeakReference<>(starIndexFragment);
    }

    @Override
    public void onChanged(@Nullable StarIndexResponse starIndexResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChanged.(Lcn/ixtanix/user/star/bean/StarIndexResponse;)V", new Object[]{this, starIndexResponse});
        } else if (this.reference != null && this.reference.get() != null) {
            StarIndexFragment starIndexFragment = this.reference.get();
            if (starIndexResponse == null) {
                // A null response passes neither data nor a message and shows no toast.
                starIndexFragment.updateInfo(null, null);
                return;
            }
            if (starIndexResponse.data == null) {
                // The toast appears only for a message that ListUtil.isEmpty does not reject, but
                // updateInfo receives the message either way.
                if (!ListUtil.isEmpty(starIndexResponse.errorMsg)) {
                    ToastUtil.show((CharSequence) starIndexResponse.errorMsg);
                }
                starIndexFragment.updateInfo(null, starIndexResponse.errorMsg);
                return;
            }
            starIndexFragment.updateInfo(starIndexResponse.data, null);
        }
    }

    public void resetReference() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetReference.()V", new Object[]{this});
        } else {
            this.reference = null;
        }
    }
}
