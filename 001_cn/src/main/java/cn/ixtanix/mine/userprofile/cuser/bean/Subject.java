package cn.ixtanix.mine.userprofile.cuser.bean;

/**
 * What a feed is about (a user, artist, brand, repertoire or project, by type); status 1 marks a
 * subject that can no longer be opened.
 */
public class Subject {
    public int status;
    private String subjectId;
    private String subjectName;
    private String subjectDesc;
    private String subjectImg;
    private int type;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectDesc() {
        return subjectDesc;
    }

    public String getSubjectImg() {
        return subjectImg;
    }

    public int getType() {
        return type;
    }
}
