/*
 * Constants holder that adds nothing to BaseStateConstants.
 */
package com.youku.responsive.state;

import tb.BaseStateConstants;

public class ResponsiveStateConstants extends BaseStateConstants {


}
