package com.youku.arch.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Reads a JSON config file of the app (android.resource://package/raw/name, or any uri the
 * content resolver opens) into its bean; null when the file is missing or unreadable.
 */
public class ConfigParser<T> {

    private static final String TAG = "OneArch.ConfigParser";

    public T parse(Context context, Uri uri, Class<T> clazz) {
        String json = read(context, uri);
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot parse " + uri + ": " + e);
            return null;
        }
    }

    public static String read(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = open(context, uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, "no config " + uri);
            return null;
        }
    }

    private static InputStream open(Context context, Uri uri) throws Exception {
        List<String> segments = uri.getPathSegments();
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme()) && segments.size() == 2) {
            int id = context.getResources().getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
            return id == 0 ? null : context.getResources().openRawResource(id);
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
