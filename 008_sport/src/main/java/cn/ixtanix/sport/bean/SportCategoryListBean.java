package cn.ixtanix.sport.bean;

import java.util.List;

/**
 * 体育频道顶部的运动类别（Sports/icons.aspx）：id、名称和图标地址。名称也是该运动项目列表的查询词。
 */
public class SportCategoryListBean {

    private List<SportsCategoryBean> data;

    public List<SportsCategoryBean> getData() {
        return data;
    }

    public void setData(List<SportsCategoryBean> data) {
        this.data = data;
    }

    public static class SportsCategoryBean {
        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
