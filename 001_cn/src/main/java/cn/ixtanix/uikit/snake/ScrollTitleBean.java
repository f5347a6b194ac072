package cn.ixtanix.uikit.snake;

/**
 * One title of a scrolling title bar (ScrollLinearView): its id, its text and its place in the
 * bar.
 */
public class ScrollTitleBean {
    public String id;
    public String name;
    public int index;

    public ScrollTitleBean(String id, String name, int index) {
        this.id = id;
        this.name = name;
        this.index = index;
    }
}
