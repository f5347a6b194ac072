/*
 * Declares hooks run on the raw Node list before domain objects are built and on the built list
 * afterward, plus a setter for a custom processor.
 */
package com.youku.arch.v2.core.filter;

import com.youku.arch.v2.DomainObject;
import com.youku.arch.v2.core.Node;

import java.util.List;

public interface IDataProcessorManager {

    void beforeDOMCreate(List<Node> nodeList, Object extra);

    void afterDOMCreate(List<? extends DomainObject> domainObjectList, Object extra);

    void setCustomDataProcessor(AbsDataProcessor processor);
}
