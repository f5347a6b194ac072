/*
 * Responsive state type that adds nothing to BaseResponsiveState.
 */
package com.youku.responsive.state;

import tb.BaseResponsiveState;

public class ResponsiveState extends BaseResponsiveState {


}
