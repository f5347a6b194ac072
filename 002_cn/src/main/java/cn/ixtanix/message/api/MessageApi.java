/*
 * Holds the mtop API names used by the message box and picks which child-list API to call.
 */
package cn.ixtanix.message.api;

public class MessageApi {

    public static final String MESSAGE_GROUP_LIST = "mtop.damai.msgbox.user.message.group";

    public static final String MESSAGE_CHILD_LIST = "mtop.damai.msgbox.user.message.group.list";

    public static final String MESSAGE_CHILD_LIST_2 = "mtop.damai.msgbox.user.message.group.get";

    public static final String MESSAGE_DETELE = "mtop.damai.msgbox.user.message.del";


    //区分是获取消息组的具体消息列表
    public static String getMsgChildListUrl(boolean isRefresh) {

        // True yields the group.get name; false yields the group.list name.
        return isRefresh ? MESSAGE_CHILD_LIST_2 : MESSAGE_CHILD_LIST;
    }
}
