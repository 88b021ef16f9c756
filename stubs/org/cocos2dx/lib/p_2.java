// Stand-in for an internal class of the Cocos engine (an R8 name): a download task, its downloader
// (h) and its id (j).
package org.cocos2dx.lib;

public final class p_2 {
    public Cocos2dxDownloader h;
    public int j;
}
