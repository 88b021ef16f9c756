/*
 * Holds what an image save needs. When run as a permission callback, it passes the screen, URL and
 * save type back to the saver's loadAndSave.
 */
package storage.image;

import app.ui.GameBridge;

/**
 * Continues an image save once the storage permission has been granted.
 */
public final class PermissionCallback implements Runnable {
    public final GameBridge activity;
    public final ImageSaver saver;
    public final String url;
    public final int saveType;

    public PermissionCallback(GameBridge activity, ImageSaver saver, String url, int saveType) {
        this.activity = activity;
        this.saver = saver;
        this.url = url;
        this.saveType = saveType;
    }

    @Override
    public void run() {
        saver.loadAndSave(activity, url, saveType);
    }
}
