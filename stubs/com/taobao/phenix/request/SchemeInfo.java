package com.taobao.phenix.request;

/**
 * Stand-in for the Phenix image library's scheme helper (outside code): the one member the app
 * calls, which turns a local file's absolute path into the file URL that image loads take.
 */
public class SchemeInfo {

    public static String wrapFile(String absolutePath) {
        return "file://" + absolutePath;
    }
}
