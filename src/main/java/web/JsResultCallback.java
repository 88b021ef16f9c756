package web;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Receives the value of a script sent into the page.
 */
public final class JsResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
        Log.d("robin", "postMessage result: " + value);
    }
}
