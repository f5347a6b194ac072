package cn.ixtanix.user.star.bean;

import cn.ixtanix.user.star.club.bean.ArtistVipBean;
import cn.ixtanix.user.star.club.item.member.MemberBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What a star page shows: the artist, its club card, group members and tour. */
public class StarInfo implements Serializable {
    public ArtistVO artistVO;
    public ArtistVipBean artistVip;
    public ArrayList<MemberBean> groupArtist;
    public Config config;
    public TourVO tourVO;

    public static class Config implements Serializable {
        public boolean hidPaidVipContent;
    }

    public List<String> getDynamic() {
        return tourVO == null ? null : tourVO.dynamic;
    }

    public List<Banner> getBanner() {
        return tourVO == null ? null : tourVO.banner;
    }
}
