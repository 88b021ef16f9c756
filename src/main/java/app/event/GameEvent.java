package app.event;

/**
 * A reply to the game. The game screen hands it to the engine, which runs
 * {@code ly.<callbackName>({"code":code,"data":data});} in the game's JavaScript (a null data
 * leaves the key out). One class for the names the files use: events.GameEvent ({@code of}),
 * E1.GameEvent ({@code create}) and jsbridge.GameEvent.
 */
public final class GameEvent {
    public final String callbackName;
    public final int code;
    public final Object data;

    public GameEvent(String callbackName, int code, String data) {
        this.callbackName = callbackName;
        this.code = code;
        this.data = data;
    }

    /** The outcome of an ad of the given type ("inters", "video"): 1 when it succeeded, else 0. */
    public GameEvent(boolean ok, String adType) {
        this("adCallback", ok ? 1 : 0, adType);
    }

    /** The result code of an interstitial: 1 after a load, -1 after a failure. */
    public static GameEvent forAdResult(int code) {
        return new GameEvent("adResultCallback", code, "");
    }

    /** A sign-in answer (login, or the token and ssoid): 1000 on success, -1000 on failure. */
    public static GameEvent forLogin(String data, boolean ok) {
        return new GameEvent("onLoginCallBack", ok ? 1000 : -1000, data);
    }

    /** A payment or purchase answer: 0 when paid, -1 otherwise. */
    public static GameEvent forResult(String data, boolean ok) {
        return new GameEvent("onPayCallBack", ok ? 0 : -1, data);
    }
}
