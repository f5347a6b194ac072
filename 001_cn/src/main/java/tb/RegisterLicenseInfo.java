package tb;

/**
 * The registration and licence numbers a player shows over a video.
 */
public class RegisterLicenseInfo {
}
