package storage.image;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Times of the install kept in the app's store: the first-install time that init stores. */
public final class ClockUtil {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** The first-install time ("f_i_t_k"), or now when it is not stored yet. */
    public static long getStartTime() {
        return ConfigStore.get("obvavoConf").getLong("f_i_t_k", System.currentTimeMillis());
    }

    /** Counts one more reward video watched and gives the new count. */
    public static int count() {
        ConfigStore store = ConfigStore.get("obvavoConf");
        int count = store.getInt(0, "v_v_c") + 1;
        store.putInt(count, "v_v_c");
        return count;
    }
}
