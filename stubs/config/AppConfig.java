// Stand-in for the Alipay SDK's dynamic config (an internal class under another name): whether the
// pay-entrance timeout answer is enabled.
package config;

public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public boolean enabled;

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
