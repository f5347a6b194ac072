package com.youku.playerservice.data;

/**
 * Extra values a play request carries.
 */
public class PlayExtras {
}
