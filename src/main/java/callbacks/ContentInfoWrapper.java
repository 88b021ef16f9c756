package callbacks;

/** A value handed to the game's ad callbacks: a callback name (String) or a video state (Integer). */
public final class ContentInfoWrapper {
    public final Object value;

    public ContentInfoWrapper(Object value) {
        this.value = value;
    }
}
