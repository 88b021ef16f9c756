/*
 * Each call returns a fresh random UUID as a 36-character string.
 */
package common;

import java.util.UUID;

/**
 * Random identifiers for records.
 */
public final class UuidUtil {

    private UuidUtil() {
    }

    public static String uuid() {
        return UUID.randomUUID().toString();
    }
}
