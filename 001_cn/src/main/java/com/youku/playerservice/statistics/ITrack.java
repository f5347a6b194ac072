/*
 * Deprecated interface with one accessor returning a PlayTimeTrack.
 */
package com.youku.playerservice.statistics;

@Deprecated
public interface ITrack
{
  @Deprecated
  PlayTimeTrack getPlayTimeTrack();
}
