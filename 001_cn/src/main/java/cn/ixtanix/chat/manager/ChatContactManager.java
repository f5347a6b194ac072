/*
 * Wraps the IM kit's contact, tribe and conversation services behind one lazily created singleton,
 * so chat settings screens can read and change per-contact and per-tribe reminder flags,
 * conversation pinning and blacklist membership, and can resolve names and head clicks. The kit
 * and its services are fetched once, when instance() first builds the object. If the kit is null
 * at that moment, every service field stays null and each method becomes a no-op or returns its
 * default (false or an empty string). Setters take an optional SwitchButton that their callbacks
 * refresh by calling the matching getter, so the switch ends up showing the stored state rather
 * than the requested one.
 */
package cn.ixtanix.chat.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.ui.ChatPersonalActivity;
import cn.ixtanix.chat.ui.ChatTribeActivity;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.util.LogUtil;
import com.suke.widget.SwitchButton;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;

public class ChatContactManager {

    /**
     * Created on the first instance() call; the public constructor still lets other code build
     * separate instances, each fetching its own copies of the kit and services.
     */
    private static ChatContactManager instance;
    private YWContactManager contactManager;
    /**
     * This field initializer runs before the constructor body, so the kit is read from
     * ChatIMKitHelper once per instance; a kit that becomes available later is not picked up by an
     * instance that already exists.
     */
    private YWIMKit mImKit = ChatIMKitHelper.getInstance().getYWIMKit();
    /**
     * Bound to the looper of the thread that constructs the object, so setIsTopStatus runs its
     * service calls on that thread.
     */
    private Handler mUIHandler = new Handler(Looper.myLooper());
    private IYWTribeService tribeService;
    private IYWContactService contactService;
    private YWIMCore imCore;

