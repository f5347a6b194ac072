package cn.ixtanix.common.badge.request;

public interface BadgeMTopCallback {
    void success(Object ret);

    void failed(String errorCode, String errorMsg);
}
