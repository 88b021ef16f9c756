/*
 * Reports interstitial ad outcomes to the game through the activity, which serves as the
 * GameBridge. onLoaded dispatches an "inters" event flagged true, then GameEvent.forAdResult(1).
 * onFailed dispatches the same pair with false and -1. The kind 0 branch and every other kind run
 * identical steps, so kind has no effect on what is sent. show does nothing.
 */
package app.gamecallback;

import app.ads2.AdEventListener;
import app.ads2.AdLifecycleListener;

import app.ui.GameBridge;

import app.event.GameEvent;

import com.obvavo.cocosplayer.component.GameV2Activity;

public final class InterstitialAdHandler implements AdLifecycleListener, AdEventListener {
    /**
     * Only selects a switch branch; every value leads to the same events.
     */
    public final int kind;

    public final GameV2Activity activity;

    public InterstitialAdHandler(GameV2Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        switch (this.kind) {
            case 0 : {
                GameEvent gameEvent = new GameEvent(true, "inters");
                // GameV2Activity is assignable to GameBridge, so events go straight to the
                // activity.
                GameBridge gameBridge = this.activity;
                gameBridge.dispatchEvent(gameEvent);
                // The numeric result is sent second, after the "inters" event, so the game sees
                // both for one load.
                gameEvent = GameEvent.forAdResult(1);
                gameBridge.dispatchEvent(gameEvent);
                return;
            }
        }
        GameEvent gameEvent = new GameEvent(true, "inters");
        GameBridge gameBridge = this.activity;
        gameBridge.dispatchEvent(gameEvent);
        gameEvent = GameEvent.forAdResult(1);
        gameBridge.dispatchEvent(gameEvent);
    }

    @Override
    public void onFailed() {
        switch (this.kind) {
            case 0 : {
                GameEvent gameEvent = new GameEvent(false, "inters");
                GameBridge gameBridge = this.activity;
                gameBridge.dispatchEvent(gameEvent);
                gameEvent = GameEvent.forAdResult(-1);
                gameBridge.dispatchEvent(gameEvent);
                return;
            }
        }
        GameEvent gameEvent = new GameEvent(false, "inters");
        GameBridge gameBridge = this.activity;
        gameBridge.dispatchEvent(gameEvent);
        gameEvent = GameEvent.forAdResult(-1);
        gameBridge.dispatchEvent(gameEvent);
    }

    /**
     * Empty, so showing an interstitial dispatches no event.
     */
    @Override
    public void show() {
    }
}
