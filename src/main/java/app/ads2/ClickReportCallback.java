/*
 * Receives the network outcome of a click report and forwards a one-line status to
 * AdReporter.reportLoad, keyed by the tag and ad unit id given at construction.
 */
package app.ads2;

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.core.net.Result;

import java.util.Objects;

import network.ResultCallback;

public final class ClickReportCallback implements ResultCallback {
    public final AdReporter owner;
    public final String tag;
    public final String adUnitId;

    public ClickReportCallback(AdReporter adReporter, String tag, String adUnitId) {
        this.owner = adReporter;
        this.tag = tag;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onSuccess(Result networkRsp) {
        // networkRsp must be a ObvavoAdNetworkConf, otherwise the cast throws before anything is
        // reported.
        ObvavoAdNetworkConf conf = (ObvavoAdNetworkConf) networkRsp;
        if (conf.getCode() != 0 || conf.getData() == null) {
            // 返回值未被使用
            Objects.toString(conf);
        }
        // The success status is sent whatever the response's code and data are.
        AdReporter.reportLoad(this.tag, this.adUnitId, "click:success");
    }

    @Override
    public final void onFailed(String error) {
        // A null error yields just the prefix; for example, "timeout" gives
        // "click:failed:timeout".
        String message = error != null ? "click:failed:".concat(error) : "click:failed:";
        AdReporter.reportLoad(this.tag, this.adUnitId, message);
    }
}
