// Stand-in for the Cocos engine's repackaged okio entry points: sinks and sources over files.
package org.cocos2dx.okio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class Okio {
    private Okio() {
    }

    public static Sink sink(File file) throws FileNotFoundException {
        return new Sink(new FileOutputStream(file));
    }

    public static Sink appendingSink(File file) throws FileNotFoundException {
        return new Sink(new FileOutputStream(file, true));
    }

    public static Source source(File file) throws FileNotFoundException {
        return new Source(new FileInputStream(file));
    }
}
