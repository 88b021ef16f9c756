// Stand-in for the Cocos engine's repackaged okhttp3 HttpUrl: a URL.
package org.cocos2dx.okhttp3;

public final class HttpUrl {
    public final String url;

    public HttpUrl(String url) {
        this.url = url;
    }
}
