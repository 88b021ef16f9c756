// Stand-in for a callback interface of the GravityEngine analytics SDK: told the distinct id.
package cn.gravity.android;

public interface DistinctIdCallback {
    void onComplete(String distinctId, String source);
}
