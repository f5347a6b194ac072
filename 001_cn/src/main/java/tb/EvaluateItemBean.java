package tb;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.holder.CommentListItemDataHolder;

/**
 * One row of the evaluation list: type 0 an evaluation (with its show's poster, id and name),
 * 1 the title row with the total, 2 the bottom row.
 */
public class EvaluateItemBean extends CommentListItemDataHolder {
    private boolean checked;
    private boolean expanded;
    private String posterUrl;
    private String title;
    private int total;

    public EvaluateItemBean(int type) {
        super(type);
    }

    public void setCommentsItem(CommentsItemBean commentsItemBean) {
        setCommentsItemBean(commentsItemBean);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
