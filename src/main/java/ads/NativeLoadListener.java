/*
 * Receives the ads built from a successful load, or the failure's AdError.
 */
package ads;

import java.util.ArrayList;

public interface NativeLoadListener {
    void onFailure(AdError adError);

    void onLoaded(ArrayList<BaseAd> arrayList);
}
