/*
 * Sets up upload state for user data. The constructor fixes the upload URL and builds a
 * VivoReporter from AdConfigManager's startup time. It also makes sure "vivo_uuid" in the
 * "obvavoConf" store is not empty, generating a random UUID only when the stored value has length
 * zero, so later instances keep the first id. Coroutine scope calls are delegated to a MainScope,
 * so coroutines launched here run on the main dispatcher.
 */
package ads.scheduler;

import java.text.SimpleDateFormat;
import java.util.UUID;

import com.obvavo.ads.manager.AdConfigManager;
import com.obvavo.ads.manager.AdManagerProvider;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import storage.image.ClockUtil;
import storage.image.ConfigStore;
import common.CoroutineHelper;

// Holds the upload state and makes sure a vivo UUID is stored
public final class UserDataUploader implements CoroutineScope {

    public static final Object startupValue;

    public final String uploadUrl;
    public final VivoReporter uploadTask;
    public int attempts = 0;
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();


    static {
        // Built lazily through the factory singleton when the class is first initialised.
        startupValue = CoroutineHelper.lazy(UserDataUploaderFactory.INSTANCE);
    }

    public UserDataUploader() {
        uploadUrl = "https://gway.studio.example/mini/vivo/upload_user_data_V3";
        Object manager = AdManagerProvider.instance;
        long startupTime = AdConfigManager.getInstance().getStartupTime();
        uploadTask = new VivoReporter(this, startupTime);
        ConfigStore obvavoConf;
        int updated;

        SimpleDateFormat fmt = ClockUtil.dateFormat;
        obvavoConf = ConfigStore.get("obvavoConf");
        // A stored id of any non-zero length is kept, so a new UUID is written at most once per
        // cleared store.
        if (obvavoConf.getString("vivo_uuid").length() == 0) {
            updated = 1;
        } else {
            updated = 0;
        }
        if (updated != 0) {
            String newId = UUID.randomUUID().toString();
            ConfigStore.get("obvavoConf").putString("vivo_uuid", newId);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Delegates to the MainScope created at construction.
        return scope.getCoroutineContext();
    }
}
