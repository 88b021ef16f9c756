// Stand-in for the Cocos engine's repackaged okio Source: reads a stream.
package org.cocos2dx.okio;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class Source implements Closeable {
    final InputStream in;

    Source(InputStream in) {
        this.in = in;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
