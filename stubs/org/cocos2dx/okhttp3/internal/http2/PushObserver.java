// Stand-in for the Cocos engine's repackaged okhttp3 HTTP/2 server-push observer.
package org.cocos2dx.okhttp3.internal.http2;

import java.io.IOException;
import java.util.List;

import org.cocos2dx.okio.BufferedSource;

public interface PushObserver {
    boolean onRequest(int streamId, List requestHeaders);

    boolean onHeaders(int streamId, List responseHeaders, boolean last);

    boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException;

    void onReset(int streamId, ErrorCode errorCode);
}
