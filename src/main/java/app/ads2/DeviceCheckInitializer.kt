package app.ads2

/**
 * Runs the device security check once, for DeviceSecurityCheck.cachedResult.
 */
class DeviceCheckInitializer : () -> Boolean {
    override fun invoke(): Boolean = DeviceSecurityCheck.passesDeviceChecks()

    companion object {
        @JvmField
        val instance = DeviceCheckInitializer()
    }
}
