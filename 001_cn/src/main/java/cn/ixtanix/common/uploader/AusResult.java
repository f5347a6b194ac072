package cn.ixtanix.common.uploader;

/**
 * Where one uploaded file was stored: its url is "https://" + bucket + "." + the endpoint's host
 * + "/" + objectKey.
 */
public class AusResult {
    public String ossBucketName;
    public String ossEndpoint;
    public String ossObjectKey;
}
