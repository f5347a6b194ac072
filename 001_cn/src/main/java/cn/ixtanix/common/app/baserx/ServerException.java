package cn.ixtanix.common.app.baserx;

/**
 * An error the server answered with: its code and message, and the mtop API it came from when
 * known.
 */
public class ServerException extends RuntimeException {

    private String errorCode;
    private String errorMsg;
    private String apiName;

    public ServerException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
}
