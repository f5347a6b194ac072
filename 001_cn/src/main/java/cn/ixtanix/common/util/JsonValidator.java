/*
 * Declares a class with no fields or methods.
 */
package cn.ixtanix.common.util;

public class JsonValidator {

}
