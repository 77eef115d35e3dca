/*
 * crossCheckVertical takes three run widths from a horizontal scan and re-measures the white,
 * black and white runs along the column through the candidate centre. It keeps the candidate only
 * if the two sets of runs agree, then matches it against possibleCenters. crossCheckStates is a
 * scratch array that is reset on every call.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.Iterator;

// Looks for the centres of small black-white-black patterns in a region of a BitMatrix.
// A candidate centre is remembered; when a later candidate lies close to a remembered one
// with a similar module size, the averaged centre is returned.
public final class FinderPatternScanner {

  public final BitMatrix image;
  public final ArrayList possibleCenters;
  public final int searchLeft;
  public final int searchTop;
  public final int searchWidth;
  public final int searchHeight;
  public final float moduleSize;
  public final int[] crossCheckStates;
  public final ResultPointCallback resultCallback;

  public FinderPatternScanner(BitMatrix image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback resultPointCallback) {
    this.image = image;
    this.possibleCenters = new ArrayList<>(5);
    this.searchLeft = startX;
    this.searchTop = startY;
    this.searchWidth = width;
    this.searchHeight = height;
    this.moduleSize = moduleSize;
    this.crossCheckStates = new int[3];
    this.resultCallback = resultPointCallback;
  }

  /**
   * Every run must differ from moduleSize by less than half of it: a moduleSize of 4 accepts runs
   * of 3 to 5 but rejects 2 or 6.
   */
  public final boolean isModuleSizeConsistent(int[] stateCount) {
    float maxVariance;
    float average = this.moduleSize;
    maxVariance = average / 2.0f;
    for (int i = 0; i < 3; i++) {
        if (Math.abs(average - stateCount[i]) >= maxVariance) {
            return false;
        }
    }
    return true;
  }

  public final FinderPattern crossCheckVertical(int startI, int centerJ, int[] stateCount) {
    int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
    // Steps back from centerJ over the last run and then half the middle run: centerJ 20 with
    // widths {3,4,3} gives 20-3-2 = 15.
    float centerX = (centerJ - stateCount[2]) - stateCount[1] / 2.0f;
    int column = (int) centerX;
    // Any vertical run longer than twice the middle horizontal width aborts the check.
    int maxCount = stateCount[1] * 2;
    BitMatrix matrix = this.image;
    int maxI = matrix.height;
    float centerY = Float.NaN;
    int[] counts = this.crossCheckStates;
    counts[0] = 0;
    counts[1] = 0;
    counts[2] = 0;
    int i = startI;
    // Upwards: the black run through the start row, then the white run above it
    while (i >= 0 && matrix.get(column, i) && counts[1] <= maxCount) {
        counts[1]++;
        i--;
    }
    if (i >= 0 && counts[1] <= maxCount) {
        while (i >= 0 && !matrix.get(column, i) && counts[0] <= maxCount) {
            counts[0]++;
            i--;
        }
        if (counts[0] <= maxCount) {
            // Downwards from the row below the start row
            i = startI + 1;
            while (i < maxI && matrix.get(column, i) && counts[1] <= maxCount) {
                counts[1]++;
                i++;
            }
            // Reaching an image edge while still inside the black run, either here or at the top,
            // rejects the candidate.
            if (i != maxI && counts[1] <= maxCount) {
                while (i < maxI && !matrix.get(column, i) && counts[2] <= maxCount) {
                    counts[2]++;
                    i++;
                }
                if (counts[2] <= maxCount) {
                    // The two totals must differ by under 40%: with a horizontal total of 10, a
                    // difference of 3 passes (15 < 20) but a difference of 4 does not.
                    if (Math.abs(((counts[0] + counts[1]) + counts[2]) - stateCountTotal) * 5 < stateCountTotal * 2 && isModuleSizeConsistent(counts)) {
                        centerY = (i - counts[2]) - (counts[1] / 2.0f);
                    }
                }
            }
        }
    }
    if (Float.isNaN(centerY)) {
        return null;
    }
    {
        // The mean horizontal width serves both as the module-size estimate and as the distance
        // tolerance for matching a stored centre.
        float average = ((stateCount[0] + stateCount[1]) + stateCount[2]) / 3.0f;
        ArrayList centers = this.possibleCenters;
        Iterator it = centers.iterator();
        while (it.hasNext()) {
            FinderPattern center = (FinderPattern) it.next();
            if (Math.abs(centerY - center.y) <= average && Math.abs(centerX - center.x) <= average) {
                float moduleSizeDiff = Math.abs(average - center.estimatedModuleSize);
                if (moduleSizeDiff <= 1.0f || moduleSizeDiff <= center.estimatedModuleSize) {
                    // A match returns the averaged centre and size without removing or updating
                    // the stored entry.
                    return new FinderPattern(((center.x + centerX) / 2.0f), ((center.y + centerY) / 2.0f), ((average + center.estimatedModuleSize) / 2.0f));
                }
            }
        }
        // A first sighting is stored and reported but still returns null, so only a second nearby
        // sighting yields a pattern.
        FinderPattern point = new FinderPattern(centerX, centerY, average);
        centers.add(point);
        ResultPointCallback callback = this.resultCallback;
        if (callback != null) {
            callback.foundPossibleResultPoint(point);
        }
        return null;
    }

  }
}
