// Stand-in for an Alipay SDK internal class under another name: the result string of a pay that
// did not start (the SDK's "not started" code).
package preload;

public final class ResultFactory {
    private ResultFactory() {
    }

    public static String create() {
        return "resultStatus={6001};memo={};result={}";
    }
}
