package tb;

/**
 * The query of one play-info request.
 */
public class VideoRequestParams {
    public String vid;
    public String ccode;
    public String clientIp;
    public String clientTs;
    public String utid;
    public int requestType;
    public String videoSource;
}
