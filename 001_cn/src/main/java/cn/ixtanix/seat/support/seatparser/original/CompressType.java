/*
 * Numbers the compression kinds 0 to 6 and maps between each constant and its number. When the
 * static $ipChange hook is set, both methods hand the call to it with a signature string instead
 * of using the stored value.
 */
package cn.ixtanix.seat.support.seatparser.original;

import com.android.alibaba.ip.runtime.IpChange;

public enum CompressType {
    NoCompress(0),
    Suffix(1),
    Increase(2),
    Dict(3),
    Null(4),
    OneValue(5),
    SuffixOfLabel(6);
    
    public static transient IpChange $ipChange;
    private Integer value;

    public Integer getValue() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Integer) ipChange.ipc$dispatch("getValue.()Ljava/lang/Integer;", new Object[]{this}) : this.value;
    }

    CompressType(int value) {
        this.value = Integer.valueOf(value);
    }

    public static CompressType fromValue(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Scans every constant in turn and compares unboxed ints, so fromValue(3) gives Dict,
            // while an unmatched number such as 7 gives null, which callers must check.
            for (CompressType compressType : values()) {
                if (compressType.value.intValue() == i) {
                    return compressType;
                }
            }
            return null;
        }
        return (CompressType) ipChange.ipc$dispatch("fromValue.(I)Lcn/ixtanix/seat/support/seatparser/original/CompressType;", new Object[]{Integer.valueOf(i)});
    }
}
