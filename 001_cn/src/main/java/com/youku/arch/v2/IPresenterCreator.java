package com.youku.arch.v2;

import android.view.View;

import com.youku.arch.view.IService;

import java.util.Map;

/**
 * Makes an item's presenter (with its model and view) in place of reflection; null leaves it to
 * reflection.
 */
public interface IPresenterCreator {

    Object createPresenter(String type, String presenterClassName, String modelClassName, String viewClassName,
                           View view, IService service, Map<String, Object> extra);
}
