package app.ui;

import android.app.Activity;

import app.event.GameEvent;

/**
 * The screen that hosts the game (GameV2Activity extends it). Callers hand it on as the Activity
 * that shows toasts, asks for permissions and opens files, and send the game its replies through it.
 */
public abstract class GameBridge extends Activity {
    public abstract void dispatchEvent(GameEvent event);
}
