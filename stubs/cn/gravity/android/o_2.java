// Stand-in for an internal interface of the GravityEngine analytics SDK (an R8 name): a task the SDK
// runs on one of its instances.
package cn.gravity.android;

public interface o_2 {
    void f(GravityEngineSDK sdk);
}
