package com.youku.arch.pom.component.property;

import java.util.HashMap;
import java.util.List;

/**
 * How one view type renders: its type, the class names of its presenter, model and view, its
 * layouts (by id and by name, plain, optimised and large-font) and the params its presenter gets.
 */
public class AbsConfig {
    public String type;
    public int isAble = -1;
    public int layoutId;
    public int layoutIdOpt;
    public int layoutIdBigFont;
    public String layoutStr;
    public String layoutStrOpt;
    public String layoutStrBigFont;
    public String pClassName;
    public String mClassName;
    public String vClassName;
    public String pClassNameOpt;
    public String mClassNameOpt;
    public String vClassNameOpt;
    public List style;
    public HashMap<String, Object> extra;
}
