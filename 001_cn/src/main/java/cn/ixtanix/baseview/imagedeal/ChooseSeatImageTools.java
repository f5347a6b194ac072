/*
 * Declares an empty class with no fields or methods.
 */
package cn.ixtanix.baseview.imagedeal;

public class ChooseSeatImageTools {
}
