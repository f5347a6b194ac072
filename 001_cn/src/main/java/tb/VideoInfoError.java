package tb;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Why getting a video's play info failed: the error and UPS codes, a message, the request's stats.
 */
public class VideoInfoError {
    private final SdkVideoInfo videoInfo;
    private int errorCode;
    private int upsCode;
    private String errorMsg;
    private String note;
    private UpsStat upsStat;

    public VideoInfoError(SdkVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public SdkVideoInfo getVideoInfo() { return videoInfo; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getUpsCode() { return upsCode; }
    public void setUpsCode(int upsCode) { this.upsCode = upsCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public UpsStat getUpsStat() { return upsStat; }
    public void setUpsStat(UpsStat upsStat) { this.upsStat = upsStat; }
}
