package parsing

import com.google.gson.Gson
import com.obvavo.ads.core.conf.AdChannelGameDTO

/** Reads one ad channel from its JSON in the config. */
object ChannelParser {
    /** The channel, or null when the text is missing, not a channel or has no placement id. */
    @JvmStatic
    fun parse(json: String?): AdChannelGameDTO? {
        if (json.isNullOrEmpty()) return null
        return runCatching { Gson().fromJson(json, AdChannelGameDTO::class.java) }.getOrNull()
            ?.takeIf { !it.id.isNullOrEmpty() }
    }
}
