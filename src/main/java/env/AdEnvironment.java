package env;

/** The ad code's shared environment; the adapters only make sure it exists. */
public final class AdEnvironment {
    public static final Object instance = new AdEnvironment();

    private AdEnvironment() {
    }
}
