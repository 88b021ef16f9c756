// Stand-in for the Cocos engine's repackaged okhttp3 HTTP/2 error code.
package org.cocos2dx.okhttp3.internal.http2;

public enum ErrorCode {
    NO_ERROR, PROTOCOL_ERROR, CANCEL
}
