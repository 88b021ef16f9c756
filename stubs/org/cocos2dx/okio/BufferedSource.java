// Stand-in for the Cocos engine's repackaged okio BufferedSource.
package org.cocos2dx.okio;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BufferedSource extends Source {
    public BufferedSource(InputStream in) {
        super(in);
    }

    /** Skips byteCount bytes; EOFException when the stream ends first. */
    public void skip(long byteCount) throws IOException {
        while (byteCount > 0) {
            long skipped = in.skip(byteCount);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            byteCount -= skipped;
        }
    }
}
