package com.google.zxing.datamatrix.encoder;

import java.nio.charset.StandardCharsets;

/**
 * The state of a Data Matrix encoding (zxing's EncoderContext, package-private, under the
 * compiled copy's member names): the message, the codewords, the position, the next encodation,
 * the symbol and the characters to skip at the end.
 */
public final class DataMatrixEncoderContext {
    public final String msg;
    public final StringBuilder codewords;
    public int pos;
    public int newEncoding = -1;
    public SymbolInfo symbolInfo;
    public int skipAtEnd;

    public DataMatrixEncoderContext(String message) {
        byte[] bytes = message.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            sb.append((char) (b & 0xff));
        }
        this.msg = sb.toString();
        this.codewords = new StringBuilder(message.length());
    }

    /** The current character. */
    public char getCurrentChar() {
        return msg.charAt(pos);
    }

    /** Whether characters are left to encode. */
    public boolean hasMoreCharacters() {
        return pos < msg.length() - skipAtEnd;
    }

    /** Picks a symbol that holds len codewords. */
    public void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(len, SymbolShapeHint.FORCE_NONE, null, null, true);
        }
    }

    /** Appends one codeword. */
    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }
}
