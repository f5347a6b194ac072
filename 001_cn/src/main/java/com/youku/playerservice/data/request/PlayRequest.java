package com.youku.playerservice.data.request;

/**
 * The parameters and proxy settings of a play-info request.
 */
public class PlayRequest {
}
