package com.yunos.tvhelper.youku.dlna.biz.adproj;

import java.io.Serializable;
import java.util.List;

/** The guide-ad answer's strategy: its contents, each the JSON of one projection ad. */
public class ProjAdStrategy implements Serializable {
    public List<String> contents;
}
