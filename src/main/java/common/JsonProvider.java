package common;

/** The payment SDK's JSON provider; AppHelper keeps the one it is given. */
public final class JsonProvider {
}
