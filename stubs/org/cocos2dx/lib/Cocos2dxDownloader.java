// Stand-in for the Cocos engine's downloader: its native side is not here, so a finished task is
// printed.
package org.cocos2dx.lib;

public class Cocos2dxDownloader {
    private int id;

    /** The downloader's id (the engine's compiled accessor). */
    public static int b(Cocos2dxDownloader downloader) {
        return downloader.id;
    }

    public void nativeOnFinish(int id, int taskId, int errorCode, String errorStr, byte[] data) {
        System.out.println("Cocos2dxDownloader " + id + " task " + taskId + " finished: " + errorCode + " " + errorStr);
    }
}
