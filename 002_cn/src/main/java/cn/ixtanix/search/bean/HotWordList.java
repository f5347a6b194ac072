/*
 * Serializable response holding the os flag and the list of hot words.
 */
package cn.ixtanix.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 热词-推荐搜索词
 */
public class HotWordList implements Serializable {
    public boolean os;

    public List<HotWord> data;
}
