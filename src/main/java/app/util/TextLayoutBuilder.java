/*
 * Builds a box for a symbol whose height plus depth must exceed a target size. The glyph first
 * climbs the font provider's chain of larger variants, and a variant that reaches the target is
 * returned alone. Otherwise the extension table of the last glyph's font decides: with extension
 * data the symbol is assembled in a VerticalStack from fixed pieces plus a repeated piece, and
 * without it the largest variant found is returned.
 */
package app.util;

import java.util.HashMap;

import graphics.GlyphFont;
import layout.DefaultFontProvider;
import layout.FontInfo;
import layout.FontProvider;
import layout.Glyph;
import layout.GlyphBox;
import layout.GlyphMetrics;
import layout.LayoutBox;
import layout.LayoutEnvironment;
import layout.LayoutTables;
import layout.VerticalStack;

public abstract class TextLayoutBuilder{
    
    public static LayoutBox buildLine(String text, LayoutEnvironment pa, float maxWidth){
        FontProvider font = pa.fontProvider;
        int style = pa.style;
        // The cast requires pa.fontProvider to be a DefaultFontProvider, and any other provider
        // throws ClassCastException.
        DefaultFontProvider ralocb = (DefaultFontProvider)font;
        Glyph glyph = ralocb.getSymbolGlyph(style, text);
        GlyphMetrics lBound = glyph.metrics;
        float height = lBound.height;
        float depth = lBound.depth;
        float delta;
        char codePoint;
        int textStyle;
        
        // step to larger glyphs until one is tall enough or no larger one exists
        while(true){
            // delta, codePoint and textStyle are read before the exit test, so after the loop they
            // describe the glyph that ended it. Example: with target 10, a glyph of 4+1=5 and a
            // larger one of 7+2=9 with none beyond, the loop ends with delta 9 and goes on to the
            // extension lookup.
            delta = height + depth;
            codePoint = glyph.character;
            textStyle = glyph.fontIndex;
            if(!(delta < maxWidth) || !ralocb.hasLargerGlyph(glyph)){
                break;
            }
            glyph = ralocb.getLargerGlyph(glyph, style);
            GlyphMetrics rBound = glyph.metrics;
            height = rBound.height;
            depth = rBound.depth;
        }
        if(delta >= maxWidth){
            return new GlyphBox(glyph);
        }
        
        FontInfo icon = DefaultFontProvider.fontInfos[textStyle];
        int[][] extensions = icon.extensions;
        HashMap indexMap = icon.charIndexMap;
        // When charIndexMap exists, it maps a character to its row in the per-font tables;
        // otherwise the character itself is the row. The parts and metrics tables below use the
        // same lookup.
        if((indexMap == null ? extensions[codePoint] : extensions[((Character)indexMap.get(Character.valueOf(codePoint))).charValue()]) != null){
            // assemble the glyph from its parts, repeating the middle piece until tall enough
            VerticalStack list = new VerticalStack();
            GlyphFont fontMetadata = glyph.font;
            float fontSize = DefaultFontProvider.getStyleSize(style);
            FontInfo partsInfo = DefaultFontProvider.fontInfos[textStyle];
            int[][] partsTable = partsInfo.extensions;
            HashMap partsIndex = partsInfo.charIndexMap;
            int[] glyphs;
            if(partsIndex == null){
                glyphs = partsTable[codePoint];
            }else{
                glyphs = partsTable[((Character)partsIndex.get(codePoint)).charValue()];
            }
            
            Glyph[] arrayOfJ = new Glyph[glyphs.length];
            for(int i = 0; i < glyphs.length; i++){
                int code = glyphs[i];
                // A code of -1 marks a piece this glyph does not have, and its slot stays null.
                if(code == -1){
                    arrayOfJ[i] = null;
                    continue;
                }
                
                char part = (char)code;
                FontInfo boundsInfo = DefaultFontProvider.fontInfos[textStyle];
                float[][] charMetrics = boundsInfo.charMetrics;
                HashMap boundsIndex = boundsInfo.charIndexMap;
                float[] iconBounds;
                if(boundsIndex == null){
                    iconBounds = charMetrics[part];
                }else{
                    iconBounds = charMetrics[((Character)boundsIndex.get(part)).charValue()];
                }
                float iconX = iconBounds[0];
                float iconY = iconBounds[1];
                float iconWidth = iconBounds[2];
                float iconHeight = iconBounds[3];
                
                HashMap table = LayoutTables.table;
                GlyphMetrics iconRect = new GlyphMetrics(
                        iconX,
                        iconY,
                        iconWidth,
                        iconHeight,
                        1.0f * fontSize,
                        fontSize);
                arrayOfJ[i] = new Glyph(part, fontMetadata, textStyle, iconRect);
            }
            // Pieces are used by position. Pieces 0, 1 and 3 are placed once, in that order, and
            // piece 2 is the one repeated to fill.
            Glyph leftDown = arrayOfJ[0];
            Glyph leftUp = arrayOfJ[1];
            Glyph center = arrayOfJ[2];
            Glyph rightDown = arrayOfJ[3];
            if(leftDown != null){
                list.add(new GlyphBox(leftDown));
            }
            boolean hasMiddle = leftUp != null;
            if(hasMiddle) list.add(new GlyphBox(leftUp));
            if(rightDown != null) list.add(new GlyphBox(rightDown));
            
            GlyphBox repeat = new GlyphBox(center);
            // Each pass adds the same GlyphBox instance again, and the loop stops once height plus
            // depth is above maxWidth. With pieces 0, 1 and 3 present, [p0, p1, p3] becomes [p0,
            // p2, p1, p2, p3] after one pass, with one copy on each side of piece 1.
            while(list.height + list.depth <= maxWidth){
                if(leftDown != null && rightDown != null){
                    list.insert(1, repeat);
                    if(hasMiddle) list.insert(list.children.size() - 1, repeat);
                    continue;
                }
                // When only piece 3 of the two ends exists, copies go to the front. When piece 3
                // is missing, they are appended at the end.
                if(rightDown != null){
                    list.insert(0, repeat);
                    continue;
                }
                list.add(repeat);
            }
            return list;
        }
        return new GlyphBox(glyph);
    }
}
