package cn.ixtanix.category.bean;

/**
 * 排序（推荐）弹窗的一行，由资源数组 recommend_id / recommend_title 生成。
 */
public class CategoryRec {
    public int id;
    public String name;
}
