package app.support;

import app.log.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.fragment.app.r_2;

import adapters.ReaderAdapter;

import annotation.AnnotationMode;

import audio.AudioAttributesDefaults;
import audio.AudioCapabilitySet;
import audio.RoutingListener;

import app.bluetooth4.PlatformBridge;

import bytes.ByteSeq;

import cache.CachedResource;
import cache.ResourceListener;
import cache.ResourceReference;
import cache.StatusListener;

import callbacks.CaptureCallback;

import cameracore.AiDrawModel;
import cameracore.CountryCodeSelectCallback;
import cameracore.DrawModel;
import cameracore.PhoneTextWatcher;
import cameracore.QuirkSet;
import cameracore.UseCaseOptions;

import capture.CaptureInput;
import capture.SurfaceCloser;

import channelkit.ChannelFactory;

import channels.ClosedResult;
import channels.FailedResult;
import channels.MessageChannel;

import com.google.common.collect.ImmutableList;

import app.codec.CodecScope;
import concurrent.DaemonThreadFactory;

import config.OptionBuilder;

import coroutines.Descriptors;
import coroutines.Launcher;
import coroutines.SpeechRecorder;
import coroutines.UuidConstant;

import crypto.AeadKey;
import crypto.AeadParameters;
import crypto.Variant;

import dash.ServiceUrl;

import datastore.ActorCompletionHandler;
import datastore.ActorDrainTask;
import datastore.ActorMessage;
import datastore.MessageConsumer;

import edges.EdgeConsumer;

import errors.ClosedSendException;

import events.CharacteristicChangedEvent;

import executor.IoExecutor;

import futures.FutureHelpers;
import futures.QueueDrainTask;

import app.hostapi.AppHostApi;

import imaging.FixedSurface;
import imaging.ReaderCallback;
import imaging.ResultCallback;
import imaging.SafeReader;

import install.LibraryInstaller;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Inflater;

import keys.CacheKey;

import loader.LibraryLoader;

import androidx.collection.SimpleArrayMap;

import markdown.InlineParser;
import markdown.SqfliteDatabase;

import media.BitReader;
import java.util.function.Consumer;
import app.player.watch.HttpUtil;
import app.player.watch.ParsableBytes;
import app.player.watch.ResponseCallbackWrapper;

import menus.MenuHolder;

import nodes.MarkupNode;

import options.IoOptions;
import options.TargetOptions;

import parsing.ParserBuilder;

import pgs.PgsCueBuilder;

import androidx.core.util.Pools;

import app.connectivity.PreferenceStore;

import props.RenderProps;

import render.RenderConfig;

import replies.Reply;

import app.dispatch2.MultiHandler;

import sorting.ComparatorHolder;

import spans.SpanFactory;

import streams.TrackSource;

import subtitle.OutputOptions;
import parsers.SubtitleParser;
import subtitle.TimedCues;

import m3.b_2;

import threading.CameraExecutors;
import app.util.ThreadChecks;

import app.bridge.NamedThreadFactory;

import unpack.OptionUnpacker;

import util.CallbackLists;
import app.util.Checks;
import util.ReaderFactory;

import visitor.AsrResultListener;
import app.state.FetchCallback;
import visitor.NodeVisitor;

import vobsub.VobsubCueBuilder;

import workers.TaskTracker;

/**
 * One holder whose four slots mean different things per kind, as set by each constructor. Methods
 * cast the slots to the types stored by their matching constructor, so calling one on another kind
 * throws ClassCastException.
 */
public final class ResourceHolder implements SubtitleParser, FetchCallback {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    public ResourceHolder(Descriptors descriptors, r_2 owner, MessageConsumer consumer) {
        this.kind = 7;
        this.primary = descriptors;
        this.secondary = consumer;
        this.tertiary = ChannelFactory.create(Integer.MAX_VALUE, null, null, 6);
        this.quaternary = new AtomicInteger(0);

        SpeechRecorder speechRecorder = (SpeechRecorder) descriptors.context().get(UuidConstant.KEY);
        if (speechRecorder != null) {
            speechRecorder.addCompletionHandler(new ActorCompletionHandler(owner, this));
        }
    }

    public ResourceHolder(ParserBuilder builder) {
        this.kind = 4;
        ArrayList blockFactories = builder.blockFactories;
        Set enabledBlockTypes = builder.enabledBlockTypes;
        LinkedHashSet defaultBlockTypes = SqfliteDatabase.defaultBlockTypes;
        ArrayList factories = new ArrayList<>();
        factories.addAll(blockFactories);
        for (Class type : (Set<Class>) enabledBlockTypes) {
            factories.add(SqfliteDatabase.factoriesByType.get(type));
        }
        this.primary = factories;
        this.tertiary = new AppHostApi(13);
        this.quaternary = builder.postProcessors;
        ArrayList delimiterProcessors = (ArrayList) (this.secondary = builder.delimiterProcessors);
        ResponseCallbackWrapper inlineContext = new ResponseCallbackWrapper(delimiterProcessors, Collections.EMPTY_MAP, 10, false);
        new InlineParser(inlineContext);
    }

