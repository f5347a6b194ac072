// Stand-in for the UC web view SDK's marker of its public API (com.uc.webview.export.annotations).
package com.uc.webview.export.annotations;

public @interface Api {
}
