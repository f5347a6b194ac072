/*
 * Drives a profile page's top bar and mini info block from a profile data map: avatar, name, back
 * button, an edit-or-share button, a group-chat button and a follow control. updateData binds the
 * views and registers click handlers that capture the map, then calls showAddFollow to set up the
 * follow control and the static info-area height. The edit button's role depends on whether "self"
 * is "1": on one's own profile it opens account editing, on others it opens a share sheet that
 * gains an unfollow item when already following. relationUpdate sends the request behind that item
 * and, on success, asks the hosting UserProfileActivity to reload.
 */
package cn.ixtanix.mine.userprofile.cuser.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.image.DMCropCircleInnerBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.model.UserAttentionBean;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.ScrollListener;
import cn.ixtanix.mine.userprofile.UserProfileActivity;
import cn.ixtanix.mine.userprofile.cuser.UserFragment;
import cn.ixtanix.repertoite.net.AttentionTribeEntranceRequest;
import cn.ixtanix.repertoite.view.AttentionView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StrickyHeaderView {

    /**
     * Root view in which the mini info and title widgets are looked up.
     */
    View parent;
    Activity activity;
    public TextView back;
    public TextView name;
    public TextView edit;
    public TextView more;
    Map headData;

    /**
     * Request code used when opening account editing and the group-chat join page for a result.
     */
    public static int EDIT_USER_PROFILE = 20011;
    /**
     * Shared across clicks: the own-profile edit path adds keys to it without clearing, and the
     * group-chat path replaces it with a fresh bundle.
     */
    Bundle bundle = new Bundle();
    /**
     * Read from the map's "buser" entry; decides share-layout visibility, which id the unfollow
     * uses, and whether the edit button is shown.
     */
    boolean buser;

    AttentionView follow;

    public StrickyHeaderView(View root, Activity act) {
        parent = root;
        activity = act;
        back = (TextView) root.findViewById(R.id.base_left_icon);
        name = (TextView) root.findViewById(R.id.mine_base_header_title);
        edit = (TextView) root.findViewById(R.id.user_navibar_rightbtn2);
        more = (TextView) root.findViewById(R.id.user_navibar_rightbtn1);
        follow = (AttentionView) root.findViewById(R.id.user_mini_info_add);

        // The follow control shows no text and plays its animation in the at_follow_anim view.
        follow.setTextVisiable(false);
        follow.setShowAnima(true, root.findViewById(R.id.at_follow_anim));
    }

    public void setNameVisibility(int visibility) {
        if (name != null) {
            name.setVisibility(visibility);
        }
    }

    /**
     * data must hold a Boolean under "buser", because that entry is unboxed directly below.
     */
    public void updateData(final Map data) {
        headData = data;
        follow.setHeadData(data);

        ImageView head = (ImageView) parent.findViewById(R.id.user_mini_info_head);

        String picurl = (String) data.get("headpic");

        // Appends a random "ran" parameter, joined with "&" when the URL already has a query and
        // "?" otherwise, so each bind loads a distinct URL: "a.png?x=1" becomes
        // "a.png?x=1&ran=12345".
        if (picurl != null && picurl.contains("?")) {
            picurl = picurl + "&ran=" + new Random().nextInt();
        } else {
            picurl = picurl + "?ran=" + new Random().nextInt();
        }

        if (!StringUtil.isNullOrEmpty(picurl)) {
            // Dip sizes are converted to pixels for the circle-crop processor; default_head is
            // shown if loading fails.
            DMImageLoader.instance().load(picurl)
                    .error(R.drawable.default_head)
                    .processBitmap(new DMCropCircleInnerBitmapProcessor(DensityUtil.dip2px(activity, 2),
                            activity.getResources().getColor(R.color.white), DensityUtil.dip2px(activity, .5f),
                            activity.getResources().getColor(R.color.color_6black))).into(head);

        }

        // This local shadows the name field; the field refers to the bar title, which is set
        // separately just below.
        final TextView name = (TextView) parent.findViewById(R.id.user_mini_info_name);


        String nameStr = (String) data.get("name");
        name.setText(nameStr);

        TextView barname = (TextView) parent.findViewById(R.id.mine_base_header_title);
        barname.setText(nameStr);

        // Back only finishes the hosting activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        buser = (boolean) data.get("buser");
        // "self" and the ids are read once here and captured by the click handlers; the "" +
        // concatenation turns a missing entry into "null".
        final boolean self = "1".equals(data.get("self"));
        final String id1 = "" + data.get("id");
        final String bid = "" + data.get("bid");
        final String type = "" + data.get("type");

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Own profile: forwards the current profile fields to the edit page; "sex" is
                // added only when present and must parse as an int.
                if (self) {
                    bundle.putString("nickName", "" + data.get("name"));
                    bundle.putString("userIntro", "" + data.get("desc"));
                    bundle.putString("birthday", "" + data.get("birthday"));
                    if (data.get("sex") != null) {
                        bundle.putInt("sex", Integer.parseInt("" + data.get("sex")));
                    }
                    DMNav.from(activity).withExtras(bundle).forResult(EDIT_USER_PROFILE).toUri(NavUri.page("editaccount"));

                    UserFragment.ut("account_info", "edit_btn", true, headData);
                } else {
                    Bundle bundle = new Bundle();
                    // Other profile: builds the share payload and hands it to ShareManager before
                    // the sheet is shown.
                    bundle.putString("title", data.get("bname") + "在示例票务");
                    bundle.putString("message", "关注TA,第一时间获取演出动态");
                    bundle.putString("imageurl", "" + data.get("headpic"));
                    bundle.putString("producturl",
                            "https://m.example/activity/passport/index.html?userId=" + data.get("bid") + "&userType=" + data.get("type"));
                    bundle.putString("fromWhere", "UserProfile");
                    ShareManager.getInstance().initNoShow(activity, bundle,parent);

                    // When already following, an extra "取消关注" item is added to the share sheet;
                    // otherwise any extra item is hidden.
                    if (follow.followed()) {

                        final View linearLayout = LayoutInflater.from(activity).inflate(cn.ixtanix.R.layout.share_ext_item, (ViewGroup) parent, false);
                        ((TextView) linearLayout.findViewById(cn.ixtanix.R.id.share_item_iconfont)).setText(R.string.iconfont_xuanzhong16);
                        ((TextView) linearLayout.findViewById(cn.ixtanix.R.id.share_item_text)).setText("取消关注");

                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Business users that have a bid are unfollowed by bid; everyone
                                // else by id.
                                if (buser && !StringUtil.isNullOrEmpty(bid)) {
                                    relationUpdate(bid, type);
                                } else {
                                    relationUpdate(id1, type);
                                }
                                UserFragment.ut("top", "unfollow_btn", false, headData);
                            }
                        });


                        ShareManager.getInstance().setExtraLayout(linearLayout);
                    } else {
                        ShareManager.getInstance().hideExtraLayout();
                    }

                    // The share layout section is shown only for business users.
                    if (buser) {
                        ShareManager.getInstance().showShareLayout();
                    } else {
                        ShareManager.getInstance().hideShareLayout();
                    }
                    ShareManager.getInstance().show();

                    UserFragment.ut("top", "share", false, headData);
                }
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On one's own profile this button does nothing; elsewhere it opens the tribe join
                // page with talkId.
                if (!self) {
                    //跳转到群聊
                    bundle = new Bundle();
                    bundle.putString("tribeId", "" + data.get("talkId"));
                    DMNav.from(activity).withExtras(bundle).forResult(EDIT_USER_PROFILE).toUri(NavUri.page("chat_tribe_join"));
                    UserFragment.ut("top", "group_chat", true, headData);
                }
            }
        });

        // Own profile: the group-chat button is hidden and edit shows the edit icon. Others: group
        // chat shows only when talkId is non-empty, and it is tagged for exposure.
        if ("1".equals(data.get("self"))) {
            more.setVisibility(View.GONE);
            edit.setText(R.string.iconfont_bianji24);
        } else {
            more.setVisibility(View.VISIBLE);
            if (data.get("talkId") != null && !"".equals(data.get("talkId"))) {
                more.setText(cn.ixtanix.R.string.iconfont_qunliao24);
                Map<String, String> map = new HashMap<>();
                if (data != null) {
                    map.put("biz_id", "" + data.get("id"));
                    map.put("biz_type", "" + data.get("type"));
                    map.put("view_type", "" + data.get("self"));
                    map.put("chat_group_id", "" + data.get("talkId"));
                }
                UTHelper.getInstance().setExposureTag(more, "group_chat", "top", "business_homepage", map);
            } else {
                more.setVisibility(View.GONE);
            }

            // A non-business profile that is not yet followed ("followstate" "0") hides the
            // edit/share button; any other profile shows it with the more icon.
            if (!buser && "0".equals(""+data.get("followstate"))) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
                edit.setText(R.string.iconfont_gengduo24);
            }

        }

        showAddFollow(data);
    }

    /**
     * Registers a listener that re-runs the edit-visibility rule on every follow-state change,
     * then either initialises the follow control or hides the info section.
     */
    private void showAddFollow(final Map data) {
        if (follow != null) {
            follow.setVisibility(View.VISIBLE);
        }

        follow.setStateListener(new AttentionView.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // Uses the live followed() state rather than the map's followstate, so following
                // or unfollowing updates the button without a rebind.
                if ("0".equals(data.get("self")) && !buser && !follow.followed()) {
                    edit.setVisibility(View.GONE);
                } else {
                    edit.setVisibility(View.VISIBLE);
                    edit.setText(R.string.iconfont_gengduo24);
                }
            }
        });

        // Only another user's profile that is not followed gets the follow control initialised;
        // the static ScrollListener.USER_INFO_H then takes the info-area height from resources.
        if (!"1".equals(data.get("self")) && "0".equals("" + data.get("followstate"))) {
            if (activity.findViewById(R.id.user_recylerview_info) != null) {
                ScrollListener.USER_INFO_H = activity.getResources().getDimensionPixelOffset(R.dimen.USER_INFO_H);
            }

            if (follow != null) {
                try {
                    // A non-numeric followstate is logged and setState is skipped.
                    follow.setState(Integer.parseInt("" + data.get("followstate")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // bid is used as the follow target when the map has one, otherwise id.
            if (data.get("bid") != null) {
                follow.setInitParams("" + data.get("bid"), "" + data.get("type"));
            } else {
                follow.setInitParams("" + data.get("id"), "" + data.get("type"));
            }
            follow.setTextVisiable(false);

        } else {
            // All other cases hide the info section and set the shared height to 0.
            if (activity.findViewById(R.id.user_recylerview_info) != null) {
                activity.findViewById(R.id.user_recylerview_info).setVisibility(View.GONE);
                ScrollListener.USER_INFO_H = 0;
            }
        }
    }


    private void relationUpdate(String id, String type) {
        // No request is sent when id or type is empty.
        if (StringUtil.isNullOrEmpty(id) || StringUtil.isNullOrEmpty(type)) {
            return;
        }

        AttentionTribeEntranceRequest request = new AttentionTribeEntranceRequest();
        request.operateType = "0";
        request.targetId = id;
        request.targetType = type;

        DMMtopRequestListener<UserAttentionBean.DataBean> requestListener = new
                DMMtopRequestListener<UserAttentionBean.DataBean>(UserAttentionBean.DataBean.class) {
            @Override
            public void onSuccess(UserAttentionBean.DataBean response) {
                // Success acts only when the host is a UserProfileActivity: it reloads the page
                // data, closes the share sheet and, for non-business users, hides the edit button.
                if (response != null && activity != null && activity instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity).requestData();
                    ShareManager.getInstance().dismiss();

                    if (edit != null && !buser) {
                        edit.setVisibility(View.GONE);
                    }
                }

            }

            public void onFail(String errorCode, String errorMsg) {
                // A failure shows the returned message as a toast when one is given.
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        request.request(requestListener);
    }

}
