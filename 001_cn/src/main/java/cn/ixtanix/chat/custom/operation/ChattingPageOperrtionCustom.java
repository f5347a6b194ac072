/*
 * Customizes the IM kit's chat screen through its page-operation hook. It rebuilds the reply bar,
 * draws share messages as custom rows, and sends taps on links and share messages to in-app pages
 * through DMNav. A share message is one with subtype 66 or 17 whose JSON content holds a shareType
 * string. getCustomViewType maps shareType to view types 0, 1 and 2, getCustomViewTypeCount
 * reports three, getCustomView binds each of them to a MessageViewHolder, and onMessageClick reads
 * the same JSON again to pick a destination. Each overridden method first checks the static
 * $ipChange field and, when it is set, hands the call to it instead of running its own body.
 */
package cn.ixtanix.chat.custom.operation;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.chat.bean.ShareBean;
import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tb.ChatLogger;
import cn.ixtanix.common.util.JsonUtil;
import cn.ixtanix.chat.ui.viewholder.MessageViewHolder;

public class ChattingPageOperrtionCustom extends IMChattingPageOperateion {
    /**
     * Static hook shared by every instance. While it is null, each method runs its own body. When
     * it is set, ipc$dispatch receives a signature string plus this and the arguments, and its
     * result is returned as is.
     */
    public static transient IpChange $ipChange;

    public ChattingPageOperrtionCustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public String getCustomTimeString(Fragment fragment, final YWConversation conversation, final String timeString) {
        IpChange ipChange = $ipChange;
        // With no hook set, every timestamp is replaced by an empty string, whatever timeString
        // the kit passes in.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getCustomTimeString.(Landroid/support/v4/app/Fragment;Lcom/alibaba/mobileim/conversation/YWConversation;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, fragment, conversation, timeString}) : "";
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public List<ReplyBarItem> getCustomReplyBarItemList(final Fragment fragment, final YWConversation conversation, List<ReplyBarItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getCustomReplyBarItemList.(Landroid/support/v4/app/Fragment;Lcom/alibaba/mobileim/conversation/YWConversation;Ljava/util/List;)Ljava/util/List;", new Object[]{this, fragment, conversation, list});
        }
        // The result is a fresh list, so only the kit's items with ids 6002 and 6001 survive,
        // restyled as album and camera buttons in their input order. Every other default item is
        // dropped.
        ArrayList arrayList = new ArrayList();
        for (ReplyBarItem replyBarItem : list) {
            if (replyBarItem.getItemId() == 6002) {
                replyBarItem.setNeedHide(false);
                replyBarItem.setItemImageRes(R.drawable.chat_replybar_item_album);
                replyBarItem.setItemLabel(fragment.getResources().getString(R.string.damai_chat_album));
                replyBarItem.setOnClicklistener(null);
                arrayList.add(replyBarItem);
            } else if (replyBarItem.getItemId() == 6001) {
                replyBarItem.setNeedHide(false);
                replyBarItem.setItemImageRes(R.drawable.chat_replybar_item_camera);
                replyBarItem.setItemLabel(fragment.getResources().getString(R.string.damai_chat_camera));
                replyBarItem.setOnClicklistener(null);
                arrayList.add(replyBarItem);
            }
        }
        // A project button is always appended last. With both defaults present in the order 6001,
        // 6002, the bar becomes camera, album, project.
        ReplyBarItem projectItem = new ReplyBarItem();
        projectItem.setNeedHide(false);
        projectItem.setItemImageRes(R.drawable.chat_replybar_item_project);
        projectItem.setItemLabel(fragment.getResources().getString(R.string.damai_chat_project));
        projectItem.setOnClicklistener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // Gathers the chat target's type, id, icon and name as extras for the collection
                // page opened at the end of this handler.
                Bundle bundle = new Bundle();
                if (conversation.getConversationType() == YWConversationType.Tribe) {
                    // A tribe conversation whose body is not a YWTribeConversationBody adds no
                    // chat keys, so the bundle holds only the entries set after the branches.
                    if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
                        YWTribe tribe = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe();
                        // The numeric tribe id is turned into a string so that chatId has the same
                        // type for tribe and personal chats.
                        String tribeId = String.valueOf(tribe.getTribeId());
                        String tribeIcon = tribe.getTribeIcon();
                        String tribeName = tribe.getTribeName();
                        bundle.putString("chatType", "tribe");
                        bundle.putString("chatId", tribeId);
                        bundle.putString("headerIcon", tribeIcon);
                        bundle.putString("targetName", tribeName);
                    }
                } else if (conversation.getConversationType() == YWConversationType.P2P || conversation.getConversationType() == YWConversationType.SHOP) {
                    // SHOP conversations take the same path as P2P ones, and their body is cast to
                    // YWP2PConversationBody with no instanceof check.
                    YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
                    String userId = conversationBody.getContact().getUserId();
                    String avatarPath = conversationBody.getContact().getAvatarPath();
                    String showName = conversationBody.getContact().getShowName();
                    if (TextUtils.isEmpty(showName) || TextUtils.isEmpty(avatarPath)) {
                        // Fall back to the contact profile when the conversation lacks name or avatar
                        YWIMKit imKit = ChatIMKitHelper.getInstance().getYWIMKit();
                        if (imKit != null) {
                            // The profile is looked up only when the conversation's show name or
                            // avatar path is empty, and only if the kit instance exists.
                            IYWContact contactProfileInfo = imKit.getContactService().getContactProfileInfo(userId, "YOUR_APP_KEY");
                            // Name and avatar are replaced together, and only when the profile has
                            // a non-empty show name. Otherwise the conversation's own values are
                            // kept, even if empty.
                            if (contactProfileInfo != null && !TextUtils.isEmpty(contactProfileInfo.getShowName())) {
                                avatarPath = contactProfileInfo.getAvatarPath();
                                showName = contactProfileInfo.getShowName();
                            }
                        }
                    }
                    bundle.putString("chatType", "personal");
                    bundle.putString("chatId", userId);
                    bundle.putString("headerIcon", avatarPath);
                    bundle.putString("targetName", showName);
                }
                // isChat and the two text entries are added for every conversation type, including
                // types matched by neither branch above.
                bundle.putBoolean("isChat", true);
                bundle.putString("chatPageName", "选择关注的演出");
                bundle.putString("nullDataTip", "暂无关注的演出可选择哦");
                // This handler passes fragment.getActivity() as the navigation source, while the
                // click handlers further down pass fragment.getContext().
                DMNav.from(fragment.getActivity()).withExtras(bundle).toUri("damai://mine_collect");
            }
        });
        arrayList.add(projectItem);
        return arrayList;
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public boolean hideForwardMsgBtnWhenLongClickMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hideForwardMsgBtnWhenLongClickMore.()Z", new Object[]{this})).booleanValue();
        }
        // With no hook set this is always true, asking the kit to hide the forward button in the
        // long-press menu.
        return true;
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public int getCustomViewTypeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCustomViewTypeCount.()I", new Object[]{this})).intValue();
        }
        // The count must match the view types 0 to 2 that getCustomViewType returns and
        // getCustomView handles, so all three must change together.
        return 3;
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public int getCustomViewType(YWMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCustomViewType.(Lcom/alibaba/mobileim/conversation/YWMessage;)I", new Object[]{this, message})).intValue();
        } else if (message.getSubType() == 66 || message.getSubType() == 17) {
            try {
                String content = ((YWCustomMessageBody) message.getMessageBody()).getContent();
                String shareType = new JSONObject(content).getString("shareType");
                if ("chat_perform".equals(shareType)) {
                    return 0;
                }
                if ("chat_h5".equals(shareType)) {
                    return 1;
                }
                if ("chat_opera".equals(shareType)) {
                    return 2;
                }
            } catch (Exception e) {
                ChatLogger.error("CustomMessageHelper", e.getMessage());
            }
            // An unknown shareType ends here, as does a parse failure caught above: missing key,
            // bad JSON, or a body that is not YWCustomMessageBody. Either way the message gets -1
            // and is not given the kit's default type.
            return -1;
        } else {
            return super.getCustomViewType(message);
        }
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public View getCustomView(Fragment fragment, YWMessage message, View view, int viewType, YWContactHeadLoadHelper headLoadHelper) {
        View customView;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getCustomView.(Landroid/support/v4/app/Fragment;Lcom/alibaba/mobileim/conversation/YWMessage;Landroid/view/View;ILcom/alibaba/mobileim/kit/contact/YWContactHeadLoadHelper;)Landroid/view/View;", new Object[]{this, fragment, message, view, new Integer(viewType), headLoadHelper});
        } else if (viewType != 0 && viewType != 1 && viewType != 2) {
            return super.getCustomView(fragment, message, view, viewType, headLoadHelper);
        } else {
            MessageViewHolder shareMessageView;
            // A null view means a new row. The holder inflates the layout for this view type and
            // is stored as the view's tag, so a recycled view can get it back by casting the tag.
            if (view == null) {
                shareMessageView = new MessageViewHolder(fragment.getActivity());
                View itemView = shareMessageView.initView(viewType);
                itemView.setTag(shareMessageView);
                customView = itemView;
            } else {
                customView = view;
                shareMessageView = (MessageViewHolder) view.getTag();
            }
            YWCustomMessageBody messageBody = (YWCustomMessageBody) message.getMessageBody();
            // The raw content is cached as extra data on first display
            String shareJson;
            if (messageBody.getExtraData() != null) {
                shareJson = (String) message.getMessageBody().getExtraData();
            } else {
                shareJson = messageBody.getContent();
                messageBody.setExtraData(shareJson);
            }
            // The JSON is parsed into a ShareBean on every bind, and handleView fills the row
            // using that bean and the view type.
            shareMessageView.handleView(JsonUtil.parseObject(shareJson, ShareBean.class), viewType);
            return customView;
        }
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onUrlClick.(Landroid/support/v4/app/Fragment;Lcom/alibaba/mobileim/conversation/YWMessage;Ljava/lang/String;Lcom/alibaba/mobileim/conversation/YWConversation;)Z", new Object[]{this, fragment, message, url, conversation})).booleanValue();
        }
        // Every link tapped inside a message opens the in-app webview page, with the url passed as
        // an extra. The true result marks the click as handled here.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DMNav.from(fragment.getContext()).withExtras(bundle).toUri(NavUri.forPage("webview"));
        return true;
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onMessageClick.(Landroid/support/v4/app/Fragment;Lcom/alibaba/mobileim/conversation/YWMessage;)Z", new Object[]{this, fragment, message})).booleanValue();
        } else if (message.getSubType() != 66 && message.getSubType() != 17) {
            return false;
        } else {
            try {
                String content = ((YWCustomMessageBody) message.getMessageBody()).getContent();
                // The content is parsed twice: once as a JSONObject to read shareType, and once
                // into a ShareBean for the target fields.
                String shareType = new JSONObject(content).getString("shareType");
                ShareBean shareBean = JsonUtil.parseObject(content, ShareBean.class);
                if ("chat_perform".equals(shareType)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("ProjectID", shareBean.projectId);
                    DMNav.from(fragment.getContext()).withExtras(bundle).toUri("damai://trade/detail");
                } else if ("chat_h5".equals(shareType)) {
                    String productUrl = shareBean.producturl;
                    // A passport url is passed straight to DMNav as the target. Any other product
                    // url is wrapped as the url extra of the webview page.
                    if (isPassportUrl(productUrl)) {
                        DMNav.from(fragment.getContext()).toUri(productUrl);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", productUrl);
                        DMNav.from(fragment.getContext()).withExtras(bundle).toUri(NavUri.forPage("webview"));
                    }
                } else if ("chat_opera".equals(shareType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("repertoireId", shareBean.operaId);
                    DMNav.from(fragment.getContext()).withExtras(bundle).toUri(NavUri.forPage("repertoire"));
                }
            } catch (Exception e) {
                ChatLogger.error("CustomMessageHelper", e.getMessage());
            }
            // True is returned even after a logged failure or an unknown shareType, so such clicks
            // still count as handled and nothing further runs.
            return true;
        }
    }

    private static boolean isPassportUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("userId") || !url.contains("userType")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String path = uri.getPath();
        // getPath can be null, for example on an opaque uri, and that case counts as not a
        // passport url.
        return path != null && path.endsWith("/damai/activity/passport/index.html");
    }

    @Override // com.alibaba.mobileim.aop.custom.IMChattingPageOperateion
    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        IpChange ipChange = $ipChange;
        // Long clicks keep the kit's default behavior whenever no hook is set.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("onMessageLongClick.(Landroid/support/v4/app/Fragment;Lcom/alibaba/mobileim/conversation/YWMessage;)Z", new Object[]{this, fragment, message})).booleanValue() : super.onMessageLongClick(fragment, message);
    }

    // Lets hot-patched code reach the superclass implementations
    public static Object ipc$super(ChattingPageOperrtionCustom custom, String methodKey, Object... args) throws InstantReloadException {
        // The hash of the method key picks the bridge to call. A key with no matching case throws
        // InstantReloadException naming the key, its hash and this class's path.
        switch (methodKey.hashCode()) {
            case -1346940423:
                // Primitive results are boxed because every result goes back as an Object.
                return new Boolean(custom.super$onMessageLongClick((Fragment) args[0], (YWMessage) args[1]));
            case -389375623:
                return custom.super$getCustomView((Fragment) args[0], (YWMessage) args[1], (View) args[2], ((Number) args[3]).intValue(), (YWContactHeadLoadHelper) args[4]);
            case 244293250:
                return new Integer(custom.super$getCustomViewType((YWMessage) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "cn/ixtanix/chat/custom/operation/ChattingPageOperrtionCustom"));
        }
    }

    /**
     * These private bridges exist because the static ipc$super cannot call super itself. Each one
     * simply forwards to the superclass method of the same name.
     */
    private boolean super$onMessageLongClick(Fragment fragment, YWMessage message) {
        return super.onMessageLongClick(fragment, message);
    }

    private View super$getCustomView(Fragment fragment, YWMessage message, View view, int i, YWContactHeadLoadHelper headLoadHelper) {
        return super.getCustomView(fragment, message, view, i, headLoadHelper);
    }

    private int super$getCustomViewType(YWMessage message) {
        return super.getCustomViewType(message);
    }
}
