package cn.ixtanix.search.bean;

/**
 * One recommended search word, as listed in HotWordList.data.
 */
public class HotWord {
    /**
     * Highlight : false
     * word : The 1975
     * action : 1
     * pos : 0
     */

    public boolean Highlight;
    public String word;
    public int action;
    public int pos;
}
