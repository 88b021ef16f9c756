package comparators;

import com.google.zxing.qrcode.detector.FinderPattern;

import java.util.Comparator;

/**
 * Orders finder patterns by estimated module size, largest first, as MultiDetector's grouping
 * expects (its size checks break at the first pattern that is clearly smaller).
 */
public final class FinderPatternComparator implements Comparator<FinderPattern> {
    public final int kind;

    public FinderPatternComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(FinderPattern center1, FinderPattern center2) {
        return Float.compare(center2.getEstimatedModuleSize(), center1.getEstimatedModuleSize());
    }
}