    public ResourceHolder(int i) {
        this.kind = i;
        switch (i) {
            case 3:
                this.primary = new ParsableBytes();
                this.secondary = new ParsableBytes();
                this.tertiary = new PgsCueBuilder();
                return;
            case 8:
                this.tertiary = new HashMap();
                this.quaternary = new Random();
                this.primary = new HashMap();
                this.secondary = new HashMap();
                return;
            case 9:
                LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
                this.primary = linkedBlockingQueue;
                this.secondary = new TaskTracker(0);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                NamedThreadFactory threadFactory = new NamedThreadFactory(1);
                threadFactory.threadCount = 0;
                // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor starts extra threads
                // only when the queue rejects a task, so this pool stays at 2 threads despite the
                // maximum of 4.
                this.tertiary = new ThreadPoolExecutor(2, 4, 60L, timeUnit, linkedBlockingQueue, threadFactory);
                this.quaternary = new CharacteristicChangedEvent(17);
                return;
            case 10:
                this.secondary = new Pools.SimplePool(10);
                this.tertiary = new SimpleArrayMap();
                this.quaternary = new ArrayList();
                this.primary = new HashSet();
                return;
            case 12:
                // Kind 12 leaves every slot null.
                return;
            case 13:
                Executor newSingleThreadExecutor = Executors.newSingleThreadExecutor(new DaemonThreadFactory(2));
                this.secondary = new HashMap();
                this.tertiary = new ReferenceQueue();
                this.primary = newSingleThreadExecutor;
                // The drain task is started at construction on the single daemon thread and serves
                // the ReferenceQueue that activate passes to each reference.
                newSingleThreadExecutor.execute(new QueueDrainTask(4, this));
                return;
            default:
                LibraryLoader libraryLoader = new LibraryLoader((byte) 0, 2);
                LibraryInstaller libraryInstaller = new LibraryInstaller(2);
                this.primary = new HashSet();
                this.secondary = libraryLoader;
                this.tertiary = libraryInstaller;
                return;
        }
    }

    public ResourceHolder(RenderConfig renderConfig, RenderProps renderProps, AsrResultListener asrResultListener, Map map, Reply reply) {
        this.kind = 14;
        this.primary = renderConfig;
        this.secondary = renderProps;
        this.tertiary = asrResultListener;
        this.quaternary = map;
    }

    public ResourceHolder(List list) {
        this.kind = 11;
        this.primary = new ParsableBytes();
        this.secondary = new ParsableBytes();
        VobsubCueBuilder cueBuilder = new VobsubCueBuilder();
        this.tertiary = cueBuilder;
        // Only the first element is read, as UTF-8 text, and an empty list throws
        // IndexOutOfBoundsException.
        String trim = new String((byte[]) list.get(0), StandardCharsets.UTF_8).trim();
        String tag = HttpUtil.TAG;
        String[] lines = trim.split("\\r?\\n", -1);
        for (String line : lines) {
            if (line.startsWith("palette: ")) {
                // Palette entries are comma-separated hex values; an entry that fails to parse
                // becomes 0 instead of failing. "palette: 000000, ffffff" gives two entries.
                String[] colors = line.substring(9).split(",", -1);
                cueBuilder.palette = new int[colors.length];
                for (int i = 0; i < colors.length; i++) {
                    String color = colors[i].trim();
                    int value;
                    try {
                        value = Integer.parseInt(color, 16);
                    } catch (RuntimeException unused) {
                        value = 0;
                    }
                    cueBuilder.palette[i] = value;
                }
            } else if (line.startsWith("size: ")) {
                // "size: 720x480" sets the plane to 720 by 480. A value that does not split into
                // exactly two parts is ignored, and hasPlane is set only after both numbers parse.
                String[] dimensions = line.substring(6).trim().split("x", -1);
                if (dimensions.length == 2) {
                    try {
                        cueBuilder.planeWidth = Integer.parseInt(dimensions[0]);
                        cueBuilder.planeHeight = Integer.parseInt(dimensions[1]);
                        cueBuilder.hasPlane = true;
                    } catch (RuntimeException e) {
                        Logger2.warn("VobsubParser", "Parsing IDX failed", e);
                    }
                }
            }
        }
    }

    public ResourceHolder(Context context) {
        this.kind = 6;
        // Keeps the application context rather than the one passed in. With a null context, the
        // capabilities fall back to the default set.
        this.primary = context != null ? context.getApplicationContext() : null;
        this.tertiary = AudioAttributesDefaults.INSTANCE;
        if (context == null) {
            this.quaternary = AudioCapabilitySet.DEFAULT;
        }
    }

