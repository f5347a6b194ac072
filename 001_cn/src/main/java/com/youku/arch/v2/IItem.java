package com.youku.arch.v2;

import android.os.Bundle;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.parser.IParser;

/**
 * One item of a component: the unit a view holder binds.
 */
public interface IItem<I extends ItemValue> extends DomainObject {

    void setComponent(IComponent component);

    IComponent getComponent();

    IModule getModule();

    IContainer getContainer();

    void setLevel(int level);

    int getLevel();

    Bundle getExtra();

    void setType(int type);

    I getProperty();

    void setParser(IParser parser);

    boolean diff(IItem other);
}
