// Stand-in for the Cocos engine's repackaged okhttp3 CookieJar.
package org.cocos2dx.okhttp3;

import java.util.List;

public interface CookieJar {
    void saveFromResponse(HttpUrl url, List cookies);

    List loadForRequest(HttpUrl url);
}
