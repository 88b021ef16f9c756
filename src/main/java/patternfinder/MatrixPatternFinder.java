/*
 * Subclass of zxing's FinderPatternFinder that makes its protected image, candidate list, ratio
 * check and center handling public. Each of these methods delegates straight to the superclass.
 */
package patternfinder;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.util.List;

/**
 * zxing's FinderPatternFinder with the protected members that MultiDetector's inlined row scan
 * calls opened to it.
 */
public final class MatrixPatternFinder extends FinderPatternFinder {
    /**
     * A shared zero-length array that can serve as an empty result without allocating.
     */
    public static final FinderPatternInfo[] EMPTY_INFOS = new FinderPatternInfo[0];

    public MatrixPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        super(image, resultPointCallback);
    }

    /**
     * True when the five run lengths match zxing's 1:1:3:1:1 finder-pattern ratio within its
     * tolerance.
     */
    public static boolean foundPatternCross(int[] stateCount) {
        return FinderPatternFinder.foundPatternCross(stateCount);
    }

    public BitMatrix image() {
        return getImage();
    }

    public List<FinderPattern> possibleCenters() {
        return getPossibleCenters();
    }

    /**
     * Returns whether zxing confirmed the candidate at row i, ending at column j, and recorded it
     * among the possible centers.
     */
    public boolean handleCenter(int[] stateCount, int i, int j, boolean pureBarcode) {
        return handlePossibleCenter(stateCount, i, j, pureBarcode);
    }
}
