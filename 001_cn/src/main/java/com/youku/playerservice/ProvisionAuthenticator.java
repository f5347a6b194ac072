package com.youku.playerservice;

/**
 * Whether this device's Widevine DRM is provisioned for the player. Nothing here provisions a
 * device, so it is not.
 */
public class ProvisionAuthenticator {
    public static boolean isProvisioned() {
        return false;
    }
}
