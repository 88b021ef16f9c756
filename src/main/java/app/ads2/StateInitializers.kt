package app.ads2

/** Makes the shared [AdStateRegistry] on first use. */
object StateInitializers {
    @JvmField
    val defaults: () -> AdStateRegistry = { AdStateRegistry() }
}
