// Stand-in for the IM SDK's push protocol record (com.alibaba.wxlibst.model, outside code): a
// push packet's interface and method.
package com.alibaba.wxlibst.model;

public class TcmsProtocolRecord extends BaseRecord {
    private String interfaceName;
    private String methodName;

    public TcmsProtocolRecord() {
        setTime(System.currentTimeMillis());
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public String toString() {
        return "TcmsProtocolRecord{" + dateFormat.format(getTime()) + (isSend() ? ", Send" : ", Receive")
                + ", interface=" + interfaceName + ", method=" + methodName + ", seqId=" + getSeqId() + '}';
    }
}
