package cn.ixtanix.uikit.dynamicinfo;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class DynamicChildBean {
}
