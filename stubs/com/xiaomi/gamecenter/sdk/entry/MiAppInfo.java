// Stand-in for the store's game-center SDK: the app description handed to its init. The app names
// no app id or key, so it carries nothing.
package com.xiaomi.gamecenter.sdk.entry;

public final class MiAppInfo {
}
