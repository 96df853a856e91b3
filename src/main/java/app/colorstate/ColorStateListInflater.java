/*
 * Builds a ColorStateList from a selector XML resource. createFromXml skips to the first start tag
 * and hands the parser to createFromXmlInner, which reads each direct "item" child. For each item
 * it reads a base color, an alpha multiplier and an optional target lightness (L*), and it turns
 * the item's other attributes into a state spec. A base color that points to another selector is
 * inflated recursively, and that selector's default color is used. When a lightness is given, a
 * nested bisection over Cam16Color chroma and J looks for a color with the base hue at that L*
 * while keeping as much chroma as it can. Items keep their document order in the result.
 */
package app.colorstate;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.telrizo.control.R;

import app.bluetooth2.MathUtils;
import app.resources.StyleableAttrs;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * One TypedValue per thread is reused for color resource lookups. A recursive inflation on the
     * same thread overwrites it only after its type has been read.
     */
    public static final ThreadLocal<TypedValue> typedValueCache =
            new ThreadLocal<>();

    public static ColorStateList createFromXml(Resources r, XmlResourceParser parser, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // Skips anything before the root element, such as the XML declaration or comments.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        // A document with no element at all ends here with an exception.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(r, parser, attrs, theme);
    }

    public static ColorStateList createFromXmlInner(Resources r,
                                                    XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() +
                    ": invalid color state list tag " + name);
        }

        // Direct children of the selector sit at innerDepth. Deeper elements are ignored.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;

        // The arrays start with room for 20 items and grow on demand further down.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;

        // The loop ends at END_DOCUMENT or at an end tag shallower than innerDepth. For example,
        // with the selector at depth 1 (innerDepth 2), the end tag of an item at depth 2 keeps the
        // loop going, while the selector's own end tag at depth 1 stops it.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            // Only start tags named "item" directly under the selector are read. Any other event,
            // and any tag nested inside an item, is passed over.
            if (type != XmlPullParser.START_TAG || depth > innerDepth
                    || !parser.getName().equals("item")) {
                continue;
            }

            final TypedArray a;
            // Without a theme the attributes are read from Resources only, so theme attribute
            // references are not resolved.
            if (theme == null) {
                a = r.obtainAttributes(attrs, StyleableAttrs.colorStateListItem);
            } else {
                a = theme.obtainStyledAttributes(attrs, StyleableAttrs.colorStateListItem, 0, 0);
            }

            int baseColor;

            final int colorRes = a.getResourceId(0, -1);
            if (colorRes != -1) {
                TypedValue baseColorValue = typedValueCache.get();
                if (baseColorValue == null) {
                    baseColorValue = new TypedValue();
                    typedValueCache.set(baseColorValue);
                }
                r.getValue(colorRes, baseColorValue, true);
                // A plain color value is read directly. Any other resource type is treated as a
                // nested selector XML.
                if (baseColorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && baseColorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    baseColor = a.getColor(0, Color.MAGENTA);
                } else {
                    try {
                        final XmlResourceParser baseColorParser =
                                r.getXml(colorRes);
                        ColorStateList baseColorStateList =
                                createFromXml(r, baseColorParser, theme);
                        baseColor = baseColorStateList.getDefaultColor();
                    } catch (Exception e) {
                        baseColor = a.getColor(0, Color.MAGENTA);
                    }
                }
            } else {
                baseColor = a.getColor(0, Color.MAGENTA);
            }

            float alphaMod = 1.0f;
            // Index 1 takes priority over index 3. The default of 1.0 leaves alpha unchanged.
            if (a.hasValue(1)) {
                alphaMod = a.getFloat(1, 1.0f);
            } else if (a.hasValue(3)) {
                alphaMod = a.getFloat(3, 1.0f);
            }

            float tonalMod;
            // Index 2 is read only on API 31 and newer, and index 4 otherwise. A result of -1
            // means no tone was requested.
            if (Build.VERSION.SDK_INT >= 31
                    && a.hasValue(2)) {
                tonalMod = a.getFloat(2, -1);
            } else {
                tonalMod = a.getFloat(4, -1);
            }

            // Recycled here because every value needed from the TypedArray has already been copied
            // out.
            a.recycle();

            int j = 0;
            final int numAttrs = attrs.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            // Every attribute other than the color, alpha and lStar ones becomes a state: its id
            // if the value is true, the negated id if false. For example, state_pressed="true"
            // with state_enabled="false" gives {pressed, -enabled}.
            for (int i = 0; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                if (stateResId != android.R.attr.color
                        && stateResId != android.R.attr.alpha
                        && stateResId != R.attr.alpha
                        && stateResId != R.attr.lStar) {
                    final boolean enabled = attrs.getAttributeBooleanValue(i, false);
                    stateSpec[j++] = enabled ? stateResId : -stateResId;
                }
            }
            // Cuts the array down to the j states actually filled.
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            // A tone is applied only when it lies in 0 to 100 inclusive.
            final boolean shouldProcessTone = tonalMod >= 0 && tonalMod <= 100;
            if (alphaMod != 1.0f || shouldProcessTone) {
                final int baseAlpha = Color.alpha(baseColor);
                // Alpha is scaled with rounding and then clamped. A base alpha of 200 with
                // multiplier 0.5 gives (int)(100 + 0.5) = 100, and with multiplier 2 gives 400,
                // which is clamped to 255.
                final int scaledAlpha = MathUtils.clamp(
                        (int) (baseAlpha * alphaMod + 0.5f), 0, 255);
                toneAdjust:
                if (shouldProcessTone) {
                    final Cam16Color baseCam = Cam16Color.fromColor(baseColor);
                    final float hue = baseCam.hue;
                    final float chroma = baseCam.chroma;
                    final CamViewingConditions conditions = CamViewingConditions.DEFAULT;
                    // A near-gray base (chroma below 1), or a tone that rounds to 0 or 100, skips
                    // the search and takes ColorMath.intFromLstar for that tone.
                    if (!(chroma < 1.0F) && Math.round(tonalMod) > 0 && Math.round(tonalMod) < 100) {
                        final float clampedHue = hue < 0.0F ? 0.0F : Math.min(360.0F, hue);
                        float lowChroma = 0.0F;
                        float highChroma = chroma;
                        float midChroma = chroma;
                        boolean firstPass = true;
                        Cam16Color answer = null;
                        // Binary search on chroma; each step binary-searches J for a color of the requested L*
                        while (Math.abs(lowChroma - highChroma) >= 0.4F) {
                            float bestDeltaL = 1000.0F;
                            float highJ = 100.0F;
                            float lowJ = 0.0F;
                            float bestDeltaE = 1000.0F;
                            Cam16Color bestCam = null;
                            // Bisects J until the interval is narrower than 0.01.
                            while (Math.abs(lowJ - highJ) > 0.01F) {
                                final float midJ = (highJ - lowJ) / 2.0F + lowJ;
                                final int candidate = Cam16Color.fromJch(midJ, midChroma, clampedHue)
                                        .viewed(CamViewingConditions.DEFAULT);
                                final float red = ColorMath.linearized(Color.red(candidate));
                                final float green = ColorMath.linearized(Color.green(candidate));
                                final float blue = ColorMath.linearized(Color.blue(candidate));
                                final float[] yRow = ColorMath.SRGB_TO_XYZ[1];
                                // Relative luminance Y comes from the linearized channels and the
                                // Y row of SRGB_TO_XYZ, scaled to 0 to 1, and is then converted to
                                // CIE L*. The linear segment applies below 0.008856 and the cube
                                // root above it. For example, y = 0.18 gives cbrt 0.5646 × 116 −
                                // 16 ≈ 49.5.
                                final float y = (blue * yRow[2] + (green * yRow[1] + red * yRow[0])) / 100.0F;
                                final float lStar;
                                if (y <= 0.008856452F) {
                                    lStar = y * 903.2963F;
                                } else {
                                    lStar = (float) Math.cbrt(y) * 116.0F - 16.0F;
                                }
                                final float deltaL = Math.abs(tonalMod - lStar);
                                // A candidate within 0.2 of the target tone is kept only if its
                                // round trip through J and chroma at the requested hue stays
                                // within a color difference of 1. A later accepted candidate
                                // replaces an earlier one.
                                if (deltaL < 0.2F) {
                                    final Cam16Color candidateCam = Cam16Color.fromColor(candidate);
                                    final Cam16Color referenceCam =
                                            Cam16Color.fromJch(candidateCam.j, candidateCam.chroma, clampedHue);
                                    final float dJ = candidateCam.jStar - referenceCam.jStar;
                                    final float dA = candidateCam.aStar - referenceCam.aStar;
                                    final float dB = candidateCam.bStar - referenceCam.bStar;
                                    final float deltaE = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)),
                                            0.63) * 1.41);
                                    if (deltaE <= 1.0F) {
                                        bestDeltaE = deltaE;
                                        bestDeltaL = deltaL;
                                        bestCam = candidateCam;
                                    }
                                }
                                // An exact match on both lightness and color difference ends the J
                                // search early.
                                if (bestDeltaL == 0.0F && bestDeltaE == 0.0F) {
                                    break;
                                }
                                // Moves the J interval toward the side that brings L* closer to
                                // the target.
                                if (lStar < tonalMod) {
                                    lowJ = midJ;
                                } else {
                                    highJ = midJ;
                                }
                            }
                            // The first pass tries the full base chroma, and a hit is used
                            // immediately. Otherwise chroma bisection starts at the midpoint.
                            if (firstPass) {
                                if (bestCam != null) {
                                    baseColor = bestCam.viewed(conditions);
                                    break toneAdjust;
                                }
                                midChroma = (highChroma - lowChroma) / 2.0F + lowChroma;
                                firstPass = false;
                            } else {
                                // A miss lowers the upper chroma bound, and a hit records the
                                // answer and raises the lower bound, so the largest working chroma
                                // within 0.4 wins. For example, with chroma 40 a first miss tests
                                // 20; a hit then tests 30; a miss then tests 25.
                                if (bestCam == null) {
                                    highChroma = midChroma;
                                } else {
                                    answer = bestCam;
                                    lowChroma = midChroma;
                                }
                                midChroma = (highChroma - lowChroma) / 2.0F + lowChroma;
                            }
                        }
                        // If no chroma reached the tone, the color falls back to intFromLstar.
                        if (answer == null) {
                            baseColor = ColorMath.intFromLstar(tonalMod);
                        } else {
                            baseColor = answer.viewed(conditions);
                        }
                    } else {
                        baseColor = ColorMath.intFromLstar(tonalMod);
                    }
                }
                // Keeps RGB and replaces alpha with the scaled value, including for toned colors.
                baseColor = (baseColor & 0x00FFFFFF) | (scaledAlpha << 24);
            }

            // Capacity doubles when full, for example from 20 to 40.
            if (listSize + 1 > stateSpecList.length) {
                int[][] newSpecList = new int[listSize <= 4 ? 8 : listSize * 2][];
                System.arraycopy(stateSpecList, 0, newSpecList, 0, listSize);
                stateSpecList = newSpecList;
            }
            if (listSize + 1 > colorList.length) {
                int[] newColorList = new int[listSize <= 4 ? 8 : listSize * 2];
                System.arraycopy(colorList, 0, newColorList, 0, listSize);
                colorList = newColorList;
            }
            colorList[listSize] = baseColor;
            stateSpecList[listSize] = stateSpec;
            listSize++;
        }

        // Trims to the exact item count. A selector with no items yields empty arrays.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        // Items stay in document order, which matters because ColorStateList returns the color of
        // the first spec that matches the current state.
        return new ColorStateList(stateSpecs, colors);
    }
}
