package oaid.identifier;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The system id provider of Xiaomi phones, found by reflection; its fields stay null elsewhere.
 */
public final class IdentifierManager {

    public static Class<?> managerClass;
    public static Object managerInstance;
    public static Method getIdMethod;

    static {
        try {
            managerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            managerInstance = managerClass.newInstance();
            getIdMethod = managerClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            Log.e("IdentifierManager", "reflect exception!", e);
        }
    }

    private IdentifierManager() {
    }
}
