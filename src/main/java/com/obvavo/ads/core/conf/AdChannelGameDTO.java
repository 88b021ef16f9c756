package com.obvavo.ads.core.conf;

import java.io.Serializable;

// One ad channel of the ad-space config: the placement id, its ad type and style, and its weight.
public class AdChannelGameDTO implements Serializable {
    private String id;
    private String adType;
    private String adStyle;
    private int weight;

    public String getId() {
        return id;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public int getWeight() {
        return weight;
    }
}
