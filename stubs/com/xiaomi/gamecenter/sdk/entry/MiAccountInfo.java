// Stand-in for the store's game-center SDK: the signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public final class MiAccountInfo {
    public final String uid;
    public final String sessionId;
    public final String nickName;

    public MiAccountInfo(String uid, String sessionId, String nickName) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nickName = nickName;
    }
}
