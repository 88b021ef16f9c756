// Stand-in for a callback interface of the GravityEngine analytics SDK: the result of a dry-run
// postback.
package cn.gravity.android;

public interface SendDryRunResultCallback {
    void onSuccess();

    void onFailed(String message);
}
