/*
 * Bridges the callback-style ad configuration request to a suspended coroutine. The response
 * resumes the captured CancellableContinuation with the ObvavoAdNetworkConf on success, or with a
 * wrapped RuntimeException otherwise. Each outcome is also reported through AdReporter.reportLoad
 * under the tag.
 */
package app.ads2;

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.core.net.Result;

import app.oaid.OaidHelper2;
import kotlinx.coroutines.CancellableContinuation;
import network.ResultCallback;

public final class LoadConfigCallback implements ResultCallback {
    public final CancellableContinuation continuation;
    public final AdReporter owner;
    public final String tag;

    public LoadConfigCallback(CancellableContinuation cancellableContinuationImpl, AdReporter adReporter, String tag) {
        this.continuation = cancellableContinuationImpl;
        this.owner = adReporter;
        this.tag = tag;
    }

    @Override
    public final void onSuccess(Result networkRsp) {
        ObvavoAdNetworkConf response = (ObvavoAdNetworkConf) networkRsp;
        CancellableContinuation cancellableContinuationImpl = this.continuation;
        // Only code 0 with non-null data counts as success; for example, code 3 with message "bad"
        // fails with "errorCode = 3 errorMsg = bad".
        if (response.getCode() == 0 && response.getData() != null) {
            OaidHelper2.resumeIfActive(cancellableContinuationImpl, response);
        } else {
            Integer code = response.getCode();
            Object msg = response.getMsg();
            String message = "errorCode = " + code + " errorMsg = " + msg;
            cancellableContinuationImpl.resumeWith(OaidHelper2.wrapException(new RuntimeException(message)));
        }
        // "requestAdConf:success" is sent even when the response was turned into an error above,
        // because reaching onSuccess means the request itself completed.
        AdReporter.reportLoad("", this.tag, "requestAdConf:success");
    }

    @Override
    public final void onFailed(String error) {
        // A null error gives just the prefix, and the RuntimeException below then carries a null
        // message.
        String message = error != null ? "requestAdConf:failed:".concat(error) : "requestAdConf:failed:";
        AdReporter.reportLoad("", this.tag, message);
        Exception exception = new RuntimeException(error);
        this.continuation.resumeWith(OaidHelper2.wrapException(exception));
    }
}
