/*
 * AdTask is a Runnable that picks one action by id and casts its three untyped slots to the types
 * that action needs. Ids 0 to 3 call MiUserCenter methods on the wrapper's primary with the
 * activity and a callback. Id 4 looks up an emoji font config and starts loading it on the given
 * executor, and id 5 calls MiCommplatform.b. Every other id starts a coroutine on an AdRepository.
 * The caller must pair each id with matching arguments, or the casts throw ClassCastException when
 * run() executes.
 */
package ads.scheduler

import android.app.Activity
import android.content.Context
import androidx.emoji2.text.EmojiFontLoadCallback
import androidx.emoji2.text.EmojiFontLoader
import app.ads2.AdRepository
import app.gamecallback.LoginResultHandler
import ads.task.AgreementAuthCallback
import com.obvavo.cocosplayer.component.GameV2Activity
import com.obvavo.xiaomiAdapter.usercenter.MiUserCenter
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo
import util.JsonUtil
import kotlinx.coroutines.launch
import oaid.callback.EmojiListener
import oaid.provider2.EmojiHolder
import storage.image.ChannelEvent
import java.util.concurrent.ThreadPoolExecutor

/**
 * The meaning of receiver, primaryArg and secondaryArg depends only on id, and nothing is checked
 * before the casts in run().
 */
class AdTask(val receiver: Any?, val primaryArg: Any?, val secondaryArg: Any?, val id: Int) :
    Runnable {
    override fun run() {
        when (id) {
            // The login handler is wrapped in AgreementAuthCallback together with the wrapper and
            // activity, so the user-info result is routed through that wrapper rather than handed
            // straight to the handler.
            0 -> {
                val wrapper = receiver as ResourceWrapper
                val callback = secondaryArg as LoginResultHandler
                val activity = primaryArg as GameV2Activity
                (wrapper.primary as MiUserCenter).getUserInfo(
                    activity,
                    AgreementAuthCallback(
                        wrapper,
                        activity,
                        callback
                    )
                )
            }
            // Unlike ids 0 and 3, the handler is passed to doGetVerifiedInfo directly without
            // being wrapped.
            1 -> {
                val callback = secondaryArg as LoginResultHandler
                val wrapper = receiver as ResourceWrapper
                (wrapper.primary as MiUserCenter).doGetVerifiedInfo(primaryArg as GameV2Activity, callback)
            }
            // Here secondaryArg must be a UserCenterCallback rather than a LoginResultHandler, and
            // the same callback goes to both MiLoginHandler and a ChannelEvent built with code 2.
            2 -> {
                val callback = secondaryArg as UserCenterCallback
                val wrapper = receiver as ResourceWrapper
                val activity = primaryArg as GameV2Activity
                (wrapper.primary as MiUserCenter).login(
                    activity,
                    MiLoginHandler(wrapper, activity, callback),
                    ChannelEvent(2, callback, activity)
                )
            }
            // Same wrapping as id 0, but it requests the user signature.
            3 -> {
                val callback = secondaryArg as LoginResultHandler
                val wrapper = receiver as ResourceWrapper
                val activity = primaryArg as GameV2Activity
                (wrapper.primary as MiUserCenter).getUserSignature(
                    activity,
                    AgreementAuthCallback(
                        wrapper,
                        activity,
                        callback
                    )
                )
            }
            // The EmojiListener supplies the context, the holder receives any failure, and the
            // executor runs the load.
            4 -> {
                val worker = receiver as EmojiListener
                val holder = primaryArg as EmojiHolder
                val executor = secondaryArg as ThreadPoolExecutor

                try {
                    // A null config becomes an exception so the catch below reports it to the
                    // holder like any other failure.
                    val config = JsonUtil.createFontConfig(worker.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.loader
                    // The executor is set on the loader before loader.load is called below, so it
                    // is already in place when that call runs.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    // From here on, the outcome reaches the holder through EmojiFontLoadCallback,
                    // and the catch only covers errors thrown before or during this call.
                    loader.load(EmojiFontLoadCallback(holder, executor))
                } catch (t: Throwable) {
                    holder.onFailure(t)
                    executor.shutdown()
                }
            }
            5 -> {
                val helper = receiver as MiCommplatform
                val bundle = primaryArg as MiAppInfo
                // Id 5 passes the platform object, context and app info to the static
                // MiCommplatform.b.
                MiCommplatform.b(helper, secondaryArg as Context, bundle)
            }
            else -> {
                val adRepository = receiver as AdRepository
                val activity = primaryArg as Activity
                adRepository.launch {
                    adRepository.signatureCoroutine(activity, secondaryArg as List<String>)
                }
            }
        }
    }
}
