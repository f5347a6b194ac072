/*
 * Reports player capability through one boolean check and two status strings.
 */
package com.youku.middlewareservice.provider.youku.player;

public interface PlayerSupportManagerProvider {
    String getSupportFvvStatus();

    String getSupportHbrStatus();

    boolean supportHbr();
}
