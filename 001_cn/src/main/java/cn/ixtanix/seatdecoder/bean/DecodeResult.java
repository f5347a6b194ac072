/*
 * Holds the outcome of one decode: a status code, an optional message and the decoded
 * SeatPB.SeatData. Every getter and setter first checks the static $ipChange hook, and when it is
 * set passes the call on with a signature string, leaving the field untouched.
 */
package cn.ixtanix.seatdecoder.bean;

import cn.ixtanix.serialize.pbdecoder.pb.SeatPB;

import com.android.alibaba.ip.runtime.IpChange;

public class DecodeResult {
    public static transient IpChange $ipChange = null;
    /**
     * Status codes stored in resultCode; DECODE_OK is the only positive one.
     */
    public static final int DECODE_DECOMPRESS_ERROR = -4033;
    public static final int DECODE_OK = 1;
    public static final int DECODE_OTHER_ERROR = -1;
    public static final int DECODE_SERIALIZE_ERROR = -4037;
    /**
     * Public, so direct writes bypass setMessage and its hook check.
     */
    public String message;
    /**
     * Starts at -1, the same as DECODE_OTHER_ERROR, so a result whose code is never set reads as a
     * failure and not as DECODE_OK.
     */
    private int resultCode = -1;
    /**
     * Stays null until setResult is called.
     */
    private SeatPB.SeatData result;

    public int getResultCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getResultCode.()I", new Object[]{this})).intValue() : this.resultCode;
    }

    public void setResultCode(int resultCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResultCode.(I)V", new Object[]{this, Integer.valueOf(resultCode)});
        } else {
            this.resultCode = resultCode;
        }
    }

    public String getMessage() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getMessage.()Ljava/lang/String;", new Object[]{this}) : this.message;
    }

    public void setMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessage.(Ljava/lang/String;)V", new Object[]{this, message});
        } else {
            this.message = message;
        }
    }

    public SeatPB.SeatData getResult() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (SeatPB.SeatData) ipChange.ipc$dispatch("getResult.()Lcn/ixtanix/serialize/pbdecoder/pb/SeatPB$SeatData;", new Object[]{this}) : this.result;
    }

    public void setResult(SeatPB.SeatData result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResult.(Lcn/ixtanix/serialize/pbdecoder/pb/SeatPB$SeatData;)V", new Object[]{this, result});
        } else {
            this.result = result;
        }
    }
}
