/*
 * Shows an artist VIP card inside a container supplied by the caller and refills it from an
 * ArtistVipBean. The constructor inflates the views and wires the click listener. updateUi must
 * run before a logged-in click, because the click reads the bean from the layout tag and getStatus
 * reads mArtistVipBean. A click either asks the user to log in or opens the bean's button
 * destination, then records a click event through the tracking helper.
 */
package cn.ixtanix.user.star.club.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.uikit.view.DMAvatar;
import cn.ixtanix.uikit.view.RoundImageView;
import cn.ixtanix.uikit.view.autoScroll.AutoTextSwitcher;
import cn.ixtanix.user.star.club.bean.ArtistVipBean;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

public class UserVipPanel {

    private StarClubUTHelper mUTHelper;
    private Activity mActivity;
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A logged-out user only gets the login prompt with request code 1000, with no
            // navigation and no tracking.
            if (!isLogin()) {
                LoginManager.getInstance().notifyLoginForResult(mActivity, new Intent(), 1000);
                return;
            }
            ArtistVipBean bean = (ArtistVipBean) v.getTag();
            if (bean != null && bean.button != null && !TextUtils.isEmpty(bean.button.destination)) {
                // The refresh message goes out before navigation, and only when a destination
                // exists. The click is tracked either way.
                MessageBus.post("ACTION_NEED_REFRESH", (Object) null);
                DMNav.from(mActivity).toUri(bean.button.destination);
            }
            UserTrackManager.getInstance().track(mUTHelper.getTopStarOpenVipClickBuild(getStatus()));
        }
    };
    private View vipLayout;
    private DMAvatar mVipIcon;
    private View mLayout;
    private TextView mVipName;
    private TextView mVipBtn;
    private RoundImageView mVipBgImg;
    private AutoTextSwitcher mTextSwitcher;
    private ArtistVipBean mArtistVipBean;

    public UserVipPanel(Activity context, ViewGroup container, StarClubUTHelper helper) {
        if (context == null) {
            return;
        }
        mUTHelper = helper;
        mActivity = context;
        // Clearing first stops repeated panels from stacking in one container. Because inflate is
        // given a root, it attaches the layout and returns the container itself, so the lookups
        // below search the container.
        container.removeAllViews();
        vipLayout = LayoutInflater.from(context).inflate(R.layout.layout_vip_switcher, container);
        mLayout = vipLayout.findViewById(R.id.vip_ui_layout);
        mVipBgImg = vipLayout.findViewById(R.id.vip_level_bg);
        mVipIcon = vipLayout.findViewById(R.id.icon_star_vip);
        mVipName = vipLayout.findViewById(R.id.vip_text_name);
        mVipBtn = vipLayout.findViewById(R.id.vip_ui_btn);
        mTextSwitcher = vipLayout.findViewById(R.id.vip_text_switcher);
        // The switcher builds each child from this factory as a single-line, ellipsized,
        // vertically centered 12sp text view.
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mActivity);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_ccffffff));
                textView.setTextSize(12);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                return textView;
            }
        });

        mTextSwitcher.setInAnimation(mActivity, R.anim.translate_y_in);
        mTextSwitcher.setOutAnimation(mActivity, R.anim.translate_y_out);
        // Only the inner layout is clickable, and its tag is the bean the listener reads.
        mLayout.setOnClickListener(itemClickListener);
    }

    /**
     * A null bean is ignored and leaves the previous content on screen. Otherwise the bean becomes
     * both the tag and the stored state, and its description feeds the auto-scrolling switcher.
     * The background uses the same drawable while loading and on error.
     */
    public void updateUi(ArtistVipBean diyModule) {
        if (diyModule != null) {
            mLayout.setVisibility(View.VISIBLE);
            mArtistVipBean = diyModule;
            mLayout.setTag(diyModule);
            mVipName.setText(diyModule.name);
            mTextSwitcher.update(diyModule.desc);

            DMImageLoader.instance().load(diyModule.bgImage).placeholder(R.drawable.bg_vip_switch).error(R.drawable.bg_vip_switch).into(mVipBgImg);
            // Members get the server's button label or the first fixed fallback label, plus a
            // 30x30 avatar whose crown and border show only when the second VIP flag is set.
            // Non-members get the other fallback label and no avatar.
            if (diyModule.artistVip) {
                if (diyModule.button != null) {
                    mVipBtn.setText(diyModule.button.name);
                } else {
                    mVipBtn.setText("去看看");
                }
                mVipIcon.setVisibility(View.VISIBLE);
                mVipIcon.setAvatar(diyModule.headPic);
                mVipIcon.setAvatarSize(DMAvatar.DMAvatarSize.SIZE_30x30);
                mVipIcon.setAvatarPlaceholder(R.drawable.transparent_bg);
                mVipIcon.setAvatarVTagVisibility(View.GONE);
                if (diyModule.damaiVip) {
                    mVipIcon.setAvatarCrownVisibility(View.VISIBLE);
                    mVipIcon.setAvatarBorderVisibility(View.VISIBLE);
                } else {
                    mVipIcon.setAvatarCrownVisibility(View.GONE);
                    mVipIcon.setAvatarBorderVisibility(View.GONE);
                }
            } else {
                if (diyModule.button != null) {
                    mVipBtn.setText(diyModule.button.name);
                } else {
                    mVipBtn.setText("立即加入");
                }
                mVipIcon.setVisibility(View.GONE);
            }
        }
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    /**
     * Picks the tracking label by precedence: artistVip first, then the second VIP flag, then
     * login state, and otherwise an empty string. For example, artistVip false with the second
     * flag true gives the second label whatever the login state.
     */
    private String getStatus() {
        return mArtistVipBean.artistVip ? "已购买"
                : mArtistVipBean.damaiVip ? "是VIP"
                : LoginManager.getInstance().isLogin() ? "已登录" : "";
    }
}
