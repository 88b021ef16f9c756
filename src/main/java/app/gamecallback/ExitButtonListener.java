/*
 * Click listener that ignores the clicked view and passes the application-wide
 * ObvavoAdApplication.instance to AppDialogs.exitGame.
 */
package app.gamecallback;

import android.view.View;

import com.obvavo.ads.component.ObvavoAdApplication;

import app.dialog.AppDialogs;

public final class ExitButtonListener
implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppDialogs.exitGame(ObvavoAdApplication.instance);
    }
}
