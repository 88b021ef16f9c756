/*
 * Runnable that reports a reward-video outcome to the game through the activity. It first sends a
 * "video" event carrying the boolean, then a "rewardVideoCallback" event with 1 when rewarded and
 * 0 otherwise.
 */
package app.gamecallback;

import app.ui.GameBridge;

import app.event.GameEvent;

import com.obvavo.cocosplayer.component.GameV2Activity;

public final class RewardVideoTask
implements Runnable {
    public final GameV2Activity activity;

    public final boolean rewarded;

    public RewardVideoTask(GameV2Activity activity, boolean rewarded) {
        this.activity = activity;
        this.rewarded = rewarded;
    }

    @Override
    public final void run() {
        GameBridge gameBridge = this.activity;
        // Converting to 1 or 0 lets one value feed both events: != 0 restores the boolean, and the
        // int goes out as the code.
        int rewardFlag = this.rewarded ? 1 : 0;
        // the result is reported both as an ad event and as the reward callback
        gameBridge.dispatchEvent(new GameEvent(rewardFlag != 0, "video"));
        gameBridge.dispatchEvent(new GameEvent("rewardVideoCallback", rewardFlag, "video"));
    }
}
