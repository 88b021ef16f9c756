package network;

import com.obvavo.core.net.Result;

// Outcome of a backend request: the parsed response, or the error message.
public interface ResultCallback {
    void onSuccess(Result result);

    void onFailed(String error);
}
