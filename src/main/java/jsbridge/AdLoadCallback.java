package jsbridge;

/** Names the game's cc.AdManager callback to run. */
public final class AdLoadCallback {
    public final String name;

    public AdLoadCallback(String name) {
        this.name = name;
    }
}
