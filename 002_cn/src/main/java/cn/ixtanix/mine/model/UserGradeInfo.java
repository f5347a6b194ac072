/*
 * A user's grade number, grade name and avatar URL.
 */
package cn.ixtanix.mine.model;

public class UserGradeInfo {
    public int userGrade;
    public String userGradeName;
    public String userGradeAvatar;

    /**
     * Quotes both string fields; a null one prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "UserGradeInfo{" + "userGrade=" + userGrade + ", userGradeName='" + userGradeName + '\''
                + ", userGradeAvatar='" + userGradeAvatar + '\'' + '}';
    }
}
