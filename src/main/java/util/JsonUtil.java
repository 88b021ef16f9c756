/*
 * Serializes objects to JSON through one shared Gson. It also builds an emoji font loader from the
 * first system-installed content provider that answers the emoji font action. The font search
 * queries the providers, keeps only those from system apps, reads their signing certificates, and
 * packs the authority, package, query and certificates into a FontRequest for the loader.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiFontLoader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** JSON text of the app's data objects. */
public final class JsonUtil {
    /**
     * One Gson is reused by every toJson call.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** An emoji font config: its font loader. */
    public static final class FontConfig {
        public final EmojiFontLoader loader;

        FontConfig(EmojiFontLoader loader) {
            this.loader = loader;
        }
    }

    /**
     * The emoji font config of the system's emoji font provider (a system app answering
     * "androidx.content.action.LOAD_EMOJI_FONT"), or null when the device has none.
     */
    public static FontConfig createFontConfig(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo provider = resolveInfo.providerInfo;
            // Providers without application info, or not flagged as system apps, are passed over.
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            List<byte[]> certs = new ArrayList<>();
            try {
                // The provider's signing certificates become the FontRequest's single certificate
                // set; if the package cannot be found, it is skipped and the search moves on.
                Signature[] signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null) {
                    for (Signature signature : signatures) {
                        certs.add(signature.toByteArray());
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            FontRequest request = new FontRequest(provider.authority, provider.packageName,
                    "emojicompat-emoji-font", Collections.singletonList(certs));
            // The first provider that passes both checks wins, and later matches are never looked
            // at.
            return new FontConfig(new EmojiFontLoader(context, request, null));
        }
        return null;
    }
}
