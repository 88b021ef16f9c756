/*
 * Holds lookup tables that turn AdType and AdEvent ordinal positions into small case numbers,
 * counting up from 1, so switch statements can branch on them. Every slot that is not set below
 * stays 0.
 */
package oaid.enummap;

import app.ads.AdEvent;
import app.ads.AdType;

public abstract class EnumSwitchMaps {
    /**
     * The array is sized by the number of AdType constants, so each index written below must be
     * smaller than that count.
     */
    public static final int[] $SwitchMap$app$ads$AdType = new int[AdType.values().length];
    /**
     * This table is assigned only in the static block, after the AdType table has been filled.
     */
    public static final int[] $SwitchMap$app$ads$AdEvent;

    static {
        // Each write sits in its own try block, so a NoSuchFieldError in one write does not stop
        // the remaining entries from being filled.
        try {
            $SwitchMap$app$ads$AdType[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdType[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdType[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdType[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order of this list, not the ordinals. Here index 8 gets case
            // 5 before index 4 gets case 6.
            $SwitchMap$app$ads$AdType[8] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdType[4] = 6;
        } catch (NoSuchFieldError e) {}
        // The highest index written below is 23, so AdEvent needs at least 24 constants for this
        // static block to complete.
        $SwitchMap$app$ads$AdEvent = new int[AdEvent.values().length];
        try {
            $SwitchMap$app$ads$AdEvent[8] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[22] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[11] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[12] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[13] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[18] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[17] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[23] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[14] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[15] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[6] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[7] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[9] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[10] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[21] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[16] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdEvent[20] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
