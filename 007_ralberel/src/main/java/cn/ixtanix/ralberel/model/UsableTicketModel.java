/*
 * Response model whose data is a package-private long, which is 0 until it is set.
 */
package cn.ixtanix.ralberel.model;

public class UsableTicketModel extends BaseModel {
    long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
