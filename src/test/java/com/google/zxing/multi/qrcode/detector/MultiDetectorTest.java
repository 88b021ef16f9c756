/*
 * Pastes two QR codes made by ZXing's QRCodeWriter into one wide BitMatrix, runs MultiDetector
 * over it, and decodes each detected region with the plain QR Decoder, proving that both codes are
 * found separately.
 */
package com.google.zxing.multi.qrcode.detector;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.Decoder;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class MultiDetectorTest {

    @Test
    public void findsBothCodesInOneImage() throws Exception {
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix first = writer.encode("first code", BarcodeFormat.QR_CODE, 150, 150);
        BitMatrix second = writer.encode("second code", BarcodeFormat.QR_CODE, 150, 150);
        // 450 columns place the first code at x 0–149 and the second at x 300–449, leaving 150
        // blank columns so the two codes' finder patterns stay apart.
        BitMatrix image = new BitMatrix(450, 150);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 150; x++) {
                if (first.get(x, y)) image.set(x, y);
                if (second.get(x, y)) image.set(300 + x, y);
            }
        }

        // null passes no decode hints.
        DetectorResult[] results = new MultiDetector(image).detectMulti(null);

        // A sorted set makes the text check independent of the order results come back in; the
        // length check catches a code found twice.
        Set<String> texts = new TreeSet<>();
        for (DetectorResult result : results) {
            texts.add(new Decoder().decode(result.getBits()).getText());
        }
        assertEquals(2, results.length);
        assertEquals(Set.of("first code", "second code"), texts);
    }
}
