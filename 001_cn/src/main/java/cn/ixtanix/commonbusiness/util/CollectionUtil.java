package cn.ixtanix.commonbusiness.util;

import cn.ixtanix.common.util.ListUtil;

/**
 * The seat and inspector code's name for the collection helpers of cn.ixtanix.common.util.ListUtil.
 */
public class CollectionUtil extends ListUtil {
}
