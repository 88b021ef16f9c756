// Stand-in for the Cocos engine's repackaged okio Sink: writes to a stream.
package org.cocos2dx.okio;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

public class Sink implements Closeable {
    final OutputStream out;

    Sink(OutputStream out) {
        this.out = out;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
