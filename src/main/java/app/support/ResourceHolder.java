/*
 * Holds one of several resource sets picked by an integer kind, and for the bitmap-subtitle kinds
 * decodes one packet of subtitle bytes into cues passed to a callback. The numeric constructor
 * sets up kind 3 (two byte buffers and a PgsCueBuilder) or kind 9 (a task queue, a TaskTracker, a
 * thread pool fed by that queue, and a main-thread executor). The list constructor sets up kind 11
 * from a text header that supplies a palette and a plane size. decodeFrame loads the input into
 * the primary buffer, may switch to inflated bytes held in the secondary buffer, then parses
 * either a series of sections (kind 3) or one control packet (any other kind). Parsing keeps its
 * state on the tertiary builder, and most of that state is cleared at the start of each call.
 */
package app.support;

import app.log.Logger2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.common.collect.ImmutableList;

import app.thread.MainThreadExecutor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.Inflater;

import media.BitReader;
import java.util.function.Consumer;
import app.player.watch.HttpUtil;
import app.player.watch.ParsableBytes;

import pgs.PgsCueBuilder;

import subtitle.OutputOptions;
import parsers.SubtitleParser;
import subtitle.TimedCues;

import m3.b_2;

import app.bridge.NamedThreadFactory;

import vobsub.VobsubCueBuilder;

import workers.TaskTracker;

/**
 * Each cast in decodeFrame assumes the field layout set by the constructor that chose the kind, so
 * the fields must not be reassigned to other types.
 */
public final class ResourceHolder implements SubtitleParser {
    public final int kind;
    /**
     * For kinds 3 and 11 these hold the input buffer, the inflate output buffer, the cue builder
     * and a lazily created Inflater, in that order; for kind 9 they hold the task queue, the
     * TaskTracker, the pool and the main-thread executor.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    public ResourceHolder(int i) {
        this.kind = i;
        // Kinds other than 3 and 9 leave all four fields null.
        switch (i) {
            case 3:
                this.primary = new ParsableBytes();
                this.secondary = new ParsableBytes();
                this.tertiary = new PgsCueBuilder();
                return;
            case 9:
                LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
                this.primary = linkedBlockingQueue;
                this.secondary = new TaskTracker(0);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                NamedThreadFactory threadFactory = new NamedThreadFactory(1);
                threadFactory.threadCount = 0;
                // The pool takes its tasks from the same unbounded queue stored in primary, so
                // once two threads are busy new tasks wait in the queue instead of starting
                // threads up to the maximum of four; idle threads above the core count end after
                // 60 seconds.
                this.tertiary = new ThreadPoolExecutor(2, 4, 60L, timeUnit, linkedBlockingQueue, threadFactory);
                // The main-thread executor that UI-thread tasks are posted to.
                this.quaternary = new MainThreadExecutor();
                return;
        }
    }

    /**
     * Only the first list element is read, as UTF-8 header text; the parsed palette and plane size
     * stay on the builder for every later decodeFrame call.
     */
    public ResourceHolder(List list) {
        this.kind = 11;
        this.primary = new ParsableBytes();
        this.secondary = new ParsableBytes();
        VobsubCueBuilder cueBuilder = new VobsubCueBuilder();
        this.tertiary = cueBuilder;
        String trim = new String((byte[]) list.get(0), StandardCharsets.UTF_8).trim();
        String tag = HttpUtil.TAG;
        // The -1 limit keeps trailing empty pieces, and the pattern accepts both \n and \r\n line
        // endings.
        String[] lines = trim.split("\\r?\\n", -1);
        for (String line : lines) {
            if (line.startsWith("palette: ")) {
                // The 9 characters skipped are the length of the "palette: " prefix; the palette
                // array is sized to the number of comma-separated pieces, so "palette: ff0000,
                // 00ff00," gives three entries.
                String[] colors = line.substring(9).split(",", -1);
                cueBuilder.palette = new int[colors.length];
                for (int i = 0; i < colors.length; i++) {
                    String color = colors[i].trim();
                    int value;
                    try {
                        // Each entry is read as hex; an entry that fails to parse, such as the
                        // empty piece after a trailing comma, becomes 0 instead of aborting the
                        // header.
                        value = Integer.parseInt(color, 16);
                    } catch (RuntimeException unused) {
                        value = 0;
                    }
                    cueBuilder.palette[i] = value;
                }
            } else if (line.startsWith("size: ")) {
                // Expects "WxH" after the 6-character "size: " prefix, for example "size: 720x480"
                // gives width 720 and height 480; any other number of pieces is ignored.
                String[] dimensions = line.substring(6).trim().split("x", -1);
                if (dimensions.length == 2) {
                    try {
                        cueBuilder.planeWidth = Integer.parseInt(dimensions[0]);
                        cueBuilder.planeHeight = Integer.parseInt(dimensions[1]);
                        // hasPlane is set only after both numbers parse, so a bad height leaves
                        // hasPlane false even though planeWidth may already have changed.
                        cueBuilder.hasPlane = true;
                    } catch (RuntimeException e) {
                        // A bad size line is logged and skipped; parsing continues with the
                        // remaining lines.
                        Logger2.warn("VobsubParser", "Parsing IDX failed", e);
                    }
                }
            }
        }
    }

