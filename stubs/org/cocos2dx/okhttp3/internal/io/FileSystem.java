// Stand-in for the Cocos engine's repackaged okhttp3 file system interface.
package org.cocos2dx.okhttp3.internal.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.cocos2dx.okio.Sink;
import org.cocos2dx.okio.Source;

/**
 * Unlike okhttp3's FileSystem, this stub declares no SYSTEM instance.
 */
public interface FileSystem {
    Source source(File file) throws FileNotFoundException;

    Sink sink(File file) throws FileNotFoundException;

    Sink appendingSink(File file) throws FileNotFoundException;

    void delete(File file) throws IOException;

    boolean exists(File file);

    void rename(File from, File to) throws IOException;

    void deleteContents(File directory) throws IOException;

    long size(File file);
}
