package org.cocos2dx.okhttp3.internal.http2;

/**
 * Stand-in for an engine-repackaged okhttp internal under an R8 name that no library serves, with
 * the members its caller uses: two int cursors and a state table.
 */
public final class v_2 {
    public int a;
    public int b;
    public Object c;
    public final int kind;

    public v_2(int kind) {
        this.kind = kind;
    }
}
