/*
 * Shows a tribe's members in a RecyclerView and lets a manager remove them through a confirm
 * dialog and a network request. The owning activity (or other caller) fills the list with setUsers
 * or appendUsers and sets the manage flag with setCanManage. Each bind writes the member's User
 * object into the tag of every clickable view, so one shared click listener can work out which
 * member was tapped. A successful removal updates the list, writes the new count into the
 * activity's result intent, and tells the optional listener. Each method first forwards its call
 * to $ipChange's ipc$dispatch when that static field is set, and then returns without running its
 * own body.
 */
package cn.ixtanix.chat.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.net.ChatRemoveTribeMemberRequest;
import cn.ixtanix.chat.net.ChatRemoveTribeMemberResponse;
import cn.ixtanix.chat.net.ChatSubscribeRequest;
import cn.ixtanix.chat.net.ChatSubscribeResponse;
import cn.ixtanix.chat.net.ChatTribeUserListResponse;
import cn.ixtanix.chat.ui.ChatTribeUserListActivity;
import cn.ixtanix.chat.view.ChatPublicDialog;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.ArrayList;
import java.util.List;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.chat.ut.ChatUTHelper;
import cn.ixtanix.util.ToastUtil;

public class TribeUserListAdapter extends RecyclerView.Adapter<TribeUserListAdapter.UserViewHolder> {
    /**
     * Null unless assigned elsewhere; every method below checks it first and, when it is set,
     * hands its arguments to ipc$dispatch in place of running its own logic.
     */
    public static transient IpChange $ipChange;

    /**
     * Receives the member count after a removal succeeds; it is called with getItemCount() read
     * after the user has been taken out of the list.
     */
    public interface OnTribeMemberListChangedListener {
        void onChanged(int tribeCount);
    }

    /**
     * The adapter keeps its own list. setUsers and appendUsers copy element references into it, so
     * positions always index this list and never the caller's.
     */
    private List<ChatTribeUserListResponse.User> users = new ArrayList<>();
    private ChatTribeUserListActivity activity;
    private String tribeId;
    /**
     * Stays false until setCanManage is called. It controls whether remove buttons show and
     * whether avatar or info clicks open a profile.
     */
    private boolean canManage;
    private OnTribeMemberListChangedListener listener;
    /**
     * Selects the remove-button rule in bindItem: 1 hides the button for master == 1, and 2 also
     * hides it for master == 2.
     */
    private int listType;

    public TribeUserListAdapter(ChatTribeUserListActivity activity, String tribeId, int listType) {
        this.activity = activity;
        this.tribeId = tribeId;
        this.listType = listType;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflates without attaching, since the RecyclerView attaches the row itself. The holder's
     * constructor wires all four clickable views to clickListener.
     */
    public UserViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UserViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcn/ixtanix/chat/ui/adapter/TribeUserListAdapter$a;", new Object[]{this, parent, new Integer(viewType)});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_tribe_user_list_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Rebuilds every field of a recycled row from users.get(position), so each view state must be
     * set on every bind or it keeps a stale value. A null entry skips all of this, and the row
     * then keeps whatever the recycled view last showed.
     */
    public void bindItem(UserViewHolder holder, int position) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcn/ixtanix/chat/ui/adapter/TribeUserListAdapter$a;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        ChatTribeUserListResponse.User user = users.get(position);
        if (user != null) {
            ImageLoader2.getInstance().load(user.img)
                    .placeholder(R.drawable.aliwx_head_default)
                    .bitmapProcessors(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(0.0F, 0)})
                    .into(holder.avatarView);

            // The vtag text is parsed to decide whether the badge shows. "3" gives 3, so the badge
            // is visible. Null or "abc" makes parseInt throw, vTag stays 0, and the badge is
            // hidden.
            int vTag = 0;
            try {
                vTag = Integer.parseInt(user.vtag);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            holder.vTagView.setVisibility(vTag > 0 ? View.VISIBLE : View.GONE);
            holder.nameView.setText(user.nickName);
            // sex == 1 picks the first icon and color. Any other value, including 0 or unknown
            // ones, picks the second.
            holder.sexView.setText(activity.getResources().getString(user.sex == 1 ? R.string.iconfont_nan16 : R.string.iconfont_nv16));
            holder.sexView.setTextColor(activity.getResources().getColor(user.sex == 1 ? R.color.color_1233FF : R.color.main_color));
            holder.descView.setVisibility(TextUtils.isEmpty(user.desc) ? View.GONE : View.VISIBLE);
            holder.descView.setText(user.desc);
            if (user.follow == 0) {
                holder.followStatusView.setText("");
            } else if (user.follow == 1) {
                holder.followStatusView.setText("");
            } else if (user.follow == 2) {
                holder.followStatusView.setText("");
            } else {
                holder.followStatusView.setText("");
            }
            // Only follow == 0 gets the red background and main_color text. Every other status
            // gets gray.
            holder.followStatusView.setBackgroundResource(user.follow == 0 ? R.drawable.chat_subscribe_bg_red : R.drawable.chat_subscribe_bg_gray);
            holder.followStatusView.setTextColor(activity.getResources().getColor(user.follow == 0 ? R.color.main_color : R.color.color_888888));
            holder.followStatusView.setVisibility(SessionHelper.getUserCode().equals(user.UserCode) || canManage ? View.GONE : View.VISIBLE);
            holder.followStatusView.setVisibility(View.GONE);//去掉关注
            holder.roleView.setVisibility(user.master == 1 ? View.VISIBLE : View.GONE);
            // For a listType other than 1 or 2, neither branch runs, so the remove button keeps
            // the visibility of the view it was recycled from.
            if (listType == 1) {
                holder.removeButton.setVisibility(canManage && user.master != 1 ? View.VISIBLE : View.GONE);
            } else if (listType == 2) {
                holder.removeButton.setVisibility(canManage && user.master != 1 && user.master != 2 ? View.VISIBLE : View.GONE);
            }
            // Tags are rewritten on each bind so that clickListener reads the member now shown in
            // this row, not the one from a previous position.
            holder.infoLayout.setTag(user);
            holder.followStatusView.setTag(user);
            holder.removeButton.setTag(user);
            holder.avatarView.setTag(user);
            // Reserves right padding on the name so it does not run under the items beside it. A
            // master gets 16 + 6 + 39 = 61 dp; anyone else gets 22 dp, converted to pixels for the
            // activity's density.
            int paddingDp = 16 + 6 + (user.master == 1 ? 39 : 0);
            int paddingRight = DensityUtil.dip2px(activity, paddingDp);
            holder.nameView.setPadding(0, 0, paddingRight, 0);
        }
    }

