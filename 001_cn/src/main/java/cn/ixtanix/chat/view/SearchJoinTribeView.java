/*
 * Shows one group entry, with up to three member avatars and a line giving the member count and
 * group name, and joins the group when tapped. setData stores the group and fills the views, and a
 * tap anywhere on the row calls requestJoinTribe, which sends an apply request for the stored
 * tribeId. On success it opens the group chat screen with the tribe id and a first-join flag, then
 * informs OnTribeEnterClickListener. On failure it shows a follow dialog, a toast or nothing,
 * depending on the error code. setData must run before the first tap, because requestJoinTribe
 * reads group.
 */
package cn.ixtanix.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.net.ChatTribeApplyRequest;
import cn.ixtanix.chat.net.ChatTribeApplyResponse;
import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.util.ToastUtil;

public class SearchJoinTribeView extends RelativeLayout {

    private StackLayout avatarImage;
    private TextView descText;
    private ChatTribeEntranceResponse.Group group;
    public static transient IpChange $ipChange;
    public SearchJoinTribeView(Context context) {
        super(context);
        initView();
    }

    public SearchJoinTribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("initView.()V", new Object[] {this });
            return;
        }

        // Inflated with no parent, so the layout root's own layout params are not applied; an
        // explicit MATCH_PARENT width and WRAP_CONTENT height are set next.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_search_join_tribe_view, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarImage = (StackLayout) view.findViewById(R.id.image_avatar);
        descText = (TextView) view.findViewById(R.id.text_name);
        view.setOnClickListener(new OnClickListener() {
            public static transient IpChange $ipChange;
            @Override
            public void onClick(View v) {
                final IpChange file = $ipChange;
                if (file != null) {
                    file.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] {this,v});
                    return;
                }

                requestJoinTribe();
            }
        });
        // RelativeLayout turns the RecyclerView params into its own through generateLayoutParams,
        // keeping the width and height.
        addView(view);
    }

    public void setData(ChatTribeEntranceResponse.Group group) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("setData.(Lcn/ixtanix/chat/net/ChatTribeEntranceResponse$Group;)V", new Object[] {this , group});
            return;
        }
        this.group = group;
        if (this.group == null) {
            // A null group becomes an empty one, so the reads below and a later requestJoinTribe
            // do not hit a null reference.
            this.group = new ChatTribeEntranceResponse.Group();
        }
        List<String> avatarList = this.group.userImgList == null ? new ArrayList<String>() : new ArrayList<String>(this.group.userImgList);
        // Reverses a copy of userImgList, so the group's own list keeps its order. The first three
        // after reversing are the last three of the original: [a,b,c,d,e] shows [e,d,c].
        Collections.reverse(avatarList);
        // More than three avatars are cut to the first three of the reversed list; three or fewer
        // are shown as they are, and a missing list gives an empty one.
        if (ListUtil.size(avatarList) > 3) {
            avatarList = avatarList.subList(0, 3);
        }
        avatarImage.setUrls(avatarList);
        // Only the visibility depends on tribeName; the text is set either way, so a hidden line
        // still holds the formatted string.
        descText.setVisibility(TextUtils.isEmpty(this.group.tribeName) ? GONE : VISIBLE);
        // Fills chatNum and tribeName into a fixed template; a null field shows as the text
        // "null".
        descText.setText(String.format("%1$s位粉丝已加入%2$s", this.group.chatNum, this.group.tribeName));
    }

    private void requestJoinTribe() {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("requestJoinTribe.()V", new Object[] {this });
            return;
        }
        ChatTribeApplyRequest request = new ChatTribeApplyRequest();
        // Reads group, which stays null until setData has run.
        request.tribeId = group.tribeId;
        request.request(new DMMtopRequestListener<ChatTribeApplyResponse>(ChatTribeApplyResponse.class) {
            public static transient IpChange $ipChange;
            @Override
            public void onSuccess(ChatTribeApplyResponse chatTribeApplyResponse) {
                final IpChange file = $ipChange;
                if (file != null) {
                    file.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatTribeApplyResponse;)V", new Object[] {this,chatTribeApplyResponse});
                    return;
                }

                Bundle data = new Bundle();
                data.putString("tribe_id", group.tribeId);
                // isFirstJoin takes the response's exists value as the extra passed to the chat
                // screen.
                data.putBoolean("isFirstJoin", chatTribeApplyResponse.exists);
                DMNav.from(getContext()).withExtras(data).toUri("damai://chat_tribe");
                // The listener is told only on success, and only after navigation has been
                // started.
                if (listener != null) {
                    listener.onClick(group.tribeId);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                final IpChange file = $ipChange;
                if (file != null) {
                    file.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] {this,errorCode,errorMsg});
                    return;
                }

                // A session-expired code is dropped without any message. Otherwise a code
                // containing the not-follow marker opens TribeFollowDialog for this group, and any
                // other code shows errorMsg as a toast.
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    if (errorCode.contains("TRIBE_JION_ERROR_NOT_FOLLOW")) {
                        new TribeFollowDialog(getContext(), R.style.translucent_dialog_style).show(group);
                    } else {
                        ToastUtil.getInstance().showToast(getContext(), errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Optional; when it is unset, a successful join still navigates but notifies no one.
     */
    private OnTribeEnterClickListener listener;

    public interface OnTribeEnterClickListener {
        void onClick(String tribeId);
    }

    public void setOnTribeEnterClickListener(OnTribeEnterClickListener listener) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("setOnTribeEnterClickListener.(Lcn/ixtanix/chat/view/SearchJoinTribeView$OnTribeEnterClickListener;)V", new Object[] {this , listener});
            return;
        }
        this.listener = listener;
    }
}
