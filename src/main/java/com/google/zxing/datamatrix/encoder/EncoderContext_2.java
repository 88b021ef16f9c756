package com.google.zxing.datamatrix.encoder;

import java.nio.charset.StandardCharsets;

/**
 * The state of a Data Matrix encoding (zxing's EncoderContext, package-private, under the
 * compiled copy's member names): message a, codewords e, position f, next encodation g, symbol h,
 * characters to skip at the end i.
 */
public final class EncoderContext_2 {
    public final String a;
    public final StringBuilder e;
    public int f;
    public int g = -1;
    public SymbolInfo h;
    public int i;

    public EncoderContext_2(String message) {
        byte[] bytes = message.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            sb.append((char) (b & 0xff));
        }
        this.a = sb.toString();
        this.e = new StringBuilder(message.length());
    }

    /** The current character. */
    public char a() {
        return a.charAt(f);
    }

    /** Whether characters are left to encode. */
    public boolean b() {
        return f < a.length() - i;
    }

    /** Picks a symbol that holds len codewords. */
    public void c(int len) {
        if (h == null || len > h.getDataCapacity()) {
            h = SymbolInfo.lookup(len, SymbolShapeHint.FORCE_NONE, null, null, true);
        }
    }

    /** Appends one codeword. */
    public void d(char codeword) {
        e.append(codeword);
    }
}
