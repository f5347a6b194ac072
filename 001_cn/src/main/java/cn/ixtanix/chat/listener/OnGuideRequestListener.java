/*
 * Callback for a tribe entrance request: the parsed response, or three strings on failure.
 */
package cn.ixtanix.chat.listener;

import cn.ixtanix.chat.net.ChatTribeEntranceResponse;

public interface OnGuideRequestListener {
    void onRequstSuccess(ChatTribeEntranceResponse result);
    void onRequstFail(String isTribeExit,String entrancePic,String requestNum);
}
