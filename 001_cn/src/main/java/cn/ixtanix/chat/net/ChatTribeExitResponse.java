package cn.ixtanix.chat.net;

/**
 * @类说明： ChatTribeExitResponse
 * <p/>
 */

public class ChatTribeExitResponse {
    /**
     * Only the success flag is returned for leaving a tribe.
     */
    public boolean success;
}