    /**
     * Shared by all rows. It branches on the clicked view's id and takes the member from the
     * view's tag; a view with no tag does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onClick(View v) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            ChatTribeUserListResponse.User user = (ChatTribeUserListResponse.User) v.getTag();
            if (user != null) {
                if (v.getId() == R.id.follow_status) {
                    //关注or取消关注
                    subscribe(user);
                } else if (v.getId() == R.id.chat_user_list_remove_member_btn) {
                    //移除群成员
                    ChatPublicDialog dialog = new ChatPublicDialog(activity, R.style.translucent_dialog_style);
                    dialog.setContentText("相聚不易，真的要移除小伙伴嘛？");
                    dialog.setConfirmText("");
                    dialog.setCancelText("");
                    dialog.show();
                    dialog.setButtonClickListener(new ChatPublicDialog.OnDialogButtonClickListener() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void onCancelButtonClick() {
                            final IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onCancelButtonClick.()V", new Object[]{this});
                                return;
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmButtonClick() {
                            final IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onConfirmButtonClick.()V", new Object[]{this});
                                return;
                            }
                            removeMember(user);
                            dialog.dismiss();
                        }
                    });
                } else if (!canManage) {
                    //跳转个人主页
                    Bundle bundle = new Bundle();
                    // The profile page receives the member's UserCode under the "userid" key.
                    bundle.putString("userid", user.UserCode);
                    DMNav.from(activity).withExtras(bundle).toUri(NavUri.page("userprofile"));
                }
            }
        }
    };

    @Override
    public int getItemCount() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return ListUtil.size(users);
    }

    /**
     * Replaces the whole list. ArrayList.addAll throws a NullPointerException on a null list,
     * after the old items have already been cleared.
     */
    public void setUsers(List<ChatTribeUserListResponse.User> users) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, users});
            return;
        }
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because canManage affects the remove button and the click behavior
     * of every bound row.
     */
    public void setCanManage(boolean canManage) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("", new Object[]{this, new Boolean(canManage)});
            return;
        }
        this.canManage = canManage;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, for example the next page, without removing duplicates,
     * and then redraws everything.
     */
    public void appendUsers(List<ChatTribeUserListResponse.User> users) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, users});
            return;
        }
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Toggles the follow state. follow == 0 sends operateType 1; any other state sends 0. The
     * server's status then becomes the member's new follow value.
     */
    private void subscribe(final ChatTribeUserListResponse.User user) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcn/ixtanix/chat/net/ChatTribeUserListResponse$User;)V", new Object[]{this, user});
            return;
        }
        // Shows the activity's progress dialog. Each callback path that finishes the request is
        // expected to stop it.
        activity.startProgressDialog();
        final ChatSubscribeRequest subscribeRequest = new ChatSubscribeRequest();
        subscribeRequest.operateType = user.follow == 0 ? 1 : 0;
        subscribeRequest.targetId = user.UserCode;
        subscribeRequest.targetType = "1";
        subscribeRequest.request(new DMMtopRequestListener<ChatSubscribeResponse>(ChatSubscribeResponse.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(ChatSubscribeResponse response) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatSubscribeResponse;)V", new Object[]{this, response});
                    return;
                }
                if (response != null) {
                    // Changes the shared User object directly, so the next bind of its row shows
                    // the new follow state.
                    user.follow = response.status;
                    activity.stopProgressDialog();
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorCode, String msg) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, msg});
                    return;
                }
                // A session-expired code skips the toast, but the failure is still reported and
                // the progress dialog is still stopped.
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    ToastUtil.getInstance().show(activity, msg);
                }
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(subscribeRequest.getApiName(), errorCode, msg), "-8108", "");
                activity.stopProgressDialog();
            }
        });
    }

    /**
     * Sends the tribe id and the member's UserCode to remove them. The list changes only after the
     * server answers with success set.
     */
    private void removeMember(final ChatTribeUserListResponse.User user) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcn/ixtanix/chat/net/ChatTribeUserListResponse$User;)V", new Object[]{this, user});
            return;
        }
        activity.startProgressDialog();
        final ChatRemoveTribeMemberRequest removeTribeMemberRequest = new ChatRemoveTribeMemberRequest();
        removeTribeMemberRequest.tribeId = tribeId;
        removeTribeMemberRequest.removeUserId = user.UserCode;
        removeTribeMemberRequest.request(new DMMtopRequestListener<ChatRemoveTribeMemberResponse>(ChatRemoveTribeMemberResponse.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(ChatRemoveTribeMemberResponse response) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatRemoveTribeMemberResponse;)V", new Object[]{this, response});
                    return;
                }
                // Success requires both a non-null response and its success flag. Anything else
                // shows the error toast and leaves the list unchanged.
                if (response != null && response.success) {
                    UTHelper.getInstance().reportClick(ChatUTHelper.getInstance().getRemoveTribeMemberSuccessClickBuild(user.UserCode));
                    ToastUtil.getInstance().show(activity, "已成功移除！");
                    activity.stopProgressDialog();
                    // Removes this exact User from the adapter's list. getItemCount() therefore
                    // already gives the reduced size when it is passed on below.
                    users.remove(user);
                    // Puts the new member count into the activity's own intent under "tribeCount"
                    // and sets RESULT_OK, so whoever started the activity gets the count when it
                    // finishes.
                    Intent intent = activity.getIntent();
                    intent.putExtra("tribeCount", getItemCount());
                    activity.setResult(Activity.RESULT_OK, intent);
                    if (listener != null) {
                        listener.onChanged(getItemCount());
                    }
                } else {
                    ToastUtil.getInstance().show(activity, "");
                    activity.stopProgressDialog();
                }
                // Runs on both the success and the failure branch, so the view matches the list
                // either way.
                notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorCode, String msg) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, msg});
                    return;
                }
                // Follows the same rule as subscribe: no toast for an expired session. The
                // progress dialog is stopped before the failure is reported.
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    ToastUtil.getInstance().show(activity, msg);
                }
                activity.stopProgressDialog();
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(removeTribeMemberRequest.getApiName(), errorCode, msg), "-8113", "踢出群聊接口失败");
            }
        });
    }

    /**
     * Optional. With no listener set, removals still update the list and the activity result.
     */
    public void setListener(OnTribeMemberListChangedListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcn/ixtanix/chat/ui/adapter/TribeUserListAdapter$OnTribeMemberListChangedListener;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * An inner (non-static) class so that its constructor can attach the adapter's clickListener.
     * Each field is found once here and reused across binds.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public static transient IpChange $ipChange;
        private ImageView avatarView;
        private ImageView vTagView;
        private LinearLayout infoLayout;
        private TextView nameView;
        private DMIconFontTextView sexView;
        private TextView roleView;
        private TextView descView;
        private TextView followStatusView;
        private LinearLayout removeButton;

        public UserViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.user_avatar);
            vTagView = (ImageView) view.findViewById(R.id.user_v_tag);
            infoLayout = (LinearLayout) view.findViewById(R.id.user_info_layout);
            nameView = (TextView) view.findViewById(R.id.user_name);
            sexView = (DMIconFontTextView) view.findViewById(R.id.sex_tag);
            roleView = (TextView) view.findViewById(R.id.role);
            descView = (TextView) view.findViewById(R.id.user_desc);
            followStatusView = (TextView) view.findViewById(R.id.follow_status);
            removeButton = (LinearLayout) view.findViewById(R.id.chat_user_list_remove_member_btn);
            // These four views are the ones whose tags bindItem sets. Any other view handed to
            // clickListener would have no member in its tag and would be ignored.
            followStatusView.setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            infoLayout.setOnClickListener(clickListener);
            removeButton.setOnClickListener(clickListener);
        }
    }
}
