package com.youku.oneplayer.api;

/**
 * A capability that a player context offers its plugins by name.
 */
public interface IPlayerService {
}