    /**
     * Decodes the bytes from offset to offset plus length and always calls the callback exactly
     * once, with an empty cue list when nothing could be built.
     */
    @Override
    public void decodeFrame(byte[] data, int offset, int length, OutputOptions options, Consumer callback) {
        switch (this.kind) {
            case 3: {
                PgsCueBuilder cueBuilder = (PgsCueBuilder) this.tertiary;
                ParsableBytes inflated = (ParsableBytes) this.secondary;
                ParsableBytes buffer = (ParsableBytes) this.primary;
                // Limiting the buffer to offset + length and then seeking to offset makes the
                // reads cover just the requested slice of data.
                buffer.reset(offset + length, data);
                buffer.setPosition(offset);
                // The Inflater is created on first use and reused by later calls on this instance.
                if (((Inflater) this.quaternary) == null) {
                    this.quaternary = new Inflater();
                }
                // When inflate returns true, parsing continues over the inflated bytes instead of
                // the original slice.
                if (HttpUtil.inflate(buffer, inflated, (Inflater) this.quaternary)) {
                    buffer.reset(inflated.limit, inflated.data);
                }
                // Clearing the builder here keeps a display set left unfinished by the previous
                // call from mixing with this one.
                cueBuilder.planeWidth = 0;
                int[] palette = cueBuilder.palette;
                ParsableBytes bitmapData = cueBuilder.bitmapData;
                cueBuilder.planeHeight = 0;
                cueBuilder.bitmapX = 0;
                cueBuilder.bitmapY = 0;
                cueBuilder.bitmapWidth = 0;
                cueBuilder.bitmapHeight = 0;
                bitmapData.resize(0);
                cueBuilder.colorsSet = false;
                ArrayList cues = new ArrayList();
                // Each section starts with a 1-byte type and a 2-byte length, so fewer than 3
                // bytes left ends the loop.
                while (buffer.bytesLeft() >= 3) {
                    int limit = buffer.limit;
                    int sectionType = buffer.readUnsignedByte();
                    int sectionLength = buffer.readUnsignedShort();
                    int nextSection = buffer.position + sectionLength;
                    b_2 cue = null;
                    // A section whose declared length runs past the data is dropped by jumping to
                    // the end, which also ends the loop.
                    if (nextSection > limit) {
                        buffer.setPosition(limit);
                    } else {
                        if (sectionType != 128) {
                            if (sectionType == 20) {
                                // After a 2-byte header each palette entry takes 5 bytes; a length
                                // of 12 passes the check (12 % 5 == 2), skips 2 bytes and reads 12
                                // / 5 = 2 entries.
                                if (sectionLength % 5 == 2) {
                                    buffer.skipBytes(2);
                                    Arrays.fill(palette, 0);
                                    int entryCount = sectionLength / 5;
                                    for (int entry = 0; entry < entryCount; entry++) {
                                        int index = buffer.readUnsignedByte();
                                        int luma = buffer.readUnsignedByte();
                                        int chromaRed = buffer.readUnsignedByte();
                                        int chromaBlue = buffer.readUnsignedByte();
                                        int alpha = buffer.readUnsignedByte();
                                        // Chroma values are centred on 128 before conversion; for
                                        // luma 235 with both chroma bytes at 128, red, green and
                                        // blue all come out as 235, and the alpha byte goes into
                                        // the top 8 bits.
                                        double y = luma;
                                        double cr = chromaRed - 128;
                                        double cb = chromaBlue - 128;
                                        // YCbCr to ARGB
                                        int argb = alpha << 24 | HttpUtil.clamp((int) (1.402 * cr + y), 0, 255) << 16
                                                | HttpUtil.clamp((int) (y - 0.34414 * cb - cr * 0.71414), 0, 255) << 8;
                                        palette[index] = HttpUtil.clamp((int) (cb * 1.772 + y), 0, 255) | argb;
                                    }
                                    cueBuilder.colorsSet = true;
                                }
                            } else if (sectionType == 21) {
                                // Type 21 sections carry bitmap bytes, possibly split across
                                // several sections; the first 3 bytes are skipped and the high bit
                                // of the fourth marks the first fragment.
                                if (sectionLength >= 4) {
                                    buffer.skipBytes(3);
                                    boolean firstFragment = (0x80 & buffer.readUnsignedByte()) != 0;
                                    int remaining = sectionLength - 4;
                                    boolean valid = true;
                                    if (firstFragment) {
                                        if (remaining < 7) {
                                            valid = false;
                                        } else {
                                            // The 24-bit total includes the 4 bytes of width and
                                            // height read next, so a total of 204 leaves a
                                            // 200-byte bitmap buffer and remaining becomes
                                            // sectionLength minus the 11 header bytes.
                                            int totalLength = buffer.readUnsignedInt24();
                                            if (totalLength < 4) {
                                                valid = false;
                                            } else {
                                                cueBuilder.bitmapWidth = buffer.readUnsignedShort();
                                                cueBuilder.bitmapHeight = buffer.readUnsignedShort();
                                                totalLength -= 4;
                                                bitmapData.resize(totalLength);
                                                remaining = sectionLength - 11;
                                            }
                                        }
                                    }
                                    if (valid) {
                                        int position = bitmapData.position;
                                        int dataLimit = bitmapData.limit;
                                        // Copies only as many bytes as both the section and the
                                        // free space allow; with a 200-byte buffer, a first
                                        // fragment carrying 100 bytes leaves position 100, and a
                                        // second fragment fills it to 200.
                                        if (position < dataLimit && remaining > 0) {
                                            int min = Math.min(remaining, dataLimit - position);
                                            buffer.readBytes(position, min, bitmapData.data);
                                            bitmapData.setPosition(position + min);
                                        }
                                    }
                                }
                            } else if (sectionType == 22 && sectionLength >= 19) {
                                cueBuilder.planeWidth = buffer.readUnsignedShort();
                                cueBuilder.planeHeight = buffer.readUnsignedShort();
                                buffer.skipBytes(11);
                                cueBuilder.bitmapX = buffer.readUnsignedShort();
                                cueBuilder.bitmapY = buffer.readUnsignedShort();
                            }
                        } else {
                            int dataLimit;
                            // A cue is built only when both sizes are known, the bitmap buffer is
                            // non-empty and completely filled, and a palette section has been seen
                            // since the last reset.
                            if (cueBuilder.planeWidth != 0 && cueBuilder.planeHeight != 0 && cueBuilder.bitmapWidth != 0 && cueBuilder.bitmapHeight != 0 && (dataLimit = bitmapData.limit) != 0 && bitmapData.position == dataLimit && cueBuilder.colorsSet) {
                                bitmapData.setPosition(0);
                                int pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight;
                                int[] pixels = new int[pixelCount];
                                int pixelIndex = 0;
                                // A non-zero byte is one pixel of that palette index; a zero byte
                                // is followed by a flag byte, where a zero flag adds no pixels.
                                while (pixelIndex < pixelCount) {
                                    int colorIndex = bitmapData.readUnsignedByte();
                                    if (colorIndex != 0) {
                                        int next = pixelIndex + 1;
                                        pixels[pixelIndex] = palette[colorIndex];
                                        pixelIndex = next;
                                    } else {
                                        int switchBits = bitmapData.readUnsignedByte();
                                        if (switchBits != 0) {
                                            // Flag bit 0x40 selects a 14-bit run length that takes
                                            // one more byte, bit 0x80 says a colour index byte
                                            // follows, otherwise palette entry 0 is used; bytes
                                            // 0x00 0x45 0x10 give a run of (5 << 8) | 0x10 = 1296
                                            // pixels of palette[0].
                                            int runLength = (switchBits & 0x40) == 0 ? switchBits & 0x3f : ((switchBits & 0x3f) << 8) | bitmapData.readUnsignedByte();
                                            int color = (switchBits & 0x80) == 0 ? palette[0] : palette[bitmapData.readUnsignedByte()];
                                            Arrays.fill(pixels, pixelIndex, runLength + pixelIndex, color);
                                            pixelIndex += runLength;
                                        }
                                    }
                                }
                                Bitmap createBitmap = Bitmap.createBitmap(pixels, cueBuilder.bitmapWidth, cueBuilder.bitmapHeight, Bitmap.Config.ARGB_8888);
                                float bitmapX = cueBuilder.bitmapX;
                                float planeWidth = cueBuilder.planeWidth;
                                float bitmapY = cueBuilder.bitmapY;
                                float planeHeight = cueBuilder.planeHeight;
                                // Position and size are passed as fractions of the plane, such as
                                // x 16 on a plane 720 wide giving 16 / 720 for the horizontal
                                // position.
                                cue = new b_2(null, null, null, createBitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE, -3.4028235E38f, cueBuilder.bitmapWidth / planeWidth, cueBuilder.bitmapHeight / planeHeight, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
                            }
                            // The end section always clears the builder, whether or not a cue was
                            // built, so the next display set starts empty.
                            cueBuilder.planeWidth = 0;
                            cueBuilder.planeHeight = 0;
                            cueBuilder.bitmapX = 0;
                            cueBuilder.bitmapY = 0;
                            cueBuilder.bitmapWidth = 0;
                            cueBuilder.bitmapHeight = 0;
                            bitmapData.resize(0);
                            cueBuilder.colorsSet = false;
                        }
                        // Seeking to the computed end skips any bytes of the section that were not
                        // read, and unrecognised section types are skipped whole.
                        buffer.setPosition(nextSection);
                    }
                    if (cue != null) {
                        cues.add(cue);
                    }
                }
                // Every cue collected from this packet is delivered in one call, in the order the
                // end sections appeared.
                callback.accept(new TimedCues(-9223372036854775807L, -9223372036854775807L, cues));
                return;
            }
            default: {
                // Default branch: the fields are expected to hold the kind 11 layout set by the
                // list constructor.
                ParsableBytes buffer = (ParsableBytes) this.primary;
                buffer.reset(offset + length, data);
                buffer.setPosition(offset);
                ParsableBytes inflated = (ParsableBytes) this.secondary;
                VobsubCueBuilder cueBuilder = (VobsubCueBuilder) this.tertiary;
                if (((Inflater) this.quaternary) == null) {
                    this.quaternary = new Inflater();
                }
                if (HttpUtil.inflate(buffer, inflated, (Inflater) this.quaternary)) {
                    buffer.reset(inflated.limit, inflated.data);
                }
                // Only per-packet state is cleared; the palette and plane size from the header are
                // kept.
                cueBuilder.hasColors = false;
                cueBuilder.boundingBox = null;
                cueBuilder.dataOffset0 = -1;
                cueBuilder.dataOffset1 = -1;
                int bytesLeft = buffer.bytesLeft();
                b_2 cue;
                // The packet's first 2 bytes must equal the total byte count, otherwise no cue is
                // produced.
                if (bytesLeft >= 2 && buffer.readUnsignedShort() == bytesLeft) {
                    int[] palette = cueBuilder.palette;
                    if (palette != null && cueBuilder.hasPlane) {
                        // The next value is an offset from the packet start, and 2 bytes have
                        // already been read, so skipping offset minus 2 lands on it.
                        buffer.skipBytes(buffer.readUnsignedShort() - 2);
                        int end = buffer.readUnsignedShort();
                        int[] colors = cueBuilder.colors;
                        // Commands are read until position reaches end or the data runs out.
                        while (buffer.position < end && buffer.bytesLeft() > 0) {
                            // Commands 0 to 2 take no arguments; any unknown command, or a command
                            // with too few bytes left for its arguments, breaks out of the switch
                            // and then out of the loop.
                            switch (buffer.readUnsignedByte()) {
                                case 0:
                                case 1:
                                case 2:
                                    continue;
                                // Two bytes hold four 4-bit palette indices, stored from colors[3]
                                // down to colors[0].
                                case 3: {
                                    if (buffer.bytesLeft() < 2) {
                                        break;
                                    }
                                    int first = buffer.readUnsignedByte();
                                    int second = buffer.readUnsignedByte();
                                    colors[3] = VobsubCueBuilder.getColor(first >> 4, palette);
                                    colors[2] = VobsubCueBuilder.getColor(first & 0xf, palette);
                                    colors[1] = VobsubCueBuilder.getColor(second >> 4, palette);
                                    colors[0] = VobsubCueBuilder.getColor(second & 0xf, palette);
                                    cueBuilder.hasColors = true;
                                    continue;
                                }
                                // Alpha values apply only to colours already set by command 3;
                                // otherwise command processing stops.
                                case 4:
                                    if (buffer.bytesLeft() >= 2 && cueBuilder.hasColors) {
                                        int first = buffer.readUnsignedByte();
                                        int second = buffer.readUnsignedByte();
                                        colors[3] = VobsubCueBuilder.applyAlpha(colors[3], first >> 4);
                                        colors[2] = VobsubCueBuilder.applyAlpha(colors[2], first & 0xf);
                                        colors[1] = VobsubCueBuilder.applyAlpha(colors[1], second >> 4);
                                        colors[0] = VobsubCueBuilder.applyAlpha(colors[0], second & 0xf);
                                        continue;
                                    }
                                    break;
                                // Six bytes pack four 12-bit values: left, right, top and bottom.
                                case 5: {
                                    if (buffer.bytesLeft() < 6) {
                                        break;
                                    }
                                    int byte1 = buffer.readUnsignedByte();
                                    int byte2 = buffer.readUnsignedByte();
                                    int byte3 = buffer.readUnsignedByte();
                                    int byte4 = buffer.readUnsignedByte();
                                    int byte5 = buffer.readUnsignedByte();
                                    int byte6 = buffer.readUnsignedByte();
                                    // Right and bottom are inclusive, hence the +1; bytes 0x01
                                    // 0x00 0x3F give left (1 << 4) | 0 = 16 and right 0x3F + 1 =
                                    // 64, a width of 48.
                                    cueBuilder.boundingBox = new Rect((byte1 << 4) | (byte2 >> 4), (byte4 << 4) | (byte5 >> 4),
                                            (((byte2 & 0xf) << 8) | byte3) + 1, (((byte5 & 0xf) << 8) | byte6) + 1);
                                    continue;
                                }
                                // Two 2-byte offsets give where each of the two run-length data
                                // blocks begins in the packet.
                                case 6:
                                    if (buffer.bytesLeft() < 4) {
                                        break;
                                    }
                                    cueBuilder.dataOffset0 = buffer.readUnsignedShort();
                                    cueBuilder.dataOffset1 = buffer.readUnsignedShort();
                                    continue;
                                default:
                                    break;
                            }
                            // Reached only through a break inside the switch, so it ends command
                            // parsing; the continue statements skip it.
                            break;
                        }
                    }
                    if (cueBuilder.palette != null && cueBuilder.hasPlane && cueBuilder.hasColors) {
                        Rect box = cueBuilder.boundingBox;
                        // Both data offsets must have been set by command 6 and the box must be at
                        // least 2 pixels in each direction.
                        if (box != null && cueBuilder.dataOffset0 != -1 && cueBuilder.dataOffset1 != -1 && box.width() >= 2 && cueBuilder.boundingBox.height() >= 2) {
                            Rect rect = cueBuilder.boundingBox;
                            int width = rect.width();
                            int[] pixels = new int[rect.height() * width];
                            BitReader bitReader = new BitReader();
                            buffer.setPosition(cueBuilder.dataOffset0);
                            bitReader.reset(buffer);
                            // Both passes write into the same pixel array, once with true from the
                            // first offset and once with false from the second.
                            cueBuilder.parseRleData(bitReader, true, rect, pixels);
                            buffer.setPosition(cueBuilder.dataOffset1);
                            bitReader.reset(buffer);
                            cueBuilder.parseRleData(bitReader, false, rect, pixels);
                            Bitmap createBitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                            // Position and size are fractions of the plane size taken from the
                            // header.
                            float left = (float) rect.left / cueBuilder.planeWidth;
                            float top = (float) rect.top / cueBuilder.planeHeight;
                            float relativeWidth = (float) rect.width() / cueBuilder.planeWidth;
                            float relativeHeight = (float) rect.height() / cueBuilder.planeHeight;
                            cue = new b_2(null, null, null, createBitmap, top, 0, 0, left, 0, Integer.MIN_VALUE, -3.4028235E38f, relativeWidth, relativeHeight, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
                        } else {
                            cue = null;
                        }
                    } else {
                        cue = null;
                    }
                } else {
                    cue = null;
                }
                ImmutableList cues;
                if (cue != null) {
                    cues = ImmutableList.of(cue);
                } else {
                    cues = ImmutableList.of();
                }
                // The list holds at most one cue, or is empty when any check above failed.
                callback.accept(new TimedCues(-9223372036854775807L, 5000000L, cues));
                return;
            }
        }
    }

    @Override
    public int getCategory() {
        return 2;
    }
}
