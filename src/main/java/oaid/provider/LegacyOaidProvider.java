package oaid.provider;

import oaid.core.OaidSource;

/**
 * An OAID source that reads a vendor service through a bound connection (ASUS, Coolpad,
 * com.android.creator, MSA, Samsung, ZUI): connection is its OaidService, callback the reader
 * that is dropped when the service goes away.
 */
public abstract class LegacyOaidProvider extends OaidSource {
    public Object connection;
    public Object callback;
}
