/*
 * Holds IPreRender elements, links them to a block view and binds assistant layout.
 */
package com.alibaba.light.widget;

import com.alibaba.light.IPreRender;

import java.util.List;

public interface IPreRendersHolder {

    List<IPreRender> getPreRenders();

    void setBlockView(IPreRenderBlock preRenderBlock);

    void bindPreRendersWithAssistantLayout();

}
