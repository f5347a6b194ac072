/*
 * Fills the brand page header from a user response and then starts the brand request; on error it
 * shows a toast and reports to headerError. The activity is held weakly, and nothing happens if it
 * is gone or the response is null.
 */
package cn.ixtanix.user.brand;

import cn.ixtanix.mine.brand.BrandActivity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.user.star.view.HeaderDataBinding;
import cn.ixtanix.mine.userprofile.bean.UserResponse;

import java.lang.ref.WeakReference;

public class HeaderObserver implements Observer<UserResponse> {

    public WeakReference<BrandActivity> reference;

    public HeaderObserver(BrandActivity activity) {
        reference = new WeakReference<>(activity);
    }

    @Override
    public void onChanged(@Nullable UserResponse response) {
        if (response == null || reference.get() == null) {
            return;
        }
        BrandActivity activity = reference.get();
        // An empty errorMsg with null data does nothing at all: no binding, no brand request and
        // no error callback.
        if (ListUtil.isEmpty(response.errorMsg)) {
            if (response.data != null) {
                // The bid is stored as a string on the header model before any binding, and
                // requestBrands runs only at the end of this success path.
                activity.headerModel.bid = response.data.bid + "";
                // The same data is bound into two header containers with mode 0 and mode 2, and
                // bindFollowBtn then takes both containers together.
                HeaderDataBinding.binding(activity,
                        (ViewGroup) activity.findViewById(R.id.rl_header_b), response.data, null, 0);
                HeaderDataBinding.binding(activity,
                        (ViewGroup) activity.findViewById(R.id.user_call_follow), response.data, null, 2);
                HeaderDataBinding.bindFollowBtn(
                        (ViewGroup) activity.findViewById(R.id.rl_header_b),
                        (ViewGroup) activity.findViewById(R.id.user_call_follow)
                        , response.data, "brand", activity);
                // Summary and tags are set only when the view exists and the text is non-empty;
                // otherwise any earlier value is left in place.
                if (activity.findViewById(R.id.brand_header_desc) != null && !ListUtil.isEmpty(response.data.summary)) {
                    TextView summary = (TextView) activity.findViewById(R.id.brand_header_desc);
                    summary.setText(response.data.summary);
                }
                if (activity.findViewById(R.id.brand_header_desc_tag) != null && !ListUtil.isEmpty(response.data.getTags())) {
                    TextView summary = (TextView) activity.findViewById(R.id.brand_header_desc_tag);
                    summary.setText(response.data.getTags());
                }
                activity.requestBrands();
            }
        } else {
            ToastUtil.show((CharSequence) response.errorMsg);
            activity.headerError(response.errorMsg);
        }
    }
}
