package cn.ixtanix.mine.userprofile.cuser.adapter;

import android.app.Activity;
import android.os.Bundle;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.mine.userprofile.cuser.bean.CommonFavObject;

import java.util.List;

/**
 * The artists that the viewer and the profile's owner both follow; a click opens the artist's
 * profile.
 */
public class CommonFollowAdapter extends CommonFavAdapter {

    public CommonFollowAdapter(Activity activity, List<CommonFavObject> list) {
        super(activity, list);
    }

    @Override
    protected void open(CommonFavObject item) {
        Bundle bundle = new Bundle();
        bundle.putString("artistid", item.id);
        DMNav.from(activity).withExtras(bundle).toUri(NavUri.page("userprofile"));
    }
}
