package com.google.zxing.datamatrix.encoder;

/**
 * zxing's HighLevelEncoder steps that the library keeps to its package.
 */
public final class HighLevelEncoderAccess {
    private HighLevelEncoderAccess() {
    }

    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        return HighLevelEncoder.lookAheadTest(msg, startpos, currentMode);
    }

    public static void illegalCharacter(char c) {
        HighLevelEncoder.illegalCharacter(c);
    }
}
