/*
 * Adds a list of grades and a list of image strings to a comment feed entry, and getValue reduces
 * the grades to one number.
 */
package cn.ixtanix.mine.userprofile.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class WatchFeedData extends CommentFeedData {
    public static transient IpChange $ipChange;
    public List<Grade> grades;
    public List<String> imgs;

    static class Grade {
        public int score;

        Grade() {
        }
    }

    public int getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
        }
        // Only the first grade counts, so scores [4, 2] yield 4; a null or empty list, or a null
        // first entry, yields 0.
        List<Grade> list = this.grades;
        if (list == null || list.size() <= 0 || this.grades.get(0) == null) {
            return 0;
        }
        return this.grades.get(0).score;
    }
}
