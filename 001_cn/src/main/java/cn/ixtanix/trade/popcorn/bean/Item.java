package cn.ixtanix.trade.popcorn.bean;

/** One entry of the seat test grid: the page it opens (type), its title and its line of text. */
public class Item {
    public int type;
    public String title;
    public String desc;

    public Item(int type, String title, String desc) {
        this.type = type;
        this.title = title;
        this.desc = desc;
    }
}
