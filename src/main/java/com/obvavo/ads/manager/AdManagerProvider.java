package com.obvavo.ads.manager;

/** The ad manager provider's shared object; reading it only loads the class. */
public final class AdManagerProvider {
    public static final AdManagerProvider instance = new AdManagerProvider();
}
