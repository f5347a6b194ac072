/*
 * Declares an empty Serializable class with no fields or methods of its own.
 */
package cn.ixtanix.user.star.bean;

import java.io.Serializable;

public class LogicLabelInfo implements Serializable {
}
