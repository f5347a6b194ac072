/*
 * Contract for a block that supplies its IPreRendersHolder through obtainPreRenders.
 */
package com.alibaba.light.widget;

public interface IPreRenderBlock {

    IPreRendersHolder obtainPreRenders();

}
