/*
 * Collects index titles in insertion order and keeps three matching structures: a list of start
 * positions, the title beans, and a map from bean to position.
 */
package cn.ixtanix.user.star.club.item.index;

import cn.ixtanix.uikit.snake.ScrollTitleBean;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Star4ClubIndexModel {
    public static transient IpChange $ipChange;
    public Map<ScrollTitleBean, Integer> beanToPos = new HashMap();
    public List<Integer> indexToPos = new ArrayList();
    public List<ScrollTitleBean> titleBeanList = new ArrayList();

    public void addTitleBean(String id, String name, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addTitleBean.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, id, name, new Integer(pos)});
            return;
        }
        // The position is appended first so that size() - 1 is the new title's index; for example,
        // the third call stores index 2 in the bean and its pos at indexToPos[2].
        this.indexToPos.add(Integer.valueOf(pos));
        ScrollTitleBean scrollTitleBean = new ScrollTitleBean(id, name, this.indexToPos.size() - 1);
        this.titleBeanList.add(scrollTitleBean);
        this.beanToPos.put(scrollTitleBean, Integer.valueOf(pos));
    }
}
