package cn.ixtanix.mine.userprofile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field type added here must also be serializable, including the List
 * implementation held in talkUserImg.
 */
public class UserData implements Serializable {
    /** type of a consumer (common user) account; the profile page asks for type 1 when none is given. */
    public static final int TYPE_COMMON = 1;
    public long bid;
    public String birthday;
    public String bname;
    public String city;
    public String commonInfo;
    public long fansNum;
    public int favoriteFlag;
    public long focusNum;
    public String headBgImg;
    public String headImg;
    public double lat;
    public double lng;
    public boolean mySelf;
    /** Set by the profile page: a business (non-consumer) account. */
    public boolean buser;
    public String nickname;
    public String nicknameStatus;
    public int projectCount;
    public int sex;
    public String summary;
    public String talkId;
    public String talkInfo;
    public List<String> talkUserImg;
    public int type;
    public long userId;
    public boolean vaccount;
    public String tags;

    public String getTags() {
        return tags;
    }
}
