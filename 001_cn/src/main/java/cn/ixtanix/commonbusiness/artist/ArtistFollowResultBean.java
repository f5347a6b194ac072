package cn.ixtanix.commonbusiness.artist;

/**
 * The message of ArtistConstants.EVENT_ARTIST_FOLLOW_STATUS: an artist and whether the user now
 * follows them (1) or not (0).
 */
public class ArtistFollowResultBean {
    public String artistId;
    public int followStatus;

    public ArtistFollowResultBean(String artistId, int followStatus) {
        this.artistId = artistId;
        this.followStatus = followStatus;
    }
}
