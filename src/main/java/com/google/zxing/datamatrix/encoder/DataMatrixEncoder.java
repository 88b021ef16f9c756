package com.google.zxing.datamatrix.encoder;

/**
 * One Data Matrix encodation (zxing's Encoder, package-private, as the app's compiled copy names
 * it).
 */
public interface DataMatrixEncoder {
    void encode(DataMatrixEncoderContext context);
}
