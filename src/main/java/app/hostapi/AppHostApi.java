/*
 * Bundles unrelated host-side helpers with one multi-interface object. The static helpers classify
 * and build stream configurations, request storage permissions, switch the app locale and run a
 * blocking XML write, and three of them read the foreground Activity from ActivityTracker.current.
 * The instance side is steered by the integer variant fixed at construction: read,
 * getPixelConversion and the numeric getters switch on it, and any value without its own case
 * takes the default branch. The media-related overrides accept no subtitle formats, hand out a new
 * DiscardingTrackOutput per track, and allocate bitmaps fresh and recycle them on return. The
 * static helpers share no state with instances.
 */
package app.hostapi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Size;

import app.dispatch.ActivityTask;

import app.util.AppContext;
import app.bluetooth2.Strings;

import hh.ValueReader;

import app.activity.ActivityTracker;

import ih.IntPair;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jh.BaseCommand;

import lh.PairCommand;
import lh.ValueCommand;

import m4.BitmapRecycler;

import checks.Preconditions;

import parsers.SubtitleParser;
import parsers.SubtitleParserFactory;

import executor.BackgroundExecutor;
import app.log.Logger2;

import p0.ConfigSource;
import p0.FormatType;
import p0.SizeCategory;
import p0.StreamConfig;
import p0.StreamUseCase;
import p0.SurfaceSizes;

import ph.PairPayload;
import ph.ValuePayload;

import q4.DiscardingTrackOutput;
import q4.OutputSink;
import q4.SeekTable;
import q4.TrackOutput;

import qb.Component;

import v7.DigestUpdater;

import vb.Initializer;

import vp.DefaultFontSource;
import vp.FontSource;
import vp.FormulaRegistry;
import vp.RenderEnvironment;
import vp.UnitConverter;

import androidx.core.app.ActivityCompat;

import y0.SizeUtil;

import app.camera.session.ValueFormatter;

import yg.ExtendedIndexSource;
import yg.IndexSource;

public class AppHostApi implements BitmapRecycler, SubtitleParserFactory, OutputSink, ValueReader, Initializer, DigestUpdater, UnitConverter, ValueFormatter, IndexSource, ExtendedIndexSource {
    public static AppHostApi instance;
    /**
     * Fixed once per object. The values matched anywhere in this class are 8, 9, 18, 19, 20 and
     * 25, and every other value takes the default branches.
     */
    public final int variant;

    public AppHostApi(final int variant) {
        this.variant = variant;
    }

    /**
     * The component argument is not read, and the object always gets variant 14. No switch here
     * matches 14, so the object behaves like the default case everywhere.
     */
    public AppHostApi(final Component component) {
        this.variant = 14;
    }

    // =================================================================
    // region Public static helpers
    // =================================================================

    public static StreamConfig createStreamConfig(FormatType type, SizeCategory size, StreamUseCase streamUseCaseValue) {
        // Each argument goes through Preconditions.checkNotNull, with its parameter name, before
        // the StreamConfig is built.
        Preconditions.checkNotNull("type", type);
        Preconditions.checkNotNull("size", size);
        Preconditions.checkNotNull("streamUseCase", streamUseCaseValue);
        return new StreamConfig(type, size, streamUseCaseValue);
    }

    public static StreamConfig createDefaultStreamConfig(FormatType type, SizeCategory size) {
        // Same as createStreamConfig with StreamConfig.DEFAULT_USE_CASE filled in as the use case.
        return createStreamConfig(type, size, StreamConfig.DEFAULT_USE_CASE);
    }

