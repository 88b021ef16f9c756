package ads.scheduler;

import android.database.DataSetObservable;

/**
 * Which attribution reports are settled: bit 1 custom interstitial/native, bit 2 interstitial,
 * bit 4 delay report. Observers registered on the notifier hear of each change.
 */
public final class ReportFlags {
    private static final ReportFlags INSTANCE = new ReportFlags();

    public volatile int flags;
    public final DataSetObservable notifier = new DataSetObservable();

    public static ReportFlags getInstance() {
        return INSTANCE;
    }
}
