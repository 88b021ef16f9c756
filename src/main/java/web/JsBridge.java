package web;

import android.webkit.WebView;

/**
 * A page's JavaScript bridge: the WebView that messages are sent into.
 */
public class JsBridge {
    public WebView webView;
}
