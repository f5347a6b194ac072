/*
 * Response model extending BaseModel. Its data is a DataEntry holding a single num string, and the
 * field is public as well as exposed through a getter and setter.
 */
package cn.ixtanix.ralberel.model;

public class FindNumberModel extends BaseModel {
    public DataEntry data;

    public DataEntry getData() {
        return data;
    }

    public void setData(DataEntry data) {
        this.data = data;
    }

    public static class DataEntry {
        String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }


}
