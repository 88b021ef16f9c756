package com.obvavo.ads.manager;

/** The ad stack's shared holder object; reading it only loads the class. */
public final class AdsManager {
    public static final AdsManager instance = new AdsManager();
}
