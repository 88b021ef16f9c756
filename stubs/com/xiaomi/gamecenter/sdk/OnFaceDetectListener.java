// Stand-in for the store's game-center SDK: the listener of its real-name face check.
package com.xiaomi.gamecenter.sdk;

public interface OnFaceDetectListener {
}
