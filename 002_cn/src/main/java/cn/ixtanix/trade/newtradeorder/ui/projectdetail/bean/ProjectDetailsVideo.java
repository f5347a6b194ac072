/*
 * Holds one video's cover URL, video URL and duration as Gson reads them. There are only getters,
 * so the values come from deserialization and no setter here changes them later.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import com.google.gson.annotations.SerializedName;

public class ProjectDetailsVideo {

    /**
     * video_cover : 封面url
     * video_url : 视频url
     * seconds : 视频时长秒
     */

    @SerializedName("video_cover")
    private String videoCover;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * Duration in seconds, taken from the key seconds and stored as a long; it stays 0 when the
     * key is missing.
     */
    @SerializedName("seconds")
    private long videoDuration;

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    @Override
    public String toString() {
        return "ProjectDetailsVideo{" +
                "videoCover='" + videoCover + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoDuration=" + videoDuration +
                '}';
    }
}
