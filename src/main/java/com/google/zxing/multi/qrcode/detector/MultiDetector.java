package com.google.zxing.multi.qrcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import comparators.FinderPatternComparator;

import patternfinder.MatrixPatternFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Collects every finder-pattern triplet in the image and returns one DetectorResult per triplet
 * that processes without a ReaderException.
 */
public final class MultiDetector extends Detector  {

  private static final DetectorResult[] EMPTY_DETECTOR_RESULTS = new DetectorResult[0];

  public MultiDetector(BitMatrix image) {
    super(image);
  }

  /**
   * Throws NotFoundException when fewer than three centers are found, or when more than three are
   * found and no triplet passes the geometry checks. Returns an empty array, not an exception,
   * when every triplet fails processing.
   */
  public DetectorResult[] detectMulti(Map<DecodeHintType,?> hints) throws NotFoundException {
    BitMatrix image = getImage();
    ResultPointCallback resultPointCallback = hints == null ? null :
        (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    MatrixPatternFinder finder = new MatrixPatternFinder(image, resultPointCallback);
    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);
    BitMatrix matrix = finder.image();
    int maxI = matrix.getHeight();
    int maxJ = matrix.getWidth();
    // We are looking for black/white/black modules in 1:1:3:1:1 ratio;
    // this tracks the number of such modules seen so far

    // Assume the largest supported QR Code takes up 1/4 of the image height and its center
    // is 3 modules high, so rows can be skipped to iterate over the image faster
    int iSkip = (int) (maxI / 228.0f * 3.0f);
    // Images under 228 rows give a value below 3. For example, 912 rows give 912 / 228 * 3 = 12.
    // TRY_HARDER always scans every third row.
    if (iSkip < 3 || tryHarder) {
      iSkip = 3;
    }

    int[] stateCount = new int[5];
    // Starting at iSkip - 1 makes the first scanned row the last one of the first skipped band.
    for (int i = iSkip - 1; i < maxI; i += iSkip) {
      // Get a row of black/white values
      stateCount[0] = 0;
      stateCount[1] = 0;
      stateCount[2] = 0;
      stateCount[3] = 0;
      stateCount[4] = 0;
      int currentState = 0;
      for (int j = 0; j < maxJ; j++) {
        // get takes the column first, so this reads column j of row i.
        if (matrix.get(j, i)) {
          // Black pixel
          if ((currentState & 1) == 1) { // Counting white pixels
            currentState++;
          }
          stateCount[currentState]++;
        } else { // White pixel
          if ((currentState & 1) == 0) { // Counting black pixels
            // State 4 ending at a white pixel means all five runs are complete, and j is the first
            // column after the pattern.
            if (currentState == 4) { // A winner?
              if (MatrixPatternFinder.foundPatternCross(stateCount)) { // Yes
                boolean confirmed = finder.handleCenter(stateCount, i, j, pureBarcode);
                if (confirmed) {
                  // A confirmed center clears all counts so the next search starts after it.
                  stateCount[0] = 0;
                  stateCount[1] = 0;
                  stateCount[2] = 0;
                  stateCount[3] = 0;
                  stateCount[4] = 0;
                  currentState = 0;
                } else {
                  // Keep the last three runs as the first three of a new candidate. The current
                  // white pixel counts as 1 in the new fourth run.
                  stateCount[0] = stateCount[2];
                  stateCount[1] = stateCount[3];
                  stateCount[2] = stateCount[4];
                  stateCount[3] = 1;
                  stateCount[4] = 0;
                  currentState = 3;
                }
              } else {
                stateCount[0] = stateCount[2];
                stateCount[1] = stateCount[3];
                stateCount[2] = stateCount[4];
                stateCount[3] = 1;
                stateCount[4] = 0;
                currentState = 3;
              }
            } else {
              stateCount[++currentState]++;
            }
          } else { // Counting white pixels
            stateCount[currentState]++;
          }
        }
      }
      // A row that ends inside the last black run is checked here, with maxJ as the end column.
      if (MatrixPatternFinder.foundPatternCross(stateCount)) {
        finder.handleCenter(stateCount, i, maxJ, pureBarcode);
      }
    }

    List<FinderPattern> possibleCenters = finder.possibleCenters();
    int centerCount = possibleCenters.size();

    if (centerCount < 3) {
      // Couldn't find enough finder patterns
      throw NotFoundException.getNotFoundInstance();
    }

    /*
     * Now that we have possible finder pattern centers, let's group those into triplets - each triple
     * should hopefully be a QR Code symbol.
     */
    FinderPattern[][] possibleTriplets;
    // Exactly three centers are used as they are, without the size and geometry checks below.
    if (centerCount == 3) {
      // Only 3, no need to group
      possibleTriplets = new FinderPattern[][] {new FinderPattern[] {
          possibleCenters.get(0), possibleCenters.get(1), possibleCenters.get(2)}};
    } else {
      // The breaks below end a loop at the first size mismatch, so which triplets get tested
      // depends on this order.
      Collections.sort(possibleCenters, new FinderPatternComparator(2));
      List<FinderPattern[]> groups = new ArrayList<>();
      for (int i = 0; i < centerCount - 2; i++) {
        FinderPattern info1 = possibleCenters.get(i);
        if (info1 == null) {
          continue;
        }
        for (int j = i + 1; j < centerCount - 1; j++) {
          FinderPattern info2 = possibleCenters.get(j);
          if (info2 == null) {
            continue;
          }
          // The ratio is signed, so it reaches 0.05 only when info1 is larger. For example, sizes
          // 12 and 10 give (12 - 10) / 10 = 0.2.
          float sizeRatio12 = (info1.getEstimatedModuleSize() - info2.getEstimatedModuleSize()) / Math.min(info1.getEstimatedModuleSize(), info2.getEstimatedModuleSize());
          boolean vertical = Math.abs(info1.getEstimatedModuleSize() - info2.getEstimatedModuleSize()) > .5f && sizeRatio12 >= 0.05f;
          if (vertical) {
            break;
          }
          for (int k = j + 1; k < centerCount; k++) {
            FinderPattern info3 = possibleCenters.get(k);
            if (info3 == null) {
              continue;
            }

            float sizeRatio23 = (info2.getEstimatedModuleSize() - info3.getEstimatedModuleSize()) / Math.min(info2.getEstimatedModuleSize(), info3.getEstimatedModuleSize());
            boolean vertical2 = Math.abs(info2.getEstimatedModuleSize() - info3.getEstimatedModuleSize()) > 0.5f && sizeRatio23 >= 0.05f;
            if (vertical2) {
              break;
            }
            FinderPattern[] test = {info1, info2, info3};
            // This reorders test in place, but moduleSize below still divides by info1's size.
            ResultPoint.orderBestPatterns(test);
            FinderPatternInfo info = new FinderPatternInfo(test);
           float dA = ResultPoint.distance(info.getTopLeft(), info.getBottomLeft());
           float dC = ResultPoint.distance(info.getTopRight(), info.getBottomLeft());
           float dB = ResultPoint.distance(info.getTopLeft(), info.getTopRight());
           // This is the mean side length measured in info1's modules. For example, dA = dB = 250
           // with size 10 gives 25, which is inside the 9 to 180 range.
           float moduleSize = (dA + dB) / (info1.getEstimatedModuleSize() * 2.0f);
            if (moduleSize > 180.0 || moduleSize < 9.0) {
              continue;
            }

            // The two sides must be within 10%. For example, 100 and 95 give 5 / 95 ≈ 0.053, which
            // passes.
            float sideRatio = (dA - dB) / Math.min(dA, dB);
            boolean vertical3 = Math.abs(sideRatio) >= 0.1f;
            if (vertical3) {
              continue;
            }

            // dC must be within 10% of the right-angle hypotenuse. For example, dA = dB = 100
            // gives dH ≈ 141.4.
            double dH = Math.sqrt(dA * dA + dB * dB);
            float hypotenuseRatio = (dC - (float) dH) / Math.min(dC, (float) dH);
            boolean vertical4 = Math.abs(hypotenuseRatio) >= 0.1f;
            if (vertical4) {
              continue;
            }
            groups.add(test);
          }
        }
      }

      if (groups.isEmpty()) {
        throw NotFoundException.getNotFoundInstance();
      }

      possibleTriplets = groups.toArray(new FinderPattern[groups.size()][]);
    }

    List<FinderPatternInfo> results = new ArrayList<>();
    int tripletCount = possibleTriplets.length;
    
    for (int i = 0; i < tripletCount; i++) {
      FinderPattern[] possibleTriplet = possibleTriplets[i];
      // For the three-center case, this is the first time the points are ordered.
      ResultPoint.orderBestPatterns(possibleTriplet);
      FinderPatternInfo info = new FinderPatternInfo(possibleTriplet);
      results.add(info);
    }

    FinderPatternInfo[] possibleInfo;
    if(results.isEmpty()){
      possibleInfo = MatrixPatternFinder.EMPTY_INFOS;
    }else{
      possibleInfo = results.toArray(new FinderPatternInfo[results.size()]);
    }
    if (possibleInfo.length == 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    
    List<DetectorResult> detectorResults = new ArrayList<>();
    for (FinderPatternInfo info : possibleInfo) {
      // A triplet that throws ReaderException is dropped, and the rest are still processed.
      try {
        detectorResults.add(processFinderPatternInfo(info));
      } catch (ReaderException ignored) {
      }
    }
    if (detectorResults.isEmpty()) {
      return EMPTY_DETECTOR_RESULTS;
    } else {
      return detectorResults.toArray(new DetectorResult[detectorResults.size()]);
    }
  }

}
