package org.cocos2dx.okhttp3;

/**
 * Stand-in for the Cocos engine's repackaged okhttp3 connection pool. The engine's network code
 * is not here, so the pool holds no connections: cleanup has nothing to wait for (-1).
 */
public final class ConnectionPool {
    public long cleanup(long now) {
        return -1L;
    }
}
