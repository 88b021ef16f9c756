package app.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Process;
import android.view.LayoutInflater;

import app.support.ContentCallback;

/** The app's dialogs and the way out of the game. */
public final class AppDialogs {
    private AppDialogs() {
    }

    /** Shows a dialog with the given layout; the returned holder's value is the AlertDialog. */
    public static ContentCallback showDialog(Activity activity, int layoutId) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(LayoutInflater.from(activity).inflate(layoutId, null))
                .setCancelable(false)
                .create();
        dialog.show();
        ContentCallback holder = new ContentCallback();
        holder.value = dialog;
        return holder;
    }

    /** Closes every task of the app and ends its process. */
    public static void exitGame(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.finishAndRemoveTask();
        }
        Process.killProcess(Process.myPid());
    }
}
