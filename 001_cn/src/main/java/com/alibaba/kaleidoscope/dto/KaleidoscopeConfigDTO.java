package com.alibaba.kaleidoscope.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * One render config of a Kaleidoscope view: the template type, its layouts and the presenter,
 * model and view classes; isAble is 0 once the config failed.
 */
public class KaleidoscopeConfigDTO implements Serializable {
    public String type;
    public int isAble = -1;
    public int layoutId;
    public int layoutIdOpt;
    public int layoutIdBigFont;
    public String layoutStrBigFont;
    public String pClassName;
    public String mClassName;
    public String vClassName;
    public String pClassNameOpt;
    public String mClassNameOpt;
    public String vClassNameOpt;
    public Map<String, Object> extra;
}
