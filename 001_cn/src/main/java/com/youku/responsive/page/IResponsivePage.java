/*
 * Marker interface that extends the library page interface and adds no members.
 */
package com.youku.responsive.page;

public interface IResponsivePage extends com.alibaba.responsive.page.IResponsivePage {

}
