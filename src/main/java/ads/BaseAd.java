/*
 * Base for every ad type. Each command goes to the delegate as an argument array whose first
 * element names the operation, and show options are kept in an AdError's map. Options set through
 * setContainer, or the activity that FullScreenAd stores, must be in place before show, which
 * sends that map together with a dispatcher for listener events.
 */
package ads;

import android.view.ViewGroup;

import core.ContentInfoWrapper;

import java.util.HashMap;
import java.util.function.Function;

public abstract class BaseAd {
    public final AdError state = new AdError(1);
    public final ContentInfoWrapper proxy;

    public BaseAd(ContentInfoWrapper proxy) {
        this.proxy = proxy;
    }

    public final void destroy() {
        Object[] args = {"destroy"};
        this.proxy.invoke(args);
    }

    public final boolean isContainerRequired() {
        Object[] args = {"isContainerRequiredForShow"};
        // Unlike the other calls, this one applies the delegate directly as a Function and needs
        // it to return a Boolean; a null or other result throws.
        return ((Boolean) ((Function) this.proxy.delegate).apply(args)).booleanValue();
    }

    public final void setContainer(ViewGroup viewGroup) {
        this.state.zone.put("container", viewGroup);
    }

    public final void setMute() {
        Object[] args = {"setMute", Boolean.TRUE};
        this.proxy.invoke(args);
    }

    public final void show(FullScreenListener fullScreenListener) {
        // The options map itself is passed, and dispatcher type 0 routes the returned events to
        // the FullScreenListener.
        Object[] args = {"show", (HashMap) this.state.zone.values, new CallbackDispatcher(fullScreenListener, 0)};
        this.proxy.invoke(args);
    }
}
