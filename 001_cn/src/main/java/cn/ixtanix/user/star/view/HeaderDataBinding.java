package cn.ixtanix.user.star.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.mine.userprofile.bean.UserData;
import cn.ixtanix.user.userprofile.ui.BaseUiBiding;

/** Binds an account's head (name, avatar, fans) and its follow state into a header group. */
public class HeaderDataBinding {
    public static void binding(Activity activity, ViewGroup group, UserData data, Object extra, int mode) {
        if (group == null || data == null) {
            return;
        }
        BaseUiBiding.setText(group, R.id.tv_nick_name, data.nickname);
        BaseUiBiding.setText(group, R.id.tv_fans_num, data.fansNum + " 粉丝");
        View avatar = group.findViewById(R.id.user_avatar);
        if (avatar instanceof ImageView) {
            ImageLoader2.getInstance().load(data.headImg).placeholder(R.drawable.uikit_default_image_bg_gradient)
                    .error(R.drawable.uikit_default_image_bg_gradient).into((ImageView) avatar);
        }
    }

    /** The follow button of both groups: hidden on one's own page, else the follow state. */
    public static void bindFollowBtn(ViewGroup header, ViewGroup bar, UserData data, String pageName, Activity activity) {
        for (ViewGroup group : new ViewGroup[]{header, bar}) {
            View btn = group == null || data == null ? null : group.findViewById(R.id.tv_follow);
            if (btn instanceof TextView) {
                btn.setVisibility(data.mySelf ? View.GONE : View.VISIBLE);
                ((TextView) btn).setText(data.favoriteFlag == 1 ? "已关注" : "+ 关注");
            }
        }
    }
}
