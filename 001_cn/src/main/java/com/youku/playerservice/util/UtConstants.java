package com.youku.playerservice.util;

public class UtConstants {
    public static final String PAGE_NAME = "page_playpage";
}
