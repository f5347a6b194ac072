package cn.ixtanix.sport.bean;

import java.util.List;

/**
 * 体育频道的精彩推荐头条（channel/sports/1/headline.json）：文字和跳转（type 与 value，同 LocalBanner）。
 */
public class SportRecommendListBean {

    private List<RecommendBean> data;

    public List<RecommendBean> getData() {
        return data;
    }

    public void setData(List<RecommendBean> data) {
        this.data = data;
    }

    public static class RecommendBean {
        private String text;
        private int type;
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