    public ResourceHolder(PhoneTextWatcher config, Size size, CameraCharacteristics cameraCharacteristics, boolean virtualCamera) {
        this.kind = 1;
        // Must be called on the main thread. A missing option unpacker throws
        // IllegalStateException naming the target.
        ThreadChecks.ensureMainThread();
        this.primary = config;
        OptionUnpacker optionUnpacker = (OptionUnpacker) config.retrieveOption(UseCaseOptions.OPTION_UNPACKER, null);
        if (optionUnpacker == null) {
            throw new IllegalStateException("Implementation is missing option unpacker for " + ((String) config.retrieveOption(TargetOptions.TARGET_NAME, config.toString())));
        }
        OptionBuilder optionBuilder = new OptionBuilder(5);
        optionUnpacker.unpack(config, optionBuilder);
        optionBuilder.finish();
        PlatformBridge platformBridge = new PlatformBridge();
        this.secondary = platformBridge;
        IoExecutor ioExecutor = CameraExecutors.ioExecutor();
        Executor executor = (Executor) config.retrieveOption(IoOptions.EXECUTOR, ioExecutor);
        Objects.requireNonNull(executor);
        PreferenceStore preferenceStore = new PreferenceStore(executor, cameraCharacteristics);
        this.tertiary = preferenceStore;
        ArrayList formats = new ArrayList();
        // A nonzero dual-output option yields two formats, 32 then 256. Otherwise the buffer
        // format wins, then the output format but only if it is 4101 or 32, and otherwise 256.
        if (((Integer) config.retrieveOption(CountryCodeSelectCallback.DUAL_OUTPUT, Integer.valueOf(0))).intValue() != 0) {
            formats.add(Integer.valueOf(32));
            formats.add(Integer.valueOf(256));
        } else {
            Integer bufferFormat = (Integer) config.retrieveOption(PhoneTextWatcher.BUFFER_FORMAT, null);
            int format = 256;
            if (bufferFormat != null) {
                format = bufferFormat.intValue();
            } else {
                Integer outputFormat = (Integer) config.retrieveOption(CountryCodeSelectCallback.OUTPUT_FORMAT, null);
                if (outputFormat != null && outputFormat.intValue() == 4101) {
                    format = 4101;
                } else if (outputFormat != null && outputFormat.intValue() == 32) {
                    format = 32;
                }
            }
            formats.add(Integer.valueOf(format));
        }
        int inputFormat = config.getInputFormat();
        if (config.retrieveOption(PhoneTextWatcher.READER_PROVIDER, null) != null) {
            throw new ClassCastException();
        }
        CodecScope codecScope = new CodecScope();
        CodecScope codecScope2 = new CodecScope();
        CaptureInput captureInput = new CaptureInput(size, inputFormat, formats, virtualCamera, codecScope, codecScope2);
        this.quaternary = captureInput;
        Checks.checkState("CaptureNode does not support recreation yet.", (CaptureInput) platformBridge.inputEdge == null && (SafeReader) platformBridge.mainReader == null);
        platformBridge.inputEdge = captureInput;
        CaptureCallback captureCallback = new CaptureCallback(2, platformBridge);
        boolean hasSecondaryFormat = formats.size() > 1;
        DrawModel mainReader;
        ResultCallback secondaryReader;
        EdgeConsumer edgeConsumer;
        if (!virtualCamera) {
            ResultCallback reader;
            // With two formats, the main reader is created for 256 and the secondary for 32. A
            // single-format reader uses the input format, not the list entry.
            if (hasSecondaryFormat) {
                reader = new ResultCallback(size.getWidth(), size.getHeight(), 256, 4);
                mainReader = reader;
                CallbackLists.register(captureCallback, reader.callback);
                secondaryReader = new ResultCallback(size.getWidth(), size.getHeight(), 32, 4);
                CallbackLists.register(captureCallback, secondaryReader.callback);
            } else {
                reader = new ResultCallback(size.getWidth(), size.getHeight(), inputFormat, 4);
                mainReader = reader;
                CallbackLists.register(captureCallback, reader.callback);
                secondaryReader = null;
            }
            edgeConsumer = new EdgeConsumer(platformBridge, 2);
        } else {
            PreferenceStore readerStore = ReaderFactory.create(size.getWidth(), size.getHeight(), inputFormat, 4);
            mainReader = new ReaderAdapter(29, readerStore);
            edgeConsumer = new EdgeConsumer(platformBridge, 3);
            secondaryReader = null;
        }
        Surface surface = mainReader.getSurface();
        Objects.requireNonNull(surface);
        // The surface may be set only once per node.
        Checks.checkState("The surface is already set.", captureInput.surface == null);
        captureInput.surface = new FixedSurface(surface, size, inputFormat);
        platformBridge.mainReader = new SafeReader(mainReader);
        // Reader listeners run on the main-thread executor.
        mainReader.setListener(new ReaderCallback(8, platformBridge), CameraExecutors.mainThreadExecutor());
        if (hasSecondaryFormat && secondaryReader != null) {
            Surface secondarySurface = secondaryReader.getSurface();
            Checks.checkState("The secondary surface is already set.", captureInput.secondarySurface == null);
            captureInput.secondarySurface = new FixedSurface(secondarySurface, size, inputFormat);
            platformBridge.secondaryReader = new SafeReader(secondaryReader);
            secondaryReader.setListener(new ReaderCallback(8, platformBridge), CameraExecutors.mainThreadExecutor());
        }
        codecScope.callback = edgeConsumer;
        codecScope2.callback = new AnnotationMode(3, platformBridge);
        IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) ((QuirkSet) preferenceStore.quirks).get(IncorrectJpegMetadataQuirk.class);
    }

    public ResourceHolder(List initial, TrackSource trackSource, TrackSource trackSource2, TrackSource trackSource3) {
        this.kind = 2;
        ImmutableList list;
        // A null list becomes the empty list.
        if (initial != null) {
            list = ImmutableList.copyOf(initial);
        } else {
            list = ImmutableList.of();
        }
        this.primary = list;
        this.secondary = trackSource;
        this.tertiary = trackSource2;
        this.quaternary = trackSource3;
    }

    public ResourceHolder(AudioTrack audioTrack, MenuHolder menuHolder) {
        this.kind = 5;
        this.primary = audioTrack;
        this.secondary = menuHolder;
        Handler handler = HttpUtil.createHandler(null);
        this.tertiary = handler;
        RoutingListener routingListener = new RoutingListener(this);
        this.quaternary = routingListener;
        // Routing changes are delivered on the handler stored in this holder.
        audioTrack.addOnRoutingChangedListener(routingListener, handler);
    }

    /**
     * Removes every entry whose Long value is at or before now. Keys are collected first because
     * removing while iterating the entry set would throw ConcurrentModificationException. For
     * example, with now = 1000, values 999 and 1000 are removed and 1001 stays.
     */
    public static void removeExpired(long now, HashMap hashMap) {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (((Long) entry.getValue()).longValue() <= now) {
                arrayList.add(entry.getKey());
            }
        }
        for (int i = 0; i < arrayList.size(); i++) {
            hashMap.remove(arrayList.get(i));
        }
    }

    /**
     * Replacing the reference for a key nulls the old reference's resource, so a later
     * onEntryRemoved for it returns before notifying the listener. It is synchronized with
     * onEntryRemoved.
     */
    public synchronized void activate(CacheKey cacheKey, StatusListener statusListener) {
        ResourceReference reference = new ResourceReference(cacheKey, statusListener, (ReferenceQueue) this.tertiary);
        ResourceReference previous = (ResourceReference) ((HashMap) this.secondary).put(cacheKey, reference);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    @Override
    public void decodeFrame(byte[] data, int offset, int length, OutputOptions options, Consumer callback) {
        switch (this.kind) {
            case 3: {
                PgsCueBuilder cueBuilder = (PgsCueBuilder) this.tertiary;
                ParsableBytes inflated = (ParsableBytes) this.secondary;
                ParsableBytes buffer = (ParsableBytes) this.primary;
                buffer.reset(offset + length, data);
                buffer.setPosition(offset);
                if (((Inflater) this.quaternary) == null) {
                    this.quaternary = new Inflater();
                }
                if (HttpUtil.inflate(buffer, inflated, (Inflater) this.quaternary)) {
                    buffer.reset(inflated.limit, inflated.data);
                }
                // Per-frame state is cleared before parsing. The palette array itself is not
                // cleared here, but colorsSet is false, so an old palette is never used unless
                // this frame has a palette section.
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
                // Each section starts with a 3-byte header: a 1-byte type and a 2-byte length.
                // Fewer than 3 bytes left ends the frame.
                while (buffer.bytesLeft() >= 3) {
                    int limit = buffer.limit;
                    int sectionType = buffer.readUnsignedByte();
                    int sectionLength = buffer.readUnsignedShort();
                    int nextSection = buffer.position + sectionLength;
                    b_2 cue = null;
                    // A section claiming to run past the limit moves the position to the limit.
                    // That ends the loop and drops the rest of the frame.
                    if (nextSection > limit) {
                        buffer.setPosition(limit);
                    } else {
                        if (sectionType != 128) {
                            if (sectionType == 20) {
                                // A palette section is 2 header bytes plus 5 bytes per entry. Only
                                // lengths with remainder 2 are accepted; for example, 12 gives 12
                                // / 5 = 2 entries. Entries not listed stay 0, with alpha 0.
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
                                if (sectionLength >= 4) {
                                    buffer.skipBytes(3);
                                    // The top bit of this byte marks the first fragment of a
                                    // bitmap. Only the first fragment carries the total length and
                                    // the bitmap size.
                                    boolean firstFragment = (0x80 & buffer.readUnsignedByte()) != 0;
                                    int remaining = sectionLength - 4;
                                    boolean valid = true;
                                    if (firstFragment) {
                                        if (remaining < 7) {
                                            valid = false;
                                        } else {
                                            // The 3-byte total length includes the 4 bytes of
                                            // width and height, so the pixel buffer gets total - 4
                                            // bytes. The section's own payload is what is left
                                            // after 11 header bytes. For example, section length
                                            // 100 and total 500 give a 496-byte buffer, and 89
                                            // bytes of it are filled from this section.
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
                                        if (position < dataLimit && remaining > 0) {
                                            // Fragments append at the current fill position, and
                                            // the copy is capped at the space left, so bytes
                                            // beyond the declared total are dropped.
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
                            // A cue is only built when the plane and bitmap sizes are nonzero, a
                            // palette section was seen in this frame, and the bitmap data is
                            // complete (position reached its limit, so every fragment arrived).
                            // Otherwise the end section only resets the state.
                            if (cueBuilder.planeWidth != 0 && cueBuilder.planeHeight != 0 && cueBuilder.bitmapWidth != 0 && cueBuilder.bitmapHeight != 0 && (dataLimit = bitmapData.limit) != 0 && bitmapData.position == dataLimit && cueBuilder.colorsSet) {
                                bitmapData.setPosition(0);
                                int pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight;
                                int[] pixels = new int[pixelCount];
                                int pixelIndex = 0;
                                while (pixelIndex < pixelCount) {
                                    int colorIndex = bitmapData.readUnsignedByte();
                                    // A nonzero byte is a single pixel whose value is a direct
                                    // palette index.
                                    if (colorIndex != 0) {
                                        int next = pixelIndex + 1;
                                        pixels[pixelIndex] = palette[colorIndex];
                                        pixelIndex = next;
                                    } else {
                                        int switchBits = bitmapData.readUnsignedByte();
                                        if (switchBits != 0) {
                                            // After a zero byte, the next byte is a run header. If
                                            // it is zero, the run ends the line and writes
                                            // nothing. Bit 0x40 selects a 14-bit length (low 6
                                            // bits, then the next byte) instead of a 6-bit one.
                                            // Bit 0x80 means a color index byte follows; otherwise
                                            // the run uses palette[0]. For example, 00 85 07 fills
                                            // 5 pixels with palette[7].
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
                                // Position and size are given as fractions of the plane. For
                                // example, bitmapX 96 on a plane 1920 wide gives 0.05.
                                cue = new b_2(null, null, null, createBitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE, -3.4028235E38f, cueBuilder.bitmapWidth / planeWidth, cueBuilder.bitmapHeight / planeHeight, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
                            }
                            // The state is reset after every end section, whether or not a cue was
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
                        buffer.setPosition(nextSection);
                    }
                    if (cue != null) {
                        cues.add(cue);
                    }
                }
                callback.accept(new TimedCues(-9223372036854775807L, -9223372036854775807L, cues));
                return;
            }
            default: {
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
                cueBuilder.hasColors = false;
                cueBuilder.boundingBox = null;
                cueBuilder.dataOffset0 = -1;
                cueBuilder.dataOffset1 = -1;
                int bytesLeft = buffer.bytesLeft();
                b_2 cue;
                // The first short must equal the number of bytes left, counting itself; for
                // example, 1000 bytes left needs a leading 1000. Any other value yields no cue.
                if (bytesLeft >= 2 && buffer.readUnsignedShort() == bytesLeft) {
                    int[] palette = cueBuilder.palette;
                    // Commands are only parsed once the IDX header supplied both a palette and a
                    // plane size.
                    if (palette != null && cueBuilder.hasPlane) {
                        // The second short is the control offset. After the two reads, skipping
                        // offset - 2 lands two bytes past it, where the end position of the
                        // commands is read.
                        buffer.skipBytes(buffer.readUnsignedShort() - 2);
                        int end = buffer.readUnsignedShort();
                        int[] colors = cueBuilder.colors;
                        while (buffer.position < end && buffer.bytesLeft() > 0) {
                            // Commands 0 to 2 take no arguments. 3 sets four colors from palette
                            // nibbles, and 4 applies alpha nibbles, but only after colors were
                            // set. 5 reads the bounding box and 6 reads two data offsets. An
                            // unknown command, or one without enough bytes, leaves the switch via
                            // break, and the break after the switch then stops all parsing.
                            switch (buffer.readUnsignedByte()) {
                                case 0:
                                case 1:
                                case 2:
                                    continue;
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
                                    // The 6 bytes hold two pairs of 12-bit values, and right and
                                    // bottom are made exclusive by adding 1. For example, bytes 01
                                    // 00 3F give left 16 and right 64, a width of 48.
                                    cueBuilder.boundingBox = new Rect((byte1 << 4) | (byte2 >> 4), (byte4 << 4) | (byte5 >> 4),
                                            (((byte2 & 0xf) << 8) | byte3) + 1, (((byte5 & 0xf) << 8) | byte6) + 1);
                                    continue;
                                }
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
                            break;
                        }
                    }
                    if (cueBuilder.palette != null && cueBuilder.hasPlane && cueBuilder.hasColors) {
                        Rect box = cueBuilder.boundingBox;
                        // Both data offsets must be set and the box must be at least 2 by 2.
                        if (box != null && cueBuilder.dataOffset0 != -1 && cueBuilder.dataOffset1 != -1 && box.width() >= 2 && cueBuilder.boundingBox.height() >= 2) {
                            Rect rect = cueBuilder.boundingBox;
                            int width = rect.width();
                            int[] pixels = new int[rect.height() * width];
                            BitReader bitReader = new BitReader();
                            // Both data offsets decode into the same pixel array; the first call
                            // passes true and the second false.
                            buffer.setPosition(cueBuilder.dataOffset0);
                            bitReader.reset(buffer);
                            cueBuilder.parseRleData(bitReader, true, rect, pixels);
                            buffer.setPosition(cueBuilder.dataOffset1);
                            bitReader.reset(buffer);
                            cueBuilder.parseRleData(bitReader, false, rect, pixels);
                            Bitmap createBitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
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
                callback.accept(new TimedCues(-9223372036854775807L, 5000000L, cues));
                return;
            }
        }
    }

    /**
     * Expired entries are purged from both maps before filtering, using elapsedRealtime. An entry
     * is dropped if its location or its priority is still present. The input list is not changed.
     */
    public ArrayList filterUnseen(List entries) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        HashMap hashMap = (HashMap) this.primary;
        removeExpired(elapsedRealtime, hashMap);
        HashMap hashMap2 = (HashMap) this.secondary;
        removeExpired(elapsedRealtime, hashMap2);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            ServiceUrl serviceUrl = (ServiceUrl) entries.get(i);
            if (!hashMap.containsKey(serviceUrl.serviceLocation) && !hashMap2.containsKey(serviceUrl.priority)) {
                arrayList.add(serviceUrl);
            }
        }
        return arrayList;
    }

    /**
     * Between a block and its next sibling, the text is first made to end with a newline and then
     * one more is added, leaving an empty line. Nothing is added after the last sibling.
     */
    public void writeBlock(MarkupNode blockNode) {
        if (blockNode.next != null) {
            appendNewlineIfNeeded();
            ((AsrResultListener) this.tertiary).append('\n');
        }
    }

    /**
     * Parameters and both keys are required, and the key lengths must match the parameters. An ID
     * requirement must be given exactly when the variant is not NO_PREFIX.
     */
    public AeadKey build() throws GeneralSecurityException {
        AeadParameters parameters = (AeadParameters) this.primary;
        if (parameters == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        }
        MultiHandler aesKey = (MultiHandler) this.secondary;
        if (aesKey != null) {
            MultiHandler hmacKey = (MultiHandler) this.tertiary;
            if (hmacKey != null) {
                if (parameters.aesKeySize != ((ByteSeq) aesKey.target).array.length) {
                    throw new GeneralSecurityException("AES key size mismatch");
                }
                if (parameters.hmacKeySize != ((ByteSeq) hmacKey.target).array.length) {
                    throw new GeneralSecurityException("HMAC key size mismatch");
                }
                Variant variant = parameters.variant;
                Variant noPrefix = Variant.NO_PREFIX;
                if (variant != noPrefix && ((Integer) this.quaternary) == null) {
                    throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
                }
                if (variant == noPrefix && ((Integer) this.quaternary) != null) {
                    throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
                }
                if (variant == noPrefix) {
                    ByteSeq.copyFrom(new byte[0]);
                } else if (variant == Variant.PREFIX_ZERO) {
                    // The prefix is a marker byte followed by the big-endian ID; under PREFIX_ONE,
                    // ID 1 gives 01 00 00 00 01.
                    ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.quaternary).intValue()).array());
                } else {
                    if (variant != Variant.PREFIX_ONE) {
                        StringBuilder message = new StringBuilder("Unknown AesCtrHmacAeadParameters.Variant: ");
                        message.append(((AeadParameters) this.primary).variant);
                        throw new IllegalStateException(message.toString());
                    }
                    ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.quaternary).intValue()).array());
                }
                return new AeadKey();
            }
        }
        throw new GeneralSecurityException("Cannot build without key material");
    }

    public void onEntryRemoved(ResourceReference reference) {
        CachedResource resource;
        // The map update and the resource read happen under the lock, but the listener is called
        // after it is released. Only cacheable references that still hold a resource are reported.
        synchronized (this) {
            ((HashMap) this.secondary).remove(reference.key);
            if (!reference.cacheable || (resource = reference.resource) == null) {
                return;
            }
        }
        StatusListener statusListener = new StatusListener(resource, true, false, reference.key, (ResourceListener) this.quaternary);
        ((ResourceListener) this.quaternary).onResourceReleased(reference.key, statusListener);
    }

    /**
     * Main thread only. Each surface is closed first, and its reader is handed to a SurfaceCloser
     * that runs on the main thread once the surface's termination future completes. The secondary
     * surface is handled only when more than one format was set up.
     */
    public void release() {
        ThreadChecks.ensureMainThread();
        PlatformBridge platformBridge = (PlatformBridge) this.secondary;
        Objects.requireNonNull(platformBridge);
        ThreadChecks.ensureMainThread();
        CaptureInput captureInput = (CaptureInput) platformBridge.inputEdge;
        Objects.requireNonNull(captureInput);
        SafeReader mainReader = (SafeReader) platformBridge.mainReader;
        Objects.requireNonNull(mainReader);
        SafeReader secondaryReader = (SafeReader) platformBridge.secondaryReader;
        AiDrawModel surface = captureInput.surface;
        Objects.requireNonNull(surface);
        surface.close();
        AiDrawModel closedSurface = captureInput.surface;
        Objects.requireNonNull(closedSurface);
        FutureHelpers.wrapFuture(closedSurface.terminationFuture).addListener(new SurfaceCloser(mainReader, 0), CameraExecutors.mainThreadExecutor());
        AiDrawModel postviewSurface = captureInput.postviewSurface;
        if (postviewSurface != null) {
            postviewSurface.close();
            FutureHelpers.wrapFuture(captureInput.postviewSurface.terminationFuture).addListener(new SurfaceCloser(null, 1), CameraExecutors.mainThreadExecutor());
        }
        if (captureInput.formats.size() > 1) {
            AiDrawModel secondarySurface = captureInput.secondarySurface;
            if (secondarySurface != null) {
                secondarySurface.close();
                FutureHelpers.wrapFuture(captureInput.secondarySurface.terminationFuture).addListener(new SurfaceCloser(secondaryReader, 2), CameraExecutors.mainThreadExecutor());
            }
        }
        ((PreferenceStore) this.tertiary).getClass();
    }

    @Override
    public int getCategory() {
        return 2;
    }

    /**
     * Depth-first ordering: each object is added after everything it points to, so edges a -> b ->
     * c give [c, b, a]. The first list holds finished objects, which are skipped, and the set
     * holds the current path; meeting an object on the path means a cycle.
     */
    public void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList edges = (ArrayList) ((SimpleArrayMap) this.tertiary).getOrDefault(obj, null);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                visit(edges.get(i), arrayList, hashSet);
            }
        }
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    public void appendNewlineIfNeeded() {
        AsrResultListener asrResultListener = (AsrResultListener) this.tertiary;
        StringBuilder text = asrResultListener.text;
        // Empty text, or text already ending in a newline, gets nothing.
        if (text.length() > 0 && '\n' != text.charAt(text.length() - 1)) {
            asrResultListener.append('\n');
        }
    }

    public File getLibraryFile(Context context) {
        ((LibraryLoader) this.secondary).getClass();
        // On Android, mapLibraryName gives the "lib…so" file name, and getDir with mode 0
        // (private) creates or opens the app's private "app_lib" directory.
        String libraryName = System.mapLibraryName("flutter");
        return new File(context.getDir("lib", 0), libraryName);
    }

    public int length() {
        return ((AsrResultListener) this.tertiary).text.length();
    }

    public void logFormatted(String str, Object... objArr) {
        // Locale.US keeps digits and separators the same on every device locale.
        String format = String.format(Locale.US, str, objArr);
        if ((com.it_nomads.fluttersecurestorage.ciphers.a_2) this.quaternary != null) {
            FlutterJNI.a(format);
        }
    }

    /**
     * A closed channel rethrows its cause unchecked, or a ClosedSendException if it closed without
     * one.
     */
    public void handleMessage(ActorMessage message) {
        Object result = ((MessageChannel) this.tertiary).trySend(message);
        if (result instanceof ClosedResult) {
            Throwable cause = ((ClosedResult) result).cause;
            throw sneakyThrow(cause == null ? new ClosedSendException("Channel was closed normally") : cause);
        }
        if (result instanceof FailedResult) {
            throw new IllegalStateException("Check failed.");
        }
        // Only the sender that moves the counter from 0 launches an ActorDrainTask; later senders
        // just increment it.
        if (((AtomicInteger) this.quaternary).getAndIncrement() == 0) {
            Launcher.launch((Descriptors) this.primary, null, null, new ActorDrainTask(this, null), 3);
        }
    }

    /**
     * Only for kind 8. Zero or one unseen candidate returns that candidate or null without any
     * random draw.
     */
    public ServiceUrl selectWeighted(List list) {
        HashMap selections = (HashMap) this.tertiary;
        ArrayList candidates = filterUnseen(list);
        if (candidates.size() < 2) {
            return (ServiceUrl) com.google.common.collect.Iterables.getFirst(candidates, null);
        }
        Collections.sort(candidates, new ComparatorHolder(15));
        ArrayList selectionKey = new ArrayList();
        int index = 0;
        int lowestPriority = ((ServiceUrl) candidates.get(0)).priority;
        int i = 0;
        // This collects the leading run of sorted candidates that share the first one's priority.
        // A run of one followed by another priority returns the first candidate at once, and
        // nothing is remembered.
        while (i < candidates.size()) {
            ServiceUrl candidate = (ServiceUrl) candidates.get(i);
            if (lowestPriority == candidate.priority) {
                selectionKey.add(new Pair(candidate.serviceLocation, Integer.valueOf(candidate.weight)));
                i++;
                continue;
            }
            if (selectionKey.size() == 1) {
                return (ServiceUrl) candidates.get(0);
            }
            break;
        }
        // The key is a list of (location, weight) pairs. ArrayList and Pair compare by content, so
        // the same group maps to the same remembered pick on later calls.
        ServiceUrl previous = (ServiceUrl) selections.get(selectionKey);
        if (previous == null) {
            List samePriority = candidates.subList(0, selectionKey.size());
            int totalWeight = 0;
            for (int n = 0; n < samePriority.size(); n++) {
                totalWeight += ((ServiceUrl) samePriority.get(n)).weight;
            }
            // The draw is in [0, totalWeight), and nextInt throws IllegalArgumentException when
            // the weights sum to 0. With weights 10, 30, 60 and a draw of 35, the running sums are
            // 10 and then 40, so the second entry is picked.
            int randomWeight = ((Random) this.quaternary).nextInt(totalWeight);
            int cumulativeWeight = 0;
            ServiceUrl selected;
            while (true) {
                if (index >= samePriority.size()) {
                    // If no running sum exceeds the draw, the last entry of the group is picked.
                    selected = (ServiceUrl) com.google.common.collect.Iterables.getLast(samePriority);
                    break;
                }
                selected = (ServiceUrl) samePriority.get(index);
                cumulativeWeight += selected.weight;
                if (randomWeight < cumulativeWeight) {
                    break;
                }
                index++;
            }
            selections.put(selectionKey, selected);
            return selected;
        }
        return previous;
    }

    public void insertAt(int startIndex, Object span) {
        AsrResultListener asrResultListener = (AsrResultListener) this.tertiary;
        StringBuilder text = asrResultListener.text;
        int length = text.length();
        if (span != null) {
            int currentLength = text.length();
            // The span covers startIndex up to the current end of the text. For example, start 5
            // with 12 characters covers 5 to 12. A null span or an empty range adds nothing.
            if (length > startIndex && startIndex >= 0 && length <= currentLength) {
                AsrResultListener.setSpans(asrResultListener, span, startIndex, length);
            }
        }
    }

    public void renderNode(MarkupNode node, int startIndex) {
        Class nodeClass = node.getClass();
        RenderConfig renderConfig = (RenderConfig) this.primary;
        SpanFactory spanFactory = (SpanFactory) ((com.bumptech.glide.h_2) renderConfig.spansFactory).a.get(nodeClass);
        if (spanFactory != null) {
            insertAt(startIndex, spanFactory.create(renderConfig, (RenderProps) this.secondary));
        }
    }

    public void dispatchVisit(MarkupNode node) {
        // The visitor and span factory lookups use the exact runtime class; superclasses are not
        // consulted. Without a visitor, the children are visited instead.
        NodeVisitor nodeVisitor = (NodeVisitor) ((Map) this.quaternary).get(node.getClass());
        if (nodeVisitor != null) {
            nodeVisitor.visit(this, node);
        } else {
            visitChildren(node);
        }
    }

    /**
     * The next sibling is read before accept, so a child that unlinks itself during its visit does
     * not end the walk.
     */
    public void visitChildren(MarkupNode node) {
        MarkupNode child = node.firstChild;
        while (child != null) {
            MarkupNode next = child.next;
            child.accept(this);
            child = next;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable propagates as is. The
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
