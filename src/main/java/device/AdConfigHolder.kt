package device

import android.annotation.SuppressLint
import android.provider.Settings
import com.obvavo.ads.component.ObvavoAdApplication
import java.util.UUID

/** The device id and the user id sent with requests to the maker's backend. */
class AdConfigHolder {
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String =
        Settings.Secure.getString(ObvavoAdApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** A random id made on first use and kept in the app's preferences. */
    fun getUserId(): String {
        val prefs = ObvavoAdApplication.instance.getSharedPreferences("device_ids", 0)
        return prefs.getString("userId", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("userId", it).apply()
        }
    }

    companion object {
        private val instance = AdConfigHolder()

        @JvmStatic
        fun getInstance(): AdConfigHolder = instance
    }
}