    /**
     * Synchronized so that two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized ChatContactManager instance() {
        if (instance == null) {
            instance = new ChatContactManager();
        }
        return instance;
    }

    public ChatContactManager() {
        if (mImKit == null) {
            LogUtil.d("ChatContactManager", "mImKit == null");
        } else {
            imCore = mImKit.getIMCore();
            // The same contact service object is kept twice: cast to YWContactManager for the
            // message-receive-type calls, and kept as the interface for blacklist and profile
            // calls; the cast throws ClassCastException if the kit returns a different
            // implementation.
            contactManager = (YWContactManager) mImKit.getContactService();
            contactService = mImKit.getContactService();
            tribeService = mImKit.getTribeService();
        }
    }

    /**
     * 设置用户消息/停止接收消息
     */
    public void setContactRemindStatus(final String id, boolean isNotRemind, final SwitchButton isRemind) {
        if (contactManager == null) {
            return;
        }
        // A null profile ends the call without changing anything and without touching the switch.
        IYWContact contact = contactManager.getContactProfileInfo(id, "24799052");
        if (contact == null) {
            return;
        }
        // isNotRemind false writes type 2 and true writes type 1; getContactRemindStatus treats
        // only flag 1 as closed, which matches the value written here for isNotRemind true.
        if (!isNotRemind) {
            contactManager.setContactMsgRecType(contact, 2, 10, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    if (isRemind != null) {
                        // Success and failure both re-read the flag, so the switch shows whatever
                        // the service now stores; this undoes the user's toggle when the change
                        // did not take.
                        isRemind.setChecked(getContactRemindStatus(id));
                    }
                }

                @Override
                public void onError(int code, String info) {
                    if (isRemind != null) {
                        isRemind.setChecked(getContactRemindStatus(id));
                    }
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } else {
            contactManager.setContactMsgRecType(contact, 1, 10, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    if (isRemind != null) {
                        isRemind.setChecked(getContactRemindStatus(id));
                    }
                }

                @Override
                public void onError(int code, String info) {
                    if (isRemind != null) {
                        isRemind.setChecked(getContactRemindStatus(id));
                    }
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * 获取用户消息提醒
     */
    public boolean getContactRemindStatus(String id) {
        // Returns false when the manager is missing, and any flag other than 1 also yields false.
        boolean isClosed = false;
        if (contactManager != null) {
            int msgRecFlagForContact = contactManager.getMsgRecFlagForContact(id, "24799052");
            isClosed = msgRecFlagForContact == 1;
        }
        return isClosed;
    }

    /**
     * 设置群消息提醒状态
     */
    public void setTribeRemindStatus(final String id, boolean isNotRemind, final SwitchButton isRemind) {
        // An empty or literal "null" id leaves tribeId at 0, so tribe 0 is looked up; a
        // non-numeric id makes Long.parseLong throw NumberFormatException out of this method.
        long tribeId = 0;
        if (!TextUtils.isEmpty(id) && !"null".equals(id)){
            tribeId = Long.parseLong(id);
        }
        if (tribeService != null) {
            YWTribe tribe = tribeService.getTribe(tribeId);
            // When the service returns no tribe, nothing happens and the switch keeps the user's
            // toggle.
            if (tribe != null) {
                // isNotRemind false unblocks the tribe and true switches it to
                // receive-without-alert; either callback then re-reads the tribe's state into the
                // switch.
                if (!isNotRemind) {
                    tribeService.unblockTribe(tribe, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            if (isRemind != null) {
                                isRemind.setChecked(getTribeRemindStatus(id));
                            }
                        }

                        @Override
                        public void onError(int code, String info) {
                            if (isRemind != null) {
                                isRemind.setChecked(getTribeRemindStatus(id));
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                } else {
                    tribeService.receiveNotAlertTribeMsg(tribe, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            if (isRemind != null) {
                                isRemind.setChecked(getTribeRemindStatus(id));
                            }
                        }

                        @Override
                        public void onError(int code, String info) {
                            if (isRemind != null) {
                                isRemind.setChecked(getTribeRemindStatus(id));
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                }
            }
        }
    }

    /**
     * 获取群消息提醒状态
     */
    public boolean getTribeRemindStatus(String id) {
        // Parses the id the same way as setTribeRemindStatus, with the same fallback to 0 and the
        // same NumberFormatException on non-numeric input; returns true only when the tribe exists
        // and its msgRecType is 1.
        long tribeId = 0;
        if (!TextUtils.isEmpty(id) && !"null".equals(id)){
            tribeId = Long.parseLong(id);
        }
        boolean isClosed = false;
        if (tribeService != null) {
            YWTribe tribe = tribeService.getTribe(tribeId);
            if (tribe != null) {
                isClosed = tribe.getMsgRecType() == 1;
            }
        }
        return isClosed;
    }

    /**
     * 设置会话置顶
     */
    public void setIsTopStatus(final YWConversation conversation, final boolean isChecked, final SwitchButton mIsTop) {
        if (imCore == null) {
            LogUtil.d("ChatContactManager", "imCore == null");
            return;
        }
        if (conversation == null) {
            LogUtil.d("ChatContactManager", "conversation == null");
            return;
        }

        // The service calls are posted rather than run inline, so this method returns before the
        // pin state changes.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unpinning passes no callback, so the switch is not refreshed on this path; only
                // pinning re-reads isTop into the switch, on both success and error.
                if (!isChecked) {
                    imCore.getConversationService().removeTopConversation(conversation);
                } else {
                    imCore.getConversationService()
                            .setTopConversation(conversation, isChecked, new IWxCallback() {
                                @Override
                                public void onSuccess(Object... result) {
                                    if (mIsTop != null) {
                                        mIsTop.setChecked(getIsTopStatus(conversation));
                                    }
                                }

                                @Override
                                public void onError(int code, String info) {
                                    if (mIsTop != null) {
                                        mIsTop.setChecked(getIsTopStatus(conversation));
                                    }
                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            });
                }
            }
        });
    }

    /**
     * 获取会话置顶状态
     */
    public boolean getIsTopStatus(final YWConversation conversation) {
        // Reads the flag directly from the conversation object; a null conversation gives false.
        boolean isTop = false;
        if (conversation == null) {
            LogUtil.d("ChatContactManager", "conversation == null");
        } else {
            isTop = conversation.isTop();
        }
        return isTop;
    }

    /**
     * 加入黑名单
     */
    public void addBlackList(final String mUserId, final SwitchButton mIsBlack) {
        if (contactService != null) {
            // When the service is missing, nothing happens and the switch stays as toggled; on
            // success the switch also keeps the user's value, and only an error re-reads the
            // blacklist state so the switch falls back to what is stored.
            contactService.addBlackContact(mUserId, "24799052", new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {

                }

                @Override
                public void onError(int code, String info) {
                    if (mIsBlack != null) {
                        mIsBlack.setChecked(getBlackStatus(mUserId));
                    }
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * 移出黑名单
     */
    public void removeBlackList(final String mUserId, final SwitchButton mIsBlack) {
        if (contactService != null) {
            // Mirrors addBlackList: there is no refresh on success, and on error the switch is
            // reset from getBlackStatus.
            contactService.removeBlackContact(mUserId, "24799052", new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {

                }

                @Override
                public void onError(int code, String info) {
                    if (mIsBlack != null) {
                        mIsBlack.setChecked(getBlackStatus(mUserId));
                    }
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * 获取黑名单状态
     */
    public boolean getBlackStatus(String mUserId) {
        // Returns false when the service is missing.
        boolean isBlack = false;
        if (contactService != null) {
            isBlack = contactService.isBlackContact(mUserId, "24799052");
        }
        return isBlack;
    }

    public void openNewMemberCheckChatContent(long groupId) {
        if (tribeService != null){
            // Nothing here observes the outcome: null is passed as the first argument and the
            // method returns straight after the call.
            tribeService.modifyTribeCloudRecentMsgsFlag(null, groupId, true);
        }
    }

    public void initUserIconClickListener() {
        if (mImKit != null) {
            // Fetches the contact service fresh from the kit instead of using the field, which it
            // shadows inside this method.
            IYWContactService contactService = mImKit.getContactService();
            if (contactService != null) {
                contactService.setContactHeadClickListener(new IYWContactHeadClickListener() {
                    @Override
                    public void onUserHeadClick(Fragment fragment,
                                                YWConversation conversation,
                                                String userId, String appKey, boolean isLeft) {
                        // When isLeft is true, the in-app personal chat page opens with the extra
                        // "user_id"; otherwise the user profile page opens through DMNav with the
                        // extra "userid", so the two targets read different key names.
                        if (isLeft) {
                            Intent intent = new Intent(fragment.getActivity(), ChatPersonalActivity.class);
                            intent.putExtra("user_id", userId);
                            fragment.getActivity().startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", userId);
                            DMNav.from(fragment.getActivity()).withExtras(bundle).toUri(NavUri.page("userprofile"));
                        }
                    }

                    @Override
                    public void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId) {
                        // Tribe ids arrive as a long but are passed on as a string extra; for
                        // example, 123 becomes "123".
                        Intent intent = new Intent(fragment.getActivity(), ChatTribeActivity.class);
                        intent.putExtra("tribe_id", String.valueOf(tribeId));
                        fragment.getActivity().startActivity(intent);
                    }

                    // Custom head clicks are ignored.
                    @Override
                    public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {

                    }
                });
            }
        }
    }

    public String getContactName(String mUserId) {
        // Falls back to an empty string when the service is missing, the profile is null, or its
        // show name is empty.
        String name = "";
        if (contactService != null) {
            IYWContact contactProfileInfo = contactService.getContactProfileInfo(mUserId, "24799052");
            if (contactProfileInfo != null && !TextUtils.isEmpty(contactProfileInfo.getShowName())) {
                name = contactProfileInfo.getShowName();
            }
        }
        return name;
    }

    public boolean isSelf(String userId) {
        // Returns false when imCore is missing or userId is empty; otherwise it is an exact,
        // case-sensitive match against the logged-in user id.
        boolean isSelf = false;
        if (imCore != null) {
            String loginUserId = imCore.getLoginUserId();
            if (!TextUtils.isEmpty(userId)) {
                isSelf = userId.equals(loginUserId);
            }
        }
        return isSelf;
    }
}
