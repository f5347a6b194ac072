package cn.ixtanix.sport.bean;

import java.util.List;

/**
 * 体育频道头图（sports/api/focus）：每张图的图片地址、标题和跳转（type 2 为网页 url，其他为项目 pid）。
 */
public class SportBannerListBean {

    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }

    public void setData(List<Banner> data) {
        this.data = data;
    }

    public static class Banner {
        private String pid;
        private String title;
        private int type;
        private String url;
        private String image;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
