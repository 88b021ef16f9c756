package app.ui;

import android.app.Activity;

/**
 * The screen that hosts the game (GameV2Activity extends it). Callers hand it on as the Activity
 * that shows toasts, asks for permissions and opens files.
 */
public abstract class GameBridge extends Activity {
}
