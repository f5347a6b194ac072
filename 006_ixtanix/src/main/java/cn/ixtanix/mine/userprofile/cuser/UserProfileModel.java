/*
 * Fetches the profile header and a feed page through two mtop API names, each called as version
 * 1.0 with request type 101. Each response is mapped into its bean class by MtopResultFuncImpl and
 * composed with RxSchedulers.io_main before it is returned. The model holds no state, and
 * parameter maps are passed through unchanged.
 */
package cn.ixtanix.mine.userprofile.cuser;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;
import cn.ixtanix.mine.userprofile.bean.UserResponse;

import java.util.Map;

import rx.Observable;

public class UserProfileModel implements UserProfileContact.Model {

    private String accountapi = "mtop.damai.wireless.community.account.head";

    private String feedapi = "mtop.damai.wireless.follow.feed.project.query";

    /**
     * Its parameters come from FeedsRequest.toParam in the fragment, where startRow selects the
     * page.
     */
    @Override
    public Observable<FeedsResponse> getFeeds(Map<String, String> params) {
        return new CommonMtopRequest(feedapi, "1.0", false)
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<FeedsResponse>(FeedsResponse.class))
                .compose(RxSchedulers.<FeedsResponse>io_main());
    }

    @Override
    public Observable<UserResponse> getUserInfo(Map<String, String> params) {
        return new CommonMtopRequest(this.accountapi, "1.0", false)
                .setRequestType(101)
                .request(params, Globals.getApplication())
                .map(new MtopResultFuncImpl<UserResponse>(UserResponse.class))
                .compose(RxSchedulers.<UserResponse>io_main());
    }

}
