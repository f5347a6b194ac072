/*
 * Builds the two community profile network calls, one for account details and one for a paged
 * dynamic feed, and returns each as an Observable. Each result is mapped into a bean and passed
 * through the shared scheduler transformer before the presenter subscribes.
 */
package cn.ixtanix.mine.userprofile.cuser;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.mine.userprofile.bean.CombData;
import cn.ixtanix.mine.userprofile.cuser.bean.FeedsListBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CUserProfileModel implements CUserProfileContact.Model {

    private String accountapi="mtop.damai.wireless.community.account.query";
    /**
     * Both API names are sent with the same version string, the same flag and request type 101.
     */
    private String feedapi="mtop.damai.wireless.community.account.dynamic";

    @Override
    public Observable<CombData> getUserProfile(Map<String, String> map){
        return new CommonMtopRequest(accountapi,"1.0",false)
                .setRequestType(101)
                .request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl<CombData>(CombData.class))
                .compose(RxSchedulers.<CombData>io_main());
    }

    @Override
    public Observable<FeedsListBean> getUserFeeds(String uid, int type, int pNo) {

        Map<String, String> param = new HashMap<>();
        param.put("userId", uid);
        // The parameter map holds only strings, so the numbers are concatenated onto an empty
        // string: type 2 and page 3 become "2" and "3".
        param.put("type", ""+type);
        param.put("pageNo", ""+pNo);

        return new CommonMtopRequest(feedapi, "1.0", false)
                .setRequestType(101)
                .request(param, Globals.getApplication())
                .map(new MtopResultFuncImpl<FeedsListBean>(FeedsListBean.class)).compose(RxSchedulers.<FeedsListBean>io_main());
    }
}
