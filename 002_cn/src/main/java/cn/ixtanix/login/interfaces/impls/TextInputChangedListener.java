package cn.ixtanix.login.interfaces.impls;

import android.text.Editable;
import android.text.TextWatcher;

import cn.ixtanix.login.interfaces.TextChangedCallback;

/**
 * Hands the field's text to the callback after each change.
 */
public class TextInputChangedListener implements TextWatcher {
    private final TextChangedCallback mCallback;

    public TextInputChangedListener(TextChangedCallback callback) {
        mCallback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mCallback != null) {
            mCallback.onTextChanged(s.toString());
        }
    }
}
