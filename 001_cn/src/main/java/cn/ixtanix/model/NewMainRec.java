/*
 * Declares no fields or methods, so instances have only Object behaviour.
 */
package cn.ixtanix.model;

public class NewMainRec {
}
