// Stand-in for the Cocos engine's JavaScript bridge: there is no game script here, so every string
// the app asks the engine to evaluate is kept in order and printed.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Cocos2dxJavascriptJavaBridge {
    /** Every script sent to the game, oldest first. */
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static void evalString(String script) {
        sent.add(script);
        System.out.println("to game: " + script);
    }
}