    public static void requestStoragePermissions() {
        // Only logs and returns when no Activity is in front, because both paths below need an
        // Activity to start from.
        Activity activity = ActivityTracker.current;
        if (activity == null) {
            Logger2.warn("AppSettingsHostApi", "requestStoragePermissions: no foreground Activity");
            return;
        }
        // From Android 11 (API 30), broad storage access is the all-files-access special
        // permission, which is granted on a settings screen rather than through a runtime prompt.
        // The code therefore opens that screen for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            try {
                activity.startActivity(intent);
            } catch (Exception ex) {
                // If the per-package screen cannot be started, it opens the general
                // all-files-access settings list, which carries no package data.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            }
        } else {
            // Older releases use the runtime prompt for read and write external storage. The
            // answer comes back to the Activity's onRequestPermissionsResult with request code 81.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    81);
        }
    }

    /**
     * Returns FALSE only when no Context can be found; otherwise it stores the index, switches the
     * locale and returns TRUE. A null index throws NullPointerException at intValue.
     */
    public static Boolean setLanguage(Long index) {
        Context context = ActivityTracker.current;
        if (context == null) {
            // Falls back to the application context when no Activity is in front. An
            // IllegalStateException from AppContext.get is swallowed, so the method returns FALSE
            // instead of throwing.
            try {
                context = AppContext.get();
            } catch (IllegalStateException ignore) {
            }
        }
        if (context == null) return Boolean.FALSE;
        int langIndex = index.intValue();
        // commit writes the index synchronously before the locale changes, so the stored choice
        // survives even if the resource update below throws.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putInt("locate_languge_index", langIndex).commit();

        Locale newLocale;
        // Index 0 and any value outside 1 to 13 keep whatever Locale.getDefault() returns now.
        // After an earlier call, that is the locale the earlier call set: for example, index 9
        // followed by index 0 leaves Locale.JAPAN in place.
        switch (langIndex) {
            case 1:
                newLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                newLocale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:
                newLocale = Locale.US;
                break;
            case 4:
                newLocale = Locale.GERMANY;
                break;
            case 5:
                newLocale = Locale.FRANCE;
                break;
            case 6:
                newLocale = new Locale("ES", "es");
                break;
            case 7:
                newLocale = new Locale("RU", "ru");
                break;
            case 8:
                newLocale = Locale.KOREA;
                break;
            case 9:
                newLocale = Locale.JAPAN;
                break;
            case 10:
                newLocale = new Locale("TH", "th");
                break;
            case 11:
                newLocale = Locale.ITALY;
                break;
            case 12:
                newLocale = new Locale("CS", "cz");
                break;
            case 13:
                newLocale = new Locale("PL", "pl");
                break;
            default:
                newLocale = Locale.getDefault();
                break;
        }
        Resources resources = context.getResources();
        // Works on a copy of the current configuration so the new locale is set on a separate
        // Configuration object before being applied.
        Configuration config = new Configuration(resources.getConfiguration());
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Sets the process-wide default locale as well as the resource configuration of the chosen
        // context, so later Locale.getDefault() calls also see the new locale.
        Locale.setDefault(newLocale);
        config.locale = newLocale;
        resources.updateConfiguration(config, metrics);
        return Boolean.TRUE;
    }

    /**
     * Runs the write on BackgroundExecutor and blocks the calling thread for at most 30 seconds. A
     * missing Activity, a rejected submission, a timeout or an interrupt each return FALSE.
     */
    public static Boolean writeXml(String path, String tag, String value) {
        Activity activity = ActivityTracker.current;
        if (activity == null) {
            Logger2.warn("AppSettingsHostApi", "writeXml: no foreground Activity");
            return Boolean.FALSE;
        }
        // The task receives both the result holder and the latch, and the result is read only
        // after the latch reaches zero.
        AtomicBoolean result = new AtomicBoolean(false);
        CountDownLatch latch = new CountDownLatch(1);
        boolean accepted = BackgroundExecutor.submit("write-xml",
                new ActivityTask(result, activity, path, tag, value, latch, 1));
        // A false return from submit means the task was not queued. Waiting on the latch would
        // then only run into the timeout.
        if (!accepted) {
            Logger2.warn("AppSettingsHostApi", "writeXml: queue full");
            return Boolean.FALSE;
        }
        try {
            // await returns false when 30 seconds pass without the latch reaching zero. The task
            // may still finish later, but its result is no longer read here.
            if (!latch.await(30, TimeUnit.SECONDS)) {
                Logger2.warn("AppSettingsHostApi", "writeXml: timeout");
                return Boolean.FALSE;
            }
        } catch (InterruptedException ex) {
            // Restores the interrupt flag that the InterruptedException cleared, so callers
            // further up can still see the interruption.
            Thread.currentThread().interrupt();
            return Boolean.FALSE;
        }
        // The value is whatever the task stored in the holder; it stays false unless the task set
        // it.
        return result.get();
    }

    /**
     * Classifies a requested output size into a SizeCategory by comparing it with the reference
     * sizes in streamConfigurationMapCompat. It then wraps format, category and use case in a
     * StreamConfig through createStreamConfig.
     */
    public static StreamConfig selectResolution(
            int imageFormatValue,
            Size size,
            SurfaceSizes streamConfigurationMapCompat,
            int surfaceSizeDefinition,
            ConfigSource configSource,
            StreamUseCase streamUseCaseValue
    ) {
        LinkedHashMap outputSizes = streamConfigurationMapCompat.maximumSizeMap;
        Preconditions.checkNotNull("size", size);
        Preconditions.checkNotNull("configSource", configSource);
        Preconditions.checkNotNull("streamUseCase", streamUseCaseValue);
        // Image formats missing from FORMAT_TYPES are treated as PRIV rather than rejected.
        FormatType format = StreamConfig.FORMAT_TYPES.get(imageFormatValue);
        if (format == null) {
            format = FormatType.PRIV;
        }
        // Starts as NOT_SUPPORT and is only overwritten by a matching rule, so a size that fits
        // nothing keeps this category.
        SizeCategory sizeCode = SizeCategory.NOT_SUPPORT;
        Size s0 = SizeUtil.DEFAULT_SIZE;
        int width = size.getWidth();
        // The area rules below compare pixel counts, not width and height separately. A 1000x1000
        // request (1,000,000) therefore fits under a 1280x800 reference (1,024,000) even though it
        // is taller.
        int sizeArea = size.getHeight() * width;
        // Definition 1 uses only the per-format 720p and 1440p references. For example, if the
        // 720p entry has area 921,600, a 1280x720 request becomes S720P_16_9, while 1920x1080
        // (2,073,600) moves on to the 1440p check and stays NOT_SUPPORT if it exceeds that too.
        if (surfaceSizeDefinition == 1) {
            int s720pSizeArea = SizeUtil.getArea((Size) streamConfigurationMapCompat.s720pSizeMap.get(imageFormatValue));
            if (sizeArea <= s720pSizeArea) {
                sizeCode = SizeCategory.S720P_16_9;
            } else {
                int s1440pSizeArea = SizeUtil.getArea((Size) streamConfigurationMapCompat.s1440pSizeMap.get(imageFormatValue));
                if (sizeArea <= s1440pSizeArea) {
                    sizeCode = SizeCategory.S1440P_4_3;
                }
            }
        } else {
            // The feature combination table path needs an exact size match, not an area
            // comparison. The first SPEC_TABLE_SIZES entry equal to the request wins. Only when
            // none matches is the request compared, again for equality, with the format's maximum
            // size.
            if (configSource == ConfigSource.FEATURE_COMBINATION_TABLE) {
                Size sizeTestedBySpecTable = (Size) outputSizes.get(imageFormatValue);
                SizeCategory[] specTableSizes = StreamConfig.SPEC_TABLE_SIZES;
                for (SizeCategory spec : specTableSizes) {
                    if (size.equals(spec.getSize())) {
                        sizeCode = spec;
                        break;
                    }
                }
                if (sizeCode == SizeCategory.NOT_SUPPORT && size.equals(sizeTestedBySpecTable)) {
                    sizeCode = SizeCategory.MAXIMUM;
                }
            } else {
                // Otherwise the categories form a ladder checked from small to large: VGA,
                // PREVIEW, RECORD, then the maximum sizes. The first reference whose area is at
                // least the request's decides the category.
                int s720pSizeArea = SizeUtil.getArea(streamConfigurationMapCompat.vgaSize);
                if (sizeArea <= s720pSizeArea) {
                    sizeCode = SizeCategory.VGA;
                } else {
                    Size previewSize = streamConfigurationMapCompat.previewSize;
                    int previewWidth = previewSize.getWidth();
                    int previewSizeArea = previewSize.getHeight() * previewWidth;
                    if (sizeArea <= previewSizeArea) {
                        sizeCode = SizeCategory.PREVIEW;
                    } else {
                        Size recordSize = streamConfigurationMapCompat.recordSize;
                        int recordWidth = recordSize.getWidth();
                        int recordSizeArea = recordSize.getHeight() * recordWidth;
                        if (sizeArea <= recordSizeArea) {
                            sizeCode = SizeCategory.RECORD;
                        } else {
                            Size maximumSize = (Size) outputSizes.get(imageFormatValue);
                            Size ultraMaximumSize = (Size) streamConfigurationMapCompat.ultraMaximumSizeMap.get(imageFormatValue);
                            // A missing maximum size counts as fitting.
                            boolean fitsMaximum = true;
                            if (maximumSize != null) {
                                int maximumWidth = maximumSize.getWidth();
                                fitsMaximum = sizeArea <= maximumSize.getHeight() * maximumWidth;
                            }
                            // Definition 2 skips MAXIMUM even when the request fits it. Such a
                            // request, like one larger than the maximum, goes to the ultra-maximum
                            // check. With no ultra-maximum entry, or a request larger than it, the
                            // category stays NOT_SUPPORT.
                            if (fitsMaximum && surfaceSizeDefinition != 2) {
                                sizeCode = SizeCategory.MAXIMUM;
                            } else if (ultraMaximumSize != null) {
                                int ultraWidth = ultraMaximumSize.getWidth();
                                if (sizeArea <= ultraMaximumSize.getHeight() * ultraWidth) {
                                    sizeCode = SizeCategory.ULTRA_MAXIMUM;
                                }
                            }
                        }
                    }
                }
            }
        }
        return createStreamConfig(format, sizeCode, streamUseCaseValue);
    }

    // =================================================================
    // endregion Public static helpers
    // =================================================================

    // =================================================================
    // region Interface overrides
    // =================================================================

    @Override
    public void initialize() {
        // Records the start timestamp only once.
        synchronized (CodecScope.LOCK) {
            // The outer LOCK lets only one thread at a time through the check, read and store
            // sequence, so a second caller waits and then returns at the initialized check.
            // STATE_LOCK is taken separately around each access to the two CodecScope fields.
            Object stateLock = CodecScope.STATE_LOCK;
            synchronized (stateLock) {
                if (CodecScope.initialized) {
                    return;
                }
            }
            // readTimestamp runs while STATE_LOCK is released, so that lock is not held during the
            // read.
            long timestamp = CodecScope.readTimestamp();
            synchronized (stateLock) {
                SystemClock.elapsedRealtime();
                // startTimestamp is stored before initialized is set, both under STATE_LOCK. A
                // reader holding that lock never sees initialized true without the timestamp.
                CodecScope.startTimestamp = timestamp;
                CodecScope.initialized = true;
            }
        }
    }

    /**
     * i0, K and n0 have empty bodies; calling them has no effect.
     */
    @Override
    public void i0() {
    }

    @Override
    public void K() {
    }

    @Override
    public void n0() {
    }

    /**
     * The level is ignored and nothing is released.
     */
    @Override
    public void trimMemory(int level) {
    }

    /**
     * The seek table is dropped and nothing keeps a reference to it.
     */
    @Override
    public void seekMap(SeekTable seekTable) {
    }

    /**
     * No format is supported, so a caller that checks first never reaches createParser, which
     * throws if it is called anyway.
     */
    @Override
    public boolean supportsFormat(androidx.media3.common.Format mediaFormat) {
        return false;
    }

    @Override
    public int getCueBehavior(androidx.media3.common.Format mediaFormat) {
        return 1;
    }

    @Override
    public SubtitleParser createParser(androidx.media3.common.Format mediaFormat) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    /**
     * Returns a new DiscardingTrackOutput on every call, whatever the index and type, so no output
     * object is cached or shared between tracks.
     */
    @Override
    public TrackOutput track(int index, int type) {
        return new DiscardingTrackOutput();
    }

    /**
     * There is no pooling: get and getDirty both allocate a new bitmap of the requested size and
     * config.
     */
    @Override
    public Bitmap get(int w, int h, Bitmap.Config config) {
        return Bitmap.createBitmap(w, h, config);
    }

    @Override
    public Bitmap getDirty(int w, int h, Bitmap.Config config) {
        return Bitmap.createBitmap(w, h, config);
    }

    /**
     * Recycles the bitmap at once instead of keeping it for reuse, so the caller must not draw or
     * read it afterwards.
     */
    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * The digest is never updated; the bytes and config are ignored.
     */
    @Override
    public void update(byte[] obj, Object cfg, MessageDigest digest) {
    }

    @Override
    public String format(Object second) {
        // second must be an Integer. The cast unboxes it and throws ClassCastException for other
        // types and NullPointerException for null.
        int b = (int) second;
        // Values below 10, negatives included, get a "0" prefix and others an empty one: 7 gets
        // "0" and 12 gets "".
        return Strings.withPrefix(b, b < 10 ? "0" : "");
    }

    /**
     * Variant 8 always answers TRUE. Variant 9 expects a PairCommand and copies its payload's
     * first and second into a new IntPair, answering IntPair(0, 0) for any other command. Every
     * other variant expects a ValueCommand and returns its payload value, answering 1 otherwise.
     */
    @Override
    public Object read(BaseCommand getSize) {
        switch (variant) {
            case 8:
                return Boolean.TRUE;
            case 9:
                if (!(getSize instanceof PairCommand)) return new IntPair(0, 0);
                PairPayload pair = (PairPayload) ((PairCommand) getSize).payload;
                return new IntPair(pair.first, pair.second);
            default:
                if (!(getSize instanceof ValueCommand)) return 1;
                ValuePayload payload = (ValuePayload) ((ValueCommand) getSize).payload;
                return payload.value;
        }
    }

    /**
     * In this and the other getters with a case 25, the case and the default return the same
     * number except in x, Z, j0, w, G and a0. Under variant 25, the getters together return each
     * number from 4 to 52 exactly once.
     */
    @Override
    public int p0() {
        switch (variant) {
            case 25:
                return 4;
            default:
                return 4;
        }
    }

    @Override
    public int u() {
        switch (variant) {
            case 25:
                return 5;
            default:
                return 5;
        }
    }

    @Override
    public int m0() {
        switch (variant) {
            case 25:
                return 6;
            default:
                return 6;
        }
    }

    @Override
    public int Q() {
        switch (variant) {
            case 25:
                return 8;
            default:
                return 8;
        }
    }

    @Override
    public int c() {
        switch (variant) {
            case 25:
                return 7;
            default:
                return 7;
        }
    }

    @Override
    public int X() {
        switch (variant) {
            case 25:
                return 10;
            default:
                return 10;
        }
    }

    /**
     * Divides a factor by the environment's size: 0.996264 for variant 18, 12 for variant 20, and
     * 72 for any variant other than 18, 19 and 20. With the default factor and a size of 12, the
     * result is 72 / 12 = 6.0. A size of zero gives an infinite float rather than an exception.
     */
    @Override
    public float getPixelConversion(RenderEnvironment timedValue) {
        float factor;
        float size;
        switch (variant) {
            case 18: {
                HashMap registry = FormulaRegistry.entries;
                factor = 0.996264F;
                size = timedValue.getSize();
                break;
            }
            // Variant 19 ignores the size and returns the quad for the environment's style. The
            // cast throws ClassCastException unless the font source is a DefaultFontSource.
            case 19: {
                FontSource fontSource = timedValue.fontSource;
                int style = timedValue.style;
                ((DefaultFontSource) fontSource).getClass();
                float quad = DefaultFontSource.getQuad(style);
                HashMap registry = FormulaRegistry.entries;
                return quad * 1.0F;
            }
            case 20: {
                HashMap registry = FormulaRegistry.entries;
                factor = 12.0F;
                size = timedValue.getSize();
                break;
            }
            default: {
                HashMap registry = FormulaRegistry.entries;
                factor = 72.0F;
                size = timedValue.getSize();
                break;
            }
        }
        return factor / size;
    }

    @Override
    public int i() {
        return 45;
    }

    @Override
    public int p() {
        switch (variant) {
            case 25:
                return 20;
            default:
                return 20;
        }
    }

    @Override
    public int P() {
        switch (variant) {
            case 25:
                return 17;
            default:
                return 17;
        }
    }

    @Override
    public int U() {
        switch (variant) {
            case 25:
                return 18;
            default:
                return 18;
        }
    }

    @Override
    public int S() {
        switch (variant) {
            case 25:
                return 28;
            default:
                return 28;
        }
    }

    /**
     * Variant 25 moves this getter and Z, j0, w, G and a0 to 47 through 52, above the fixed 36 to
     * 46 returned by e0, r, B, N, a, M, n, o0, h0, i and Y. Under any other variant these six
     * return 36 to 41, the same numbers as e0, r, B, N, a and M.
     */
    @Override
    public int x() {
        switch (variant) {
            case 25:
                return 49;
            default:
                return 38;
        }
    }

    @Override
    public int T() {
        switch (variant) {
            case 25:
                return 27;
            default:
                return 27;
        }
    }

    @Override
    public int e0() {
        return 36;
    }

    @Override
    public int l0() {
        switch (variant) {
            case 25:
                return 35;
            default:
                return 35;
        }
    }

    @Override
    public int L() {
        switch (variant) {
            case 25:
                return 16;
            default:
                return 16;
        }
    }

    @Override
    public int y() {
        switch (variant) {
            case 25:
                return 30;
            default:
                return 30;
        }
    }

    @Override
    public int Z() {
        switch (variant) {
            case 25:
                return 47;
            default:
                return 36;
        }
    }

    @Override
    public int j0() {
        switch (variant) {
            case 25:
                return 48;
            default:
                return 37;
        }
    }

    @Override
    public int v() {
        switch (variant) {
            case 25:
                return 34;
            default:
                return 34;
        }
    }

    @Override
    public int F() {
        switch (variant) {
            case 25:
                return 22;
            default:
                return 22;
        }
    }

    @Override
    public int t() {
        switch (variant) {
            case 25:
                return 25;
            default:
                return 25;
        }
    }

    @Override
    public int I() {
        switch (variant) {
            case 25:
                return 24;
            default:
                return 24;
        }
    }

    @Override
    public int d() {
        switch (variant) {
            case 25:
                return 33;
            default:
                return 33;
        }
    }

    @Override
    public int W() {
        switch (variant) {
            case 25:
                return 21;
            default:
                return 21;
        }
    }

    @Override
    public int a() {
        return 40;
    }

    @Override
    public int b() {
        switch (variant) {
            case 25:
                return 32;
            default:
                return 32;
        }
    }

    @Override
    public int s() {
        switch (variant) {
            case 25:
                return 23;
            default:
                return 23;
        }
    }

    @Override
    public int E() {
        switch (variant) {
            case 25:
                return 15;
            default:
                return 15;
        }
    }

    @Override
    public int r() {
        return 37;
    }

    @Override
    public int z() {
        switch (variant) {
            case 25:
                return 14;
            default:
                return 14;
        }
    }

    @Override
    public int N() {
        return 39;
    }

    @Override
    public int n() {
        return 42;
    }

    @Override
    public int o0() {
        return 43;
    }

    @Override
    public int h0() {
        return 44;
    }

    @Override
    public int Y() {
        return 46;
    }

    @Override
    public int w() {
        switch (variant) {
            case 25:
                return 52;
            default:
                return 41;
        }
    }

    @Override
    public int C() {
        switch (variant) {
            case 25:
                return 11;
            default:
                return 11;
        }
    }

    @Override
    public int G() {
        switch (variant) {
            case 25:
                return 50;
            default:
                return 39;
        }
    }

    @Override
    public int B() {
        return 38;
    }

    @Override
    public int a0() {
        switch (variant) {
            case 25:
                return 51;
            default:
                return 40;
        }
    }

    @Override
    public int M() {
        return 41;
    }

    @Override
    public int f() {
        switch (variant) {
            case 25:
                return 29;
            default:
                return 29;
        }
    }

    @Override
    public int A() {
        switch (variant) {
            case 25:
                return 13;
            default:
                return 13;
        }
    }

    @Override
    public int V() {
        switch (variant) {
            case 25:
                return 9;
            default:
                return 9;
        }
    }

    @Override
    public int D() {
        switch (variant) {
            case 25:
                return 12;
            default:
                return 12;
        }
    }

    @Override
    public int g0() {
        switch (variant) {
            case 25:
                return 31;
            default:
                return 31;
        }
    }

    @Override
    public int j() {
        switch (variant) {
            case 25:
                return 26;
            default:
                return 26;
        }
    }

    @Override
    public int q() {
        switch (variant) {
            case 25:
                return 19;
            default:
                return 19;
        }
    }

    // =================================================================
    // endregion Interface overrides
    // =================================================================
}
