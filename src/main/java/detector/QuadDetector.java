/*
 * Combines two separate jobs that reuse the same seven public fields. Built from a BitMatrix, it
 * takes a square window around a point, pushes each side of the window outward until all four
 * borders are free of black pixels, and then walks short diagonals in from each corner of the
 * window to find four corner points, throwing DecodeException if the window reaches the image edge
 * or a corner is not found. decodeHeader instead fills the same fields with the values parsed from
 * an MPEG audio frame header. Because it overwrites image and the bounds, an instance is used for
 * only one of the two jobs.
 */
package detector;

import audio.MpegAudioTables;

import decoder.DecodeException;
import decoder.ResultPoint;

import matrix.BitMatrix;

import app.bluetooth2.GeometryUtils;

public final class QuadDetector {
   public Object image;
   public int height;
   public int width;
   public int left;
   public int right;
   public int top;
   public int bottom;

   /**
    * Centres a square of side size on (x, y) using integer halving, so size 10 at x = 50 gives
    * left 45 and right 55. The whole square must lie inside the image, with bottom below height
    * and right below width, or DecodeException is thrown.
    */
   public QuadDetector(BitMatrix image, int size, int x, int y) throws DecodeException {
      this.image = image;
      this.height = image.height;
      this.width = image.width;
      int halfsize = size / 2;
      this.left = x - halfsize;
      this.right = x + halfsize;
      this.top = y - halfsize;
      this.bottom = y + halfsize;
      if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
         throw DecodeException.getInstance();
      }
   }

   public QuadDetector(BitMatrix image) throws DecodeException {
      // Uses a 10-pixel square at the image centre, so a 100 by 80 image gives columns 45 to 55
      // and rows 35 to 45.
      this(image, 10, image.width / 2, image.height / 2);
   }

   /**
    * Checks the inclusive range start to end and returns at the first set pixel. When horizontal
    * is true, fixed is a row and x varies; otherwise fixed is a column and y varies.
    */
   public boolean hasBlackPixel(int start, int end, int fixed, boolean horizontal) {
      BitMatrix matrix = (BitMatrix)this.image;
      if (horizontal) {
         for(int x = start; x <= end; ++x) {
            if (matrix.get(x, fixed)) {
               return true;
            }
         }

         return false;
      } else {
         for(int y = start; y <= end; ++y) {
            if (matrix.get(fixed, y)) {
               return true;
            }
         }

         return false;
      }
   }

   // Grows the square until all four borders are white, then locates the four corner points.
   public ResultPoint[] findCorners() throws DecodeException {
      // The bounds are copied into locals, so the fields keep the starting window and each call
      // begins from it again.
      int height = this.height;
      int width = this.width;
      int left = this.left;
      int right = this.right;
      int top = this.top;
      int bottom = this.bottom;
      // Each side's flag records whether black has been seen on that border yet. Until it has, the
      // side keeps moving outward across white lines as well.
      boolean sizeExceeded = false;
      boolean isCorrect = true;
      boolean pointIn = false;
      boolean pointRight = false;
      boolean pointDown = false;
      boolean pointLeft = false;

      // The outer loop repeats while any side moved because of black pixels, and a pass in which
      // all four borders are white ends it.
      while(isCorrect) {
         isCorrect = false;

         // The right border is the column at right, tested between top and bottom. It moves right
         // while it holds black pixels, or while no black has been seen there yet.
         for(boolean hasBlackPixel = true; (hasBlackPixel || !pointIn) && right < width; ) {
            hasBlackPixel = hasBlackPixel(top, bottom, right, false);
            if (hasBlackPixel) {
               ++right;
               pointIn = true;
               isCorrect = true;
            } else if (!pointIn) {
               ++right;
            }
         }

         // A side that reaches the image edge sets sizeExceeded, which ends the search and causes
         // the DecodeException at the end.
         if (right >= width) {
            sizeExceeded = true;
            break;
         }

         for(boolean hasBlackPixel = true; (hasBlackPixel || !pointRight) && bottom < height; ) {
            hasBlackPixel = hasBlackPixel(left, right, bottom, true);
            if (hasBlackPixel) {
               ++bottom;
               pointRight = true;
               isCorrect = true;
            } else if (!pointRight) {
               ++bottom;
            }
         }

         if (bottom >= height) {
            sizeExceeded = true;
            break;
         }

         for(boolean hasBlackPixel = true; (hasBlackPixel || !pointDown) && left >= 0; ) {
            hasBlackPixel = hasBlackPixel(top, bottom, left, false);
            if (hasBlackPixel) {
               --left;
               pointDown = true;
               isCorrect = true;
            } else if (!pointDown) {
               --left;
            }
         }

         if (left < 0) {
            sizeExceeded = true;
            break;
         }

         for(boolean hasBlackPixel = true; (hasBlackPixel || !pointLeft) && top >= 0; ) {
            hasBlackPixel = hasBlackPixel(left, right, top, true);
            if (hasBlackPixel) {
               --top;
               pointLeft = true;
               isCorrect = true;
            } else if (!pointLeft) {
               --top;
            }
         }

         if (top < 0) {
            sizeExceeded = true;
            break;
         }
      }

      if (!sizeExceeded) {
         // The width of the final window bounds how far each diagonal search moves in from its
         // corner.
         int maxSize = right - left;
         ResultPoint minusMinusPoint = null;

         // Segments grow from the bottom-left corner; for example, i = 1 tests from (left, bottom
         // - 1) toward (left + 1, bottom). The first black pixel found becomes that corner.
         for(int i = 1; i < maxSize; ++i) {
            minusMinusPoint = sampleSegment(left, bottom - i, left + i, bottom);
            if (minusMinusPoint != null) {
               break;
            }
         }

         if (minusMinusPoint == null) {
            throw DecodeException.getInstance();
         } else {
            ResultPoint plusMinusPoint = null;

            // The same diagonal search is repeated from the top-left corner, then the top-right
            // and the bottom-right, each failing with DecodeException if no black pixel is hit.
            for(int i = 1; i < maxSize; ++i) {
               plusMinusPoint = sampleSegment(left, top + i, left + i, top);
               if (plusMinusPoint != null) {
                  break;
               }
            }

            if (plusMinusPoint == null) {
               throw DecodeException.getInstance();
            } else {
               ResultPoint plusPlusPoint = null;

               for(int i = 1; i < maxSize; ++i) {
                  plusPlusPoint = sampleSegment(right, top + i, right - i, top);
                  if (plusPlusPoint != null) {
                     break;
                  }
               }

               if (plusPlusPoint == null) {
                  throw DecodeException.getInstance();
               } else {
                  ResultPoint minusPlusPoint = null;

                  for(int i = 1; i < maxSize; ++i) {
                     minusPlusPoint = sampleSegment(right, bottom - i, right - i, bottom);
                     if (minusPlusPoint != null) {
                        break;
                     }
                  }

                  if (minusPlusPoint == null) {
                     throw DecodeException.getInstance();
                  } else {
                     float minusPlusPointX = minusPlusPoint.x;
                     float minusPlusPointY = minusPlusPoint.y;
                     float minusMinusPointX = minusMinusPoint.x;
                     float minusMinusPointY = minusMinusPoint.y;
                     float plusPlusPointX = plusPlusPoint.x;
                     float plusPlusPointY = plusPlusPoint.y;
                     float plusMinusPointX = plusMinusPoint.x;
                     float plusMinusPointY = plusMinusPoint.y;
                     // Both branches return the points in the same order, top-left, bottom-left,
                     // top-right, bottom-right, shifted by one pixel on each axis. The signs of
                     // the shifts depend on whether the bottom-right point lies left of the
                     // image's horizontal centre.
                     return minusPlusPointX < (float)width / 2.0F ? new ResultPoint[]{new ResultPoint(plusMinusPointX - 1.0F, plusMinusPointY + 1.0F), new ResultPoint(minusMinusPointX + 1.0F, minusMinusPointY + 1.0F), new ResultPoint(plusPlusPointX - 1.0F, plusPlusPointY - 1.0F), new ResultPoint(minusPlusPointX + 1.0F, minusPlusPointY - 1.0F)} : new ResultPoint[]{new ResultPoint(plusMinusPointX + 1.0F, plusMinusPointY + 1.0F), new ResultPoint(minusMinusPointX + 1.0F, minusMinusPointY - 1.0F), new ResultPoint(plusPlusPointX - 1.0F, plusPlusPointY + 1.0F), new ResultPoint(minusPlusPointX - 1.0F, minusPlusPointY - 1.0F)};
                  }
               }
            }
         }
      } else {
         throw DecodeException.getInstance();
      }
   }

   /**
    * Samples distance evenly spaced points starting at the start point, where distance is the
    * rounded length, so the end point itself is never tested. A length that rounds to 0 runs no
    * iterations and returns null, and a segment of length about 1.41 tests only its start point.
    */
   public ResultPoint sampleSegment(float startX, float startY, float endX, float endY) {
      int distance = GeometryUtils.roundToInt(GeometryUtils.distance(startX, startY, endX, endY));
      float xStep = (endX - startX) / (float)distance;
      float yStep = (endY - startY) / (float)distance;

      for(int i = 0; i < distance; ++i) {
         int x = GeometryUtils.roundToInt(startX + (float)i * xStep);
         int y = GeometryUtils.roundToInt(startY + (float)i * yStep);
         if (((BitMatrix)this.image).get(x, y)) {
            return new ResultPoint((float)x, (float)y);
         }
      }

      return null;
   }

   // Parses an MPEG audio frame header into the fields: height = version, image = MIME type,
   // left = sample rate, top = samples per frame, bottom = bitrate, width = frame size, right = channels.
   public boolean decodeHeader(int header) {
      // The 11 highest bits must all be set, as required by the frame sync.
      if ((header & -2097152) != -2097152) {
         return false;
      } else {
         // Codes that MPEG audio marks as reserved or unusable are rejected: version 1, layer 0,
         // bitrate 0 or 15, and sampling rate 3.
         int version = header >>> 19 & 3;
         if (version == 1) {
            return false;
         } else {
            int layer_code = header >>> 17 & 3;
            if (layer_code == 0) {
               return false;
            } else {
               int bitrate_code = header >>> 12 & 15;
               if (bitrate_code == 0 || bitrate_code == 15) {
                  return false;
               } else {
                  int sampling_code = header >>> 10 & 3;
                  if (sampling_code == 3) {
                     return false;
                  } else {
                     this.height = version;
                     // The MIME type is taken at index 3 - layer_code, so layer code 3 selects
                     // entry 0 and layer code 1 selects entry 2.
                     this.image = MpegAudioTables.mimeTypes[3 - layer_code];
                     int sampleRate = MpegAudioTables.sampleRates[sampling_code];
                     this.left = sampleRate;
                     // Version 3 uses the table rate r as it is, version 2 uses r / 2, and version
                     // 0 uses r / 4.
                     if (version == 2) {
                        this.left = sampleRate / 2;
                     } else if (version == 0) {
                        this.left = sampleRate / 4;
                     }

                     int padding = header >>> 9 & 1;
                     // Layer code 3 gives 384 samples per frame, layer code 2 gives 1152, and
                     // layer code 1 gives 1152 for version 3 and 576 for the other versions.
                     int samples_per_frame = 1152;
                     if (layer_code != 1) {
                        if (layer_code != 2) {
                           if (layer_code != 3) {
                              throw new IllegalArgumentException();
                           }

                           samples_per_frame = 384;
                        }
                     } else if (version != 3) {
                        samples_per_frame = 576;
                     }

                     this.top = samples_per_frame;
                     int bitrate;
                     if (layer_code == 3) {
                        if (version == 3) {
                           bitrate = MpegAudioTables.bitratesV1Layer1[bitrate_code - 1];
                        } else {
                           bitrate = MpegAudioTables.bitratesV2Layer1[bitrate_code - 1];
                        }

                        this.bottom = bitrate;
                        // Layer code 3 measures frame size in 4-byte slots, with integer division
                        // done before the padding is added. For example, bitrate 128000 at rate
                        // 48000 with padding gives (32 + 1) * 4 = 132.
                        this.width = (bitrate * 12 / this.left + padding) * 4;
                     } else if (version == 3) {
                        if (layer_code == 2) {
                           bitrate = MpegAudioTables.bitratesV1Layer2[bitrate_code - 1];
                        } else {
                           bitrate = MpegAudioTables.bitratesV1Layer3[bitrate_code - 1];
                        }

                        this.bottom = bitrate;
                        // Version 3 with layer code 2 or 1 uses bitrate * 144 / rate + padding, so
                        // 128000 at 44100 with padding gives 417 + 1 = 418.
                        this.width = bitrate * 144 / this.left + padding;
                     } else {
                        this.bottom = MpegAudioTables.bitratesV2[bitrate_code - 1];
                        // The other versions use 72 for layer code 1 and 144 for layer code 2, so
                        // 64000 at 22050 with layer code 1 and no padding gives 4608000 / 22050 =
                        // 208.
                        this.width = (layer_code == 1 ? 72 : 144) * this.bottom / this.left + padding;
                     }

                     // Channel mode 3 gives one channel and every other mode gives two. Masking
                     // with 3 makes the signed shift safe here.
                     int channel_mode = header >> 6 & 3;
                     this.right = channel_mode == 3 ? 1 : 2;
                     return true;
                  }
               }
            }
         }
      }
   }

   /**
    * Leaves image null and every bound at 0, and decodeHeader then sets all of these fields
    * itself.
    */
   public QuadDetector() {
   }
}
