// Stand-in for an internal class of the GravityEngine analytics SDK (an R8 name): the state of its
// NTP clock sync: the servers to ask (c), the corrected wall time (a) and the elapsedRealtime it
// was taken at (b).
package cn.gravity.android.utils;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public final List<String> c = new ArrayList<>();
    public long a;
    public long b;
}
