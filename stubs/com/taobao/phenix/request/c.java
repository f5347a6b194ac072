package com.taobao.phenix.request;

/**
 * Stand-in for the Phenix image library's short-named scheme helper (outside code): the one member
 * the app calls, which turns a drawable resource id into the resource URL that image loads take.
 */
public class c {

    public static String a(int resId) {
        return "res://" + resId;
    }
}
