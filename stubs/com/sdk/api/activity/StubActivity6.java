// Stand-in for the native SDK shell's stub activity: a placeholder that the shell hands its own screens to.
package com.sdk.api.activity;

public class StubActivity6 extends android.app.Activity {
}
