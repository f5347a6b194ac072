/*
 * Numbers the value kinds String 0, Long 1 and Double 2 and converts between constant and number,
 * deferring to the static $ipChange hook whenever it is set.
 */
package cn.ixtanix.seat.support.seatparser.original;

import com.android.alibaba.ip.runtime.IpChange;

public enum ValueType {
    String(0),
    Long(1),
    Double(2);
    
    public static transient IpChange $ipChange;
    private Integer value;

    public Integer getValue() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Integer) ipChange.ipc$dispatch("getValue.()Ljava/lang/Integer;", new Object[]{this}) : this.value;
    }

    ValueType(int value) {
        this.value = Integer.valueOf(value);
    }

    public static ValueType fromValue(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Linear search over the three constants: fromValue(2) returns Double, and any number
            // outside 0 to 2 returns null.
            for (ValueType valueType : values()) {
                if (valueType.value.intValue() == i) {
                    return valueType;
                }
            }
            return null;
        }
        return (ValueType) ipChange.ipc$dispatch("fromValue.(I)Lcn/ixtanix/seat/support/seatparser/original/ValueType;", new Object[]{Integer.valueOf(i)});
    }
}
