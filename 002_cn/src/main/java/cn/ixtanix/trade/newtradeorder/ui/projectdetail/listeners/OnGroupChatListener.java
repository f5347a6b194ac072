/*
 * Reports group chat visibility, and item clicks with their position and action URL.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

public interface OnGroupChatListener {

    void onGroupChatVisible();

    void onGroupChatItemClickListener(int position, String actionUrl);
}
