// Backend stand-in (not part of the app): a business failure a handler reports. For an mtop call
// it becomes the envelope's ret "code::message"; for a REST path {"errorCode","errorMsg"}.
package cn.ixtanix.backend;

public class BackendError extends RuntimeException {
    public final String code;

    public BackendError(String code, String message) {
        super(message);
        this.code = code;
    }
}
