/*
 * Stores an on/off flag per AdType in an insertion-ordered map and answers lookups with enabled as
 * the default; a static, lazily built default state is shared by all instances.
 */
package app.ads2;

import java.util.LinkedHashMap;

import app.ads.AdType;
import kotlin.LazyKt;

public final class AdStateRegistry {
    public static final Object defaultState = LazyKt.lazy(StateInitializers.defaults);
    public final LinkedHashMap enabledStates = new LinkedHashMap();

    // ad types without a stored flag count as enabled
    public final boolean isEnabled(AdType adType) {
        Boolean bool;
        // A null type also returns true; e.g. with {A=false} stored, isEnabled(A) is false and
        // isEnabled(B) is true.
        if (adType == null || (bool = (Boolean) this.enabledStates.get(adType)) == null) {
            return true;
        }
        return bool.booleanValue();
    }
}
