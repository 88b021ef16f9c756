/*
 * Lets an event escalate at most once per install, and only while less than windowMillis has
 * passed since the start time that ClockUtil reports. The event key is the inherited primary value
 * cast to String. Escalated keys live in the "escalated_events" string set of the "obvavoConf"
 * ConfigStore. isCancelled checks shouldEscalate first, so an event that is outside the window or
 * already recorded counts as cancelled. Only a cancellation reported by the base class records the
 * key. Every read-modify-write of the set runs under lock, so two gates cannot drop each other's
 * entries.
 */
package ads.scheduler;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;
import java.util.Set;

import app.compat.AppCompatHelper;
import storage.image.ClockUtil;
import storage.image.ConfigStore;

// Records each escalated event once, only while inside the time window
public final class EscalationLimiter extends AppCompatHelper {
    public final long windowMillis;
    public final Object lock = new Object();

    public EscalationLimiter(AdEventManager manager, String tag, long windowMillis) {
        super(manager, tag, 24, false);
        this.windowMillis = windowMillis;
    }

    @Override
    public final boolean isCancelled() {
        synchronized (lock) {
            // The base check is skipped here, so an expired or already-escalated event counts as
            // cancelled without calling super.
            if (!shouldEscalate()) return true;
            boolean cancelled = super.isCancelled();
            if (cancelled) {
                // The set is read, extended and written back whole, so the write below replaces
                // the stored set.
                Set<String> events = ConfigStore.get("obvavoConf")
                        .getStringSet("escalated_events", new LinkedHashSet<>());
                events.add((String) primary);
                ConfigStore config = ConfigStore.get("obvavoConf");
                if (!TextUtils.isEmpty("escalated_events")) {
                    Object instance = config.handle.value;
                    // Nothing is persisted when the store has no MMKV handle, and the event can
                    // then escalate again on a later call.
                    if (instance != null) {
                        MMKV mmkv = (MMKV) instance;
                        try {
                            mmkv.encode("escalated_events", events);
                        } catch (Throwable e) {
                            // storage failures are ignored
                        }
                    }
                }
            }
            return cancelled;
        }
    }

    /** Records this gate's event as escalated, once per install. */
    public final void markEscalated() {
        synchronized (lock) {
            Set<String> events = ConfigStore.get("obvavoConf").getStringSet("escalated_events", new LinkedHashSet<>());
            events.add((String) primary);
            // Unlike isCancelled, this goes through putStringSet rather than encoding on the MMKV
            // handle directly.
            ConfigStore.get("obvavoConf").putStringSet("escalated_events", events);
        }
    }

    public final boolean shouldEscalate() {
        // For example, with windowMillis 60000, an elapsed time of 59999 can still escalate, while
        // 60000 or more returns false at once without reading the store.
        long elapsed = System.currentTimeMillis() - ClockUtil.getStartTime();
        if (elapsed >= windowMillis) return false;
        Set<String> events = ConfigStore.get("obvavoConf")
                .getStringSet("escalated_events", new LinkedHashSet<>());
        return !events.contains((String) primary);
    }
}
