/*
 * Maps a network error code to the image, button label and action type that the error page shows;
 * for unlisted codes, the error message text decides. ResponseErrorTipPage calls getOperationInfo
 * and reads the three fields of the returned OperationInfo.
 */
package cn.ixtanix.net.error;

import cn.ixtanix.R;
import cn.ixtanix.util.StringUtil;

/**********************************
 * 此类处理错误码以及错误msg和界面的关系
 ***********************************/

public class DealNetErrorUtil {
    public static class OperationInfo {
        /**
         * 0x2BE equals 702, the contact action that opens the dialer. 0x2BC equals 700, the reload
         * action.
         */
        public static final int OPERATION_TYPR_CONNECT_SERVER = 0x2BE;
        public static final int OPERATION_TYPR_RELOAD = 0x2BC;

        public int errorTipImage;
        public int operationMsgId;
        public int operationType; //700重新加载， 702 联系客服

        public OperationInfo(int errorTipImage, int operationMsgId, int operationType) {
            this.errorTipImage = errorTipImage;
            this.operationMsgId = operationMsgId;
            this.operationType = operationType;
        }
    }

    /**
     * Returns a new OperationInfo for every input, never null. Every branch uses the same net
     * error image; only the label and the action type differ. Example: code 551 gives the
     * connect_server label with type 702, while an unlisted code such as 404 falls through to the
     * message check.
     */
    public static OperationInfo getOperationInfo(String errorMsg, int errorCode) {
        OperationInfo operationInfo = null;
        switch (errorCode) {
            case 403:
            case 500:
            case 503:
            case 504:
            case 540:
            case 541:
            case 542:
                operationInfo = new OperationInfo(R.drawable.common_error_net_tip, R.string.reload, OperationInfo.OPERATION_TYPR_RELOAD);
                break;
            case 550:
            case 551:
            case 552:
                operationInfo = new OperationInfo(R.drawable.common_error_net_tip, R.string.connect_server, OperationInfo.OPERATION_TYPR_CONNECT_SERVER);
                break;
            // Any unlisted code, including the 0 passed for MAPI errors, is decided by the
            // message. Text containing 联系客服 selects the contact action; anything else, null or
            // empty included, selects reload.
            default:
                if (!StringUtil.isNullOrEmpty(errorMsg) && errorMsg.contains("联系客服")) {
                    operationInfo = new OperationInfo(R.drawable.common_error_net_tip, R.string.connect_server, OperationInfo.OPERATION_TYPR_CONNECT_SERVER);
                } else {
                    operationInfo = new OperationInfo(R.drawable.common_error_net_tip, R.string.reload, OperationInfo.OPERATION_TYPR_RELOAD);
                }
                break;
        }
        return operationInfo;
    }
}
