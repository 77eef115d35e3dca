/*
 * Reads a Data Matrix symbol from a binarized image and turns it into a ScanResult. With the
 * PURE_BARCODE hint, it treats the image as an unrotated symbol alone on the page: it measures the
 * module size from the top-left black run and reads one pixel per module. Without the hint, it
 * gets four corners from MatrixDetector, orders them by transition counts along their edges,
 * estimates the module grid and resamples the image through a quad-to-quad transform. Both paths
 * pass a module grid to the shared DataMatrixDecoder, then copy the text, raw bytes, corner points
 * and optional metadata into the result.
 */
package com.melriza.socialname.Utils;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements BarcodeReader {
    /**
     * Shared empty array used as the points of a pure-barcode result, since that path locates no
     * corners.
     */
    public static final BarcodePoint[] NO_POINTS = new BarcodePoint[0];
    public final DataMatrixDecoder decoder;
    public DataMatrixReader() {
        decoder = new DataMatrixDecoder(0);
    }
    @Override
    public final ScanResult decodeWithoutHints(ResultCallback3 image){
        // Passing null hints always selects the corner-detection path.
        return decode(image, null);
    }
    @Override
    public final ScanResult decode(ResultCallback3 image, Map hints)
    {
        try {
            DecoderResult decoderResult;
            BarcodePoint[] points;

            // The hint only has to be present as a key; its value is never read.
            if (hints != null && hints.containsKey(DecodeHint.PURE_BARCODE)) {
                BitGrid bits = image.getBlackMatrix();
                int[] leftTopBlack = bits.getTopLeftOnBit();
                int[] rightBottomBlack = bits.getBottomRightOnBit();
                // Without both the top-left and bottom-right bounds the symbol cannot be framed.
                if (leftTopBlack == null || rightBottomBlack == null) {
                    throw CodeNotFoundException.instance;
                }

                // walk right along the top-left module to measure its size
                int imageWidth = bits.width;
                int scanX = leftTopBlack[0];
                int scanY = leftTopBlack[1];
                while (scanX < imageWidth && bits.get(scanX, scanY)) {
                    scanX++;
                }
                // A black run that reaches the right edge of the image leaves the module size
                // unmeasured.
                if (scanX == imageWidth) {
                    throw CodeNotFoundException.instance;
                }
                // Example: a run that starts at x=10 and stops at x=14 gives a module size of 4
                // pixels.
                int moduleSize = scanX - leftTopBlack[0];
                if (moduleSize == 0) {
                    throw CodeNotFoundException.instance;
                }

                int top = leftTopBlack[1];
                int bottom = rightBottomBlack[1];
                int left = leftTopBlack[0];
                int right = rightBottomBlack[0];

                // Integer division drops any partial module: bounds 10..49 with a module size of 4
                // give (49-10+1)/4 = 10 modules.
                int matrixWidth = (right - left + 1) / moduleSize;
                int matrixHeight = (bottom - top + 1) / moduleSize;
                if (matrixWidth <= 0 || matrixHeight <= 0) {
                    throw CodeNotFoundException.instance;
                }

                // Moving half a module inward puts each read on a module's center, e.g. pixels 12,
                // 16, ..., 48 in the example above.
                int nudge = moduleSize / 2;
                top += nudge;
                left += nudge;

                BitGrid ___bits = new BitGrid(matrixWidth, matrixHeight);
                for (int y = 0; y < matrixHeight; y++) {
                    int iOffset = top + y * moduleSize;
                    for (int x = 0; x < matrixWidth; x++) {
                        if (bits.get(left + x * moduleSize, iOffset)) {
                            ___bits.set(x, y);
                        }
                    }
                }
                decoderResult = decoder.decode(___bits);
                points = NO_POINTS;
            } else {
                BitGrid bits = image.getBlackMatrix();
                MatrixDetector detector = new MatrixDetector(bits);
                // Taking indices 0, 1, 3, 2 lets AB, BC, CD and DA be treated as the four sides of
                // the quadrilateral.
                BarcodePoint[] found = ((WhiteRectangleFinder) detector.rectangleFinder).detect();
                BarcodePoint pointA = found[0];
                BarcodePoint pointB = found[1];
                BarcodePoint pointC = found[3];
                BarcodePoint pointD = found[2];
                int transAB = detector.countTransitions(pointA, pointB);
                int transBC = detector.countTransitions(pointB, pointC);
                int transCD = detector.countTransitions(pointC, pointD);
                int transDA = detector.countTransitions(pointD, pointA);

                // rotate the corners so that the side with the fewest transitions comes first
                BarcodePoint[] corners = {pointD, pointA, pointB, pointC};
                // After these tests, the side with the fewest transitions lies between corners[1]
                // and corners[2]. Ties keep the earlier side, because each test uses a strict
                // greater-than.
                int fewest = transAB;
                if (fewest > transBC) {
                    corners[0] = pointA;
                    corners[1] = pointB;
                    corners[2] = pointC;
                    corners[3] = pointD;
                    fewest = transBC;
                }
                if (fewest > transCD) {
                    corners[0] = pointB;
                    corners[1] = pointC;
                    corners[2] = pointD;
                    corners[3] = pointA;
                    fewest = transCD;
                }
                if (fewest > transDA) {
                    corners[0] = pointC;
                    corners[1] = pointD;
                    corners[2] = pointA;
                    corners[3] = pointB;
                }

                BarcodePoint first = corners[0];
                BarcodePoint second = corners[1];
                BarcodePoint third = corners[2];
                BarcodePoint fourth = corners[3];
                // The shift is four times one more than the transition count, so 9 transitions
                // give 40. If the point moved off second has fewer transitions to first than the
                // point moved off third has to fourth, the order is kept; otherwise it rotates by
                // one position.
                int shift = (detector.countTransitions(first, fourth) + 1) << 2;
                BarcodePoint towardThird = MatrixDetector.shiftTowards(second, third, shift);
                BarcodePoint towardSecond = MatrixDetector.shiftTowards(third, second, shift);
                if (detector.countTransitions(towardThird, first) < detector.countTransitions(towardSecond, fourth)) {
                    corners[0] = first;
                    corners[1] = second;
                    corners[2] = third;
                    corners[3] = fourth;
                } else {
                    corners[0] = second;
                    corners[1] = third;
                    corners[2] = fourth;
                    corners[3] = first;
                }

                // locate the fourth corner from the other three
                BarcodePoint p0 = corners[0];
                BarcodePoint p1 = corners[1];
                BarcodePoint p2 = corners[2];
                BarcodePoint p3 = corners[3];
                int transitions03 = detector.countTransitions(p0, p3);
                BarcodePoint shifted01 = MatrixDetector.shiftTowards(p0, p1, (detector.countTransitions(p1, p3) + 1) << 2);
                BarcodePoint shifted21 = MatrixDetector.shiftTowards(p2, p1, (transitions03 + 1) << 2);
                int trans1 = detector.countTransitions(shifted01, p3);
                int trans2 = detector.countTransitions(shifted21, p3);
                // Each candidate offsets p3 by a side vector split into trans+1 parts. For
                // example, a 100-pixel side with 9 transitions moves p3 by 10 pixels. The +1 also
                // keeps the divisor nonzero.
                float steps1 = trans1 + 1;
                BarcodePoint candidate1 = new BarcodePoint((p2.x - p1.x) / steps1 + p3.x, (p2.y - p1.y) / steps1 + p3.y);
                float steps2 = trans2 + 1;
                BarcodePoint candidate2 = new BarcodePoint((p0.x - p1.x) / steps2 + p3.x, (p0.y - p1.y) / steps2 + p3.y);
                BarcodePoint fourthCorner;
                // A candidate that fails isValid is dropped. When both pass, candidate1 is kept
                // only if its transition sum is strictly larger, so a tie goes to candidate2.
                if (!detector.isValid(candidate1)) {
                    fourthCorner = detector.isValid(candidate2) ? candidate2 : null;
                } else {
                    fourthCorner = candidate1;
                    if (detector.isValid(candidate2)) {
                        int sum1 = detector.countTransitions(shifted01, candidate1) + detector.countTransitions(shifted21, candidate1);
                        int sum2 = detector.countTransitions(shifted01, candidate2) + detector.countTransitions(shifted21, candidate2);
                        if (sum1 <= sum2) {
                            fourthCorner = candidate2;
                        }
                    }
                }
                corners[3] = fourthCorner;
                // corners[3] is written before the null check, but a null corner never gets past
                // this throw.
                if (fourthCorner == null) {
                    throw CodeNotFoundException.instance;
                }

                // move the corners outward and measure the symbol's dimensions
                BarcodePoint corner0 = corners[0];
                BarcodePoint corner1 = corners[1];
                BarcodePoint corner2 = corners[2];
                int dimension1 = detector.countTransitions(corner0, fourthCorner) + 1;
                BarcodePoint shifted0 = MatrixDetector.shiftTowards(corner0, corner1, (detector.countTransitions(corner2, fourthCorner) + 1) << 2);
                BarcodePoint shifted2 = MatrixDetector.shiftTowards(corner2, corner1, dimension1 << 2);
                int dimensionTop = detector.countTransitions(shifted0, fourthCorner) + 1;
                int dimensionRight = detector.countTransitions(shifted2, fourthCorner) + 1;
                // Data Matrix symbols have even dimensions, so an odd count is rounded up, e.g. 13
                // becomes 14.
                if ((dimensionTop & 1) == 1) {
                    dimensionTop++;
                }
                if ((dimensionRight & 1) == 1) {
                    dimensionRight++;
                }
                // This is the centroid of the four corners, and it is handed to moveAway with each
                // corner.
                float centerX = (corner0.x + corner1.x + corner2.x + fourthCorner.x) / 4.0F;
                float centerY = (corner0.y + corner1.y + corner2.y + fourthCorner.y) / 4.0F;
                BarcodePoint moved0 = MatrixDetector.moveAway(corner0, centerX, centerY);
                BarcodePoint moved1 = MatrixDetector.moveAway(corner1, centerX, centerY);
                BarcodePoint moved2 = MatrixDetector.moveAway(corner2, centerX, centerY);
                BarcodePoint moved3 = MatrixDetector.moveAway(fourthCorner, centerX, centerY);
                int shiftRight = dimensionRight << 2;
                int shiftTop = dimensionTop << 2;
                // Each outer corner is shifted toward both of its neighbours, by four times the
                // right dimension and then by four times the top dimension.
                BarcodePoint outer0 = MatrixDetector.shiftTowards(MatrixDetector.shiftTowards(moved0, moved1, shiftRight), moved3, shiftTop);
                BarcodePoint outer1 = MatrixDetector.shiftTowards(MatrixDetector.shiftTowards(moved1, moved0, shiftRight), moved2, shiftTop);
                BarcodePoint outer2 = MatrixDetector.shiftTowards(MatrixDetector.shiftTowards(moved2, moved3, shiftRight), moved1, shiftTop);
                BarcodePoint outer3 = MatrixDetector.shiftTowards(MatrixDetector.shiftTowards(moved3, moved2, shiftRight), moved0, shiftTop);
                // The size is counted again along the edges outer0-outer3 and outer2-outer3 of the
                // adjusted quadrilateral.
                int dimensionX = detector.countTransitions(outer0, outer3) + 1;
                int dimensionY = detector.countTransitions(outer2, outer3) + 1;
                if ((dimensionX & 1) == 1) {
                    dimensionX++;
                }
                if ((dimensionY & 1) == 1) {
                    dimensionY++;
                }
                // a nearly square symbol is sampled as a square
                if (dimensionX * 4 < dimensionY * 7 && dimensionY * 4 < dimensionX * 7) {
                    dimensionX = Math.max(dimensionX, dimensionY);
                    dimensionY = dimensionX;
                }
                BitGrid source = (BitGrid) detector.image;
                // Module centers from 0.5 to dimension-0.5 are mapped onto the outer corners, so
                // each sampled cell reads the middle of its module.
                float maxX = dimensionX - 0.5F;
                float maxY = dimensionY - 0.5F;
                BitGrid sampled = GridSampling.sample(source, dimensionX, dimensionY,
                        QuadTransform.quadToQuad(0.5F, 0.5F, maxX, 0.5F, maxX, maxY, 0.5F, maxY,
                                outer0.x, outer0.y, outer3.x, outer3.y, outer2.x, outer2.y,
                                outer1.x, outer1.y));
                points = new BarcodePoint[]{outer0, outer1, outer2, outer3};
                decoderResult = decoder.decode(sampled);
            }

            ScanResult result = new ScanResult(
                decoderResult.text,
                decoderResult.rawBytes,
                points,
                CodeFormat.DATA_MATRIX);

            // Metadata is attached only when the decoder supplied it, so a result may carry
            // neither key.
            List byteSegments = decoderResult.byteSegments;
            if (byteSegments != null) {
                result.putMetadata(MetadataKey.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = decoderResult.ecLevel;
            if (ecLevel != null) {
                result.putMetadata(MetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void reset() {

    }

    // rethrows any exception without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked, so the
        // original throwable propagates as is.
        throw (T) thrown;
    }
}
