/*
 * Plain int constants with values 1 through 4 for choosing a movement mode, used in place of an
 * enum.
 */
package cn.ixtanix.common.floatwindow;

public class MoveType {

    public static final int inactive = 1;// 不可拖拽

    public static final int active = 2;

    public static final int slide = 3;

    public static final int back = 4;


}
