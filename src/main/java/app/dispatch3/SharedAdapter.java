/*
 * Serves many unrelated callbacks through three untyped fields, owner, store and delegate. These
 * cover media compression results, constraint layout measuring, object pooling, camera zoom and
 * crop, image header sniffing, transport event storage, speech recognition results, stream
 * extractor selection, key building and span pooling. Each method casts the fields to the types
 * its own task needs, so an instance works only with the methods whose casts match what it was
 * built with. The methods share state only through these fields: applyZoom writes the crop that
 * getCropRegion returns, and sniffAndOpen sets the stream that getStreamPosition reads.
 */
package app.dispatch3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;

import camerameta.MetadataSource;

import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.util.SecretBytes;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.iflytek.sparkchain.core.asr.Segment;
import com.iflytek.sparkchain.core.asr.Transcription;
import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.RTASRData;

import cameradata.MetadataReader;

import imagereader.ArrayPool;
import imagereader.FileDescriptorRewinder;
import imagereader.ImageReader;
import imagereader.PooledInputStream;


import app.util.Checks;

import extractor.ExtractorOutput;
import media.StreamParseException;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour;
import constraint.FetchCallback;
import constraint.LayoutWidget;

import extractor.AsrResultListener;
import extractor.ExtractorSource;
import extractor.StreamInput;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import java.util.Arrays;

import zoom.ZoomControl;

import imageparser.HeaderParser;

import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;

import app.log.GsonHolder;
import app.log.Logger2;

import async.PendingResult;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import camera.CameraHandle;
import camera.ParameterType;
import camera.RequestController;

import app.ai.FreeTalkModel;
import app.ai.TransResultCallback;
import language.LanguageUtil;
import callback.KeyValueCallback;
import guard.CriticalSection;
import registry.EncoderRegistry;
import encoding.Encoder;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import pooling.InstanceFactory;
import pooling.Poolable;
import pooling.Resetter;
import scheduling.EventScheduler;
import transportdata.TransportEvent;
import transportdata.TransportTarget;
import persistence.SqliteEventStore;
import com.google.android.datatransport.Priority;
import storeops.StoreOperation;
import com.google.crypto.tink.util.Bytes;
import io.noties.markwon.editor.PersistedSpans.SpanFactory;
import datasource.DataReader;
import measure.MeasureState;
import measurer.WidgetMeasurer;
import windowlayout.WindowLayout;
import sidecar.LayoutBackend;
import sidecar.LayoutListener;
import picker.FetchTarget;

public final class SharedAdapter implements CriticalSection, ImageReader, EncoderRegistry, KeyValueCallback, AsrCallbacks, Pool, ZoomControl {
    public static volatile SharedAdapter INSTANCE;
    /**
     * Untyped slot whose meaning depends on the method. Among others it is read as the map of
     * pending media, a Resetter, the last crop Rect, the list of header parsers, a lock, a
     * MeasureState or the chosen extractor.
     */
    public Object store;
    /**
     * Untyped slot read, among others, as the media list, the widget list, an InstanceFactory, a
     * CameraHandle, an ArrayPool, an EventScheduler or the first language code.
     */
    public Object owner;
    /**
     * Untyped slot read, among others, as a FetchTarget, a SimplePool, the base crop Rect, a
     * FreeTalkModel, the current StreamInput or the per-class span lists.
     */
    public Object delegate;



    /**
     * Handles one compression result. string is a key into the pending map in store and string2 is
     * the output path. A matching media item gets the path recorded and leaves the map. Once the
     * map is empty the full media list in owner goes to the FetchTarget in delegate; an empty key
     * delivers it at once. A key not found in the map changes nothing, but it still triggers
     * delivery if the map is already empty.
     */
    @Override
    public void onKeyValue(String string, String string2) {
        ArrayList<LocalMedia> arrayList = (ArrayList<LocalMedia>)this.owner;
        FetchTarget target = (FetchTarget)this.delegate;
        final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.store;
        if (TextUtils.isEmpty((CharSequence)string)) {
            target.deliverResult(arrayList);
            return;
        }
        final LocalMedia localMedia = (LocalMedia)concurrentHashMap.get((Object)string);
        if (localMedia != null) {
            // On Android 10 and later a path is accepted only when it lies under Android/data/ or
            // data/user/, and it then also becomes the sandbox path. Any other path leaves the
            // media untouched, but the entry is still removed from the map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!TextUtils.isEmpty((CharSequence)string2) && (string2.contains((CharSequence)"Android/data/") || string2.contains((CharSequence)"data/user/"))) {
                    localMedia.setCompressPath(string2);
                    localMedia.setCompressed(!TextUtils.isEmpty((CharSequence)string2));
                    localMedia.setSandboxPath(localMedia.getCompressPath());
                }
            } else {
                // Before Android 10 any path is taken, and an empty or null path marks the media
                // as not compressed.
                localMedia.setCompressPath(string2);
                localMedia.setCompressed(!TextUtils.isEmpty((CharSequence) string2));
            }
            // Removing the entry drives the countdown to delivery. A repeated key finds nothing
            // here and only reaches the size check.
            concurrentHashMap.remove((Object)string);
        }
        // This check runs on every call, so each call that arrives after the map has emptied
        // delivers the list again.
        if (concurrentHashMap.size() == 0) {
            target.deliverResult(arrayList);
        }
    }

    /**
     * Refills the list in owner with every child whose horizontal or vertical behaviour is
     * MATCH_CONSTRAINT, clearing it first so widgets from an earlier call do not linger. It then
     * flags the dependency graph for rebuilding.
     */
    public void collectMatchConstraints(FetchCallback fetchCallback) {
        final ArrayList widgets = (ArrayList)this.owner;
        widgets.clear();
        for (int size = fetchCallback.children.size(), i = 0; i < size; ++i) {
            final LayoutWidget widget = fetchCallback.children.get(i);
            final DimensionBehaviour behaviour = widget.dimensionBehaviours[0];
            final DimensionBehaviour match_CONSTRAINT = DimensionBehaviour.MATCH_CONSTRAINT;
            if (behaviour == match_CONSTRAINT || widget.dimensionBehaviours[1] == match_CONSTRAINT) {
                widgets.add((Object)widget);
            }
        }
        fetchCallback.dependencyGraph.needsRebuild = true;
    }

    /**
     * Returns an object to the pool. A Poolable is marked recycled, and the Resetter in store runs
     * on every object, Poolable or not. The object then goes to the SimplePool in delegate, whose
     * boolean result says whether it was kept.
     */
    @Override
    public boolean release(Object t) {
        if (t instanceof Poolable) {
            ((Poolable)t).getStateVerifier().recycled = true;
        }
        ((Resetter) this.store).reset(t);
        return ((SimplePool) this.delegate).release(t);
    }

    /**
     * Reads the maximum digital zoom from the metadata of the CameraHandle in owner, falling back
     * to 1.0 when the key has no value.
     */
    @Override
    public float getMaxZoomRatio() {
        final MetadataSource metadata = ((CameraHandle) this.owner).metadata;
        final CameraCharacteristics.Key<Float> scaler_AVAILABLE_MAX_DIGITAL_ZOOM = CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;
        final Object fallback = 1.0f;
        final Object value = ((MetadataReader) metadata).read(scaler_AVAILABLE_MAX_DIGITAL_ZOOM);
        final Float maxZoom = (Float) (value != null ? value : fallback);
        final float floatValue = maxZoom;
        // Values within two ULPs of zero count as invalid. For 0.0f, ulp(0) is the smallest float,
        // so the test holds and 1.0 is returned. For 4.0f the magnitude is far above 2 ulp, so 4.0
        // is returned.
        if (Math.abs(floatValue) < Math.ulp(Math.abs(floatValue)) * 2.0) {
            if (Logger2.isLoggable(5, "CXCP")) {
                Log.w("CXCP", "Invalid max zoom ratio of " + maxZoom + " detected, defaulting to 1.0f");
            }
            return 1.0f;
        }
        return maxZoom;
    }

    /**
     * Asks each HeaderParser in store, in list order, to read the file in delegate and returns the
     * first type that is not UNKNOWN. An empty list, or no parser recognising the file, yields
     * UNKNOWN.
     */
    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        final List list = (List)this.store;
        final FileDescriptorRewinder rewinder = (FileDescriptorRewinder)this.delegate;
        final ArrayPool arrayPool = (ArrayPool) this.owner;
        for (int size = list.size(), i = 0; i < size; ++i) {
            final HeaderParser parser = (HeaderParser)list.get(i);
            PooledInputStream stream = null;
            ImageHeaderParser.ImageType imageType;
            try {
                // Each parser gets a fresh stream on the rewound descriptor, buffered from the
                // ArrayPool in owner, so it reads from the start of the file whatever the previous
                // parser consumed.
                stream = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                imageType = parser.getType(stream);
            } finally {
                if (stream != null) {
                    stream.release();
                }
                // Rewinding again in finally leaves the descriptor at its start for the next
                // reader, even when the parser threw.
                rewinder.rewindAndGet();
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Takes an object from the SimplePool in delegate, or creates one with the InstanceFactory in
     * owner when the pool is empty. It then clears the recycled flag, which release sets again.
     */
    @Override
    public Object acquire() {
        Object o = ((SimplePool) this.delegate).acquire();
        if (o == null) {
            o = ((InstanceFactory) this.owner).create();
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", new StringBuilder().append("Created new ").append(o.getClass()).toString());
            }
        }
        if (o instanceof Poolable) {
            ((Poolable)o).getStateVerifier().recycled = false;
        }
        return o;
    }

    /**
     * Sets the root size to width by height and runs a layout on the FetchCallback in delegate
     * with the given pass value. The minimum sizes are zeroed around setWidth and setHeight and
     * then restored, with negative saved values clamped to 0; a saved minWidth of -5 comes back as
     * 0.
     */
    public void applyDimensions(FetchCallback fetchCallback, int pass, int width, int height) {
        final int minWidth = fetchCallback.minWidth;
        final int minHeight = fetchCallback.minHeight;
        fetchCallback.minWidth = 0;
        fetchCallback.minHeight = 0;
        fetchCallback.setWidth(width);
        fetchCallback.setHeight(height);
        if (minWidth < 0) {
            fetchCallback.minWidth = 0;
        } else {
            fetchCallback.minWidth = minWidth;
        }
        if (minHeight < 0) {
            fetchCallback.minHeight = 0;
        } else {
            fetchCallback.minHeight = minHeight;
        }
        ((FetchCallback)this.delegate).pass = pass;
        ((FetchCallback)this.delegate).layout();
    }

    /**
     * Fixed lower bound; no camera metadata is read.
     */
    @Override
    public float getMinZoomRatio() {
        return 1.0f;
    }

    /**
     * Logs the event, stores it in a transaction on the SqliteEventStore of the EventScheduler in
     * owner, then schedules work for the TransportTarget in store. The event is stored before the
     * work is scheduled. The method always returns null.
     */
    @Override
    public Object execute() {
        final EventScheduler scheduler = (EventScheduler) this.owner;
        final TransportTarget target = (TransportTarget) this.store;
        final TransportEvent event = (TransportEvent) delegate;
        final SqliteEventStore eventStore = (SqliteEventStore) scheduler.eventStore;
        final Priority priority = target.priority;
        final String transportName = event.transportName;
        final String backendName = target.backendName;
        Log.d("TransportRuntime." + "SQLiteEventStore", "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
        eventStore.inTransaction(new StoreOperation(eventStore, target, event, 8));
        scheduler.workScheduler.schedule(target, 1, false);
        return null;
    }

    /**
     * Returns the crop last set by applyZoom, or the base region in delegate before any zoom has
     * been applied.
     */
    @Override
    public Rect getCropRegion() {
        final Rect rect = (Rect)store;
        if (rect == null) {
            return (Rect)delegate;
        }
        return rect;
    }

    /**
     * Drops SCALER_CROP_REGION from the DEFAULT request parameters. store is not cleared, so
     * getCropRegion still returns the last zoom rectangle afterwards.
     */
    @Override
    public PendingResult buildCropRequest(RequestController requestControl) {
        return requestControl.removeParameters(Collections.singletonList(CaptureRequest.SCALER_CROP_REGION), ParameterType.DEFAULT);
    }

    /**
     * Turns a zoom ratio into a crop centred in the base region in delegate, keeps it in store for
     * getCropRegion, and applies it as SCALER_CROP_REGION.
     */
    @Override
    public PendingResult applyZoom(float f, RequestController requestControl) {
        final Rect cropRegion = (Rect) this.delegate;
        // Only zero and ±Float.MIN_VALUE pass this test; they would divide by zero or blow up the
        // sizes below, so they are replaced with 1.0.
        if (Math.abs(f) < Math.ulp(Math.abs(f)) * 2.0f) {
            if (Logger2.isLoggable(5, "CXCP")) {
                Log.w("CXCP", "ZoomCompat: Invalid zoom ratio of 0.0f passed in, defaulting to 1.0f");
            }
            f = 1.0f;
        }
        // Worked example: a 4000x3000 base at ratio 2 gives a 2000x1500 crop offset by (1000,
        // 750), which is Rect(1000, 750, 3000, 2250). A ratio below 1 gives negative offsets and a
        // crop larger than the base.
        final float n = cropRegion.width() / f;
        final float n2 = cropRegion.height() / f;
        final float n3 = (cropRegion.width() - n) / 2.0f;
        final float n4 = (cropRegion.height() - n2) / 2.0f;
        // The int casts truncate toward zero, so fractional edges are cut rather than rounded.
        final Rect rect = (Rect) (this.store = new Rect((int) n3, (int) n4, (int) (n3 + n), (int) (n4 + n2)));
        final CaptureRequest.Key<Rect> key = CaptureRequest.SCALER_CROP_REGION;
        return RequestController.applyParameters(requestControl, MapsKt.mapOf(new Pair(key, rect)));
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Any recognition error stops the session on the FreeTalkModel in delegate by clearing the
     * recognizing flag before endRecognition runs.
     */
    @Override
    public void onError(ASR.ASRError asrError, Object o) {
        Logger2.debug("FreeTalkModelImplIf", "ASR.ASRError error " + asrError.getCode());
        ((FreeTalkModel) this.delegate).recognizing = false;
        ((FreeTalkModel) this.delegate).endRecognition();
    }

    @Override
    public void onRecordVolume(double n, int n2) {
    }

    /**
     * Logs the result and then handles it in one of two ways. It either ends recognition, or it
     * joins the newly arrived transcriptions into one text, picks its language by majority vote
     * over segment tags, and sends it for translation. owner holds the first language code and
     * store the second.
     */
    @Override
    public void onResult(final ASR.ASRResult asrResult, final Object o) {
        final int status = asrResult.getStatus();
        Logger2.debug("FreeTalkModelImplIf", "onASRResult begin = " + asrResult.getBegin());
        Logger2.debug("FreeTalkModelImplIf", "onASRResult end = " + asrResult.getEnd());
        Logger2.debug("FreeTalkModelImplIf", "onASRResult status = " + status);
        Logger2.debug("FreeTalkModelImplIf", "onASRResult bestMatchText = " + asrResult.getBestMatchText());
        Logger2.debug("FreeTalkModelImplIf", "onASRResult tag = " + o);
        // Status 2 ends recognition; other statuses are treated as partial results.
        if (status == 2) {
            ((FreeTalkModel) delegate).recognizing = false;
            ((FreeTalkModel) delegate).endRecognition();
        }
        else {
            // The set id links the shown text to its later translation. It is built from the
            // current millisecond, so two results within the same millisecond share an id.
            final String setId = "FreeTalkModelImplIf" + System.currentTimeMillis();
            final StringBuilder sb = new StringBuilder();
            final HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
            final List<Transcription> list = asrResult.getTranscriptions();
            String s = null;
            int maxCount = 0;
            // Only transcriptions not yet handled by an earlier result are read.
            for (int m = ((FreeTalkModel) delegate).processedCount; m < list.size(); ++m) {
                ((FreeTalkModel) delegate).processedCount++;
                // Segment texts are concatenated in order across all new transcriptions, and each
                // segment adds one vote for its language tag.
                final List<Segment> segments = list.get(m).getSegments();
                for (int segmentIndex = 0; segmentIndex < segments.size(); ++segmentIndex) {
                    final Segment segment = segments.get(segmentIndex);
                    final String text = segment.getText();
                    final String lg = segment.getLg();
                    sb.append(text);
                    final Integer n = hashMap.get(lg);
                    int intValue;
                    if (n == null) {
                        intValue = 1;
                    }
                    else {
                        intValue = n + 1;
                    }
                    hashMap.put(lg, intValue);
                    // Strict greater-than keeps the earlier language on a tie. With tags en, zh,
                    // en, zh, en reaches 2 first, and zh reaching 2 later does not replace it.
                    if (intValue > maxCount) {
                        s = lg;
                        maxCount = intValue;
                    }
                }
            }

            // s stays null when no new segment arrived, for example on a repeated result with no
            // extra transcriptions, and then nothing is sent.
            if (s != null) {
                Logger2.debug("FreeTalkModelImplIf", "onASRResult language = " + (String) owner);
                Logger2.debug("FreeTalkModelImplIf", "onASRResult tranLanguage = " + (String)this.store);
                Logger2.debug("FreeTalkModelImplIf", "onASRResult resultTextLang = " + s);
                Logger2.debug("FreeTalkModelImplIf", "onASRResult textSb = " + sb);
                Logger2.debug("FreeTalkModelImplIf", "onASRResult lgCountMap = " + GsonHolder.gson.toJson(hashMap));
                // Both codes must resolve to known items, or the result is dropped, even though
                // processedCount has already moved past these transcriptions.
                final LanguageListItem b = LanguageUtil.findItem((String) owner, LanguageUtil.getLanguageList());
                final LanguageListItem b2 = LanguageUtil.findItem((String)this.store, LanguageUtil.getLanguageList());
                if (b == null || b2 == null) {
                    return;
                }
                // Text in the first language becomes role A and is translated from owner to store.
                // Text in the second becomes role B and is translated the other way. Text in any
                // other language is dropped. The callbacks get 0 for role A and 1 for role B.
                if (s.equals(b.getAiAsrLang())) {
                    final RTASRData rtasrData = new RTASRData(Role.A.name(), setId, 2, (String) owner, sb.toString(), 0, (String)this.store, "");
                    ((FreeTalkModel) delegate).notifyRtasrData(rtasrData);
                    ((FreeTalkModel) delegate).lock.translate(setId, (String) owner, (String)this.store, sb.toString(), new TransResultCallback(this, rtasrData, 0));
                }
                else if (s.equals(b2.getAiAsrLang())) {
                    final RTASRData rtasrData2 = new RTASRData(Role.B.name(), setId, 2, (String)this.store, sb.toString(), 0, (String) owner, "");
                    ((FreeTalkModel) delegate).notifyRtasrData(rtasrData2);
                    ((FreeTalkModel) delegate).lock.translate(setId, (String)this.store, (String) owner, sb.toString(), new TransResultCallback(this, rtasrData2, 1));
                }
            }

        }
    }

    /**
     * Removes and returns the last element of the ArrayDeque in owner while holding the monitor of
     * store. Other users of the deque must lock the same object. An empty deque throws
     * NoSuchElementException.
     */
    public Object popLast() {
        synchronized (this.store) {
            return ((ArrayDeque) this.owner).removeLast();
        }
    }

    /**
     * Forwards an accessibility action for the given semantics node id to the FlutterJNI in store.
     */
    public void dispatchSemanticsAction(final int n, final io.flutter.view.AccessibilityBridge.Action action) {
        ((FlutterJNI)this.store).dispatchSemanticsAction(n, action);
    }

    /**
     * Like dispatchSemanticsAction, but also passes the serializable argument along with the
     * action.
     */
    public void dispatchSemanticsActionWithData(final int n, final io.flutter.view.AccessibilityBridge.Action action, final Serializable serializable) {
        ((FlutterJNI)this.store).dispatchSemanticsAction(n, action, serializable);
    }

    /**
     * Returns the read position of the stream created by sniffAndOpen, or -1 before any stream
     * exists.
     */
    public long getStreamPosition() {
        final StreamInput input = (StreamInput)this.delegate;
        long d;
        if (input != null) {
            d = input.position;
        }
        else {
            d = -1L;
        }
        return d;
    }

    /**
     * Wraps the array with Bytes.copyFrom so map keys compare by content rather than array
     * identity. A missing key yields the shared immutable empty list.
     */
    public List lookupByKey(final byte[] array) {
        final List list = (List) ((ConcurrentMap) this.owner).get(Bytes.copyFrom(array));
        if (list != null) {
            return list;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Wraps the reader in a new StreamInput starting at position n and records it for
     * getStreamPosition. On the first call it also chooses the extractor that will parse the
     * stream and initialises it with output.
     */
    public void sniffAndOpen(final DataReader reader, final Uri uri, final Map map, final long n, final long n2, final ExtractorOutput output) throws IOException {
        final StreamInput input = new StreamInput(reader, n, n2);
        this.delegate = input;
        // Once an extractor is chosen, later calls only replace the stream. The extractor is kept
        // and init is not called again.
        if (this.store != null) {
            return;
        }
        final AsrResultListener[] extractors = ((ExtractorSource)this.owner).createExtractors(uri, map);
        final int length = extractors.length;
        final ImmutableList.Builder<Object> builder = ImmutableList.builderWithExpectedSize(length);
        // A single candidate is taken without sniffing, so it is never given the chance to reject
        // the stream here.
        if (extractors.length == 1) {
            this.store = extractors[0];
        }
        else {
            for (final AsrResultListener extractor : extractors) {
                try {
                    // Candidates are tried in the order createExtractors returned them. The first
                    // that sniffs true wins and the rest are skipped.
                    if (extractor.sniff(input)) {
                        this.store = extractor;
                        break;
                    }
                    // Only extractors that returned false add failure details; one that hit end of
                    // stream adds none.
                    builder.addAll(extractor.getSniffFailureDetails());
                }
                catch (EOFException ex) {
                    // The stream ended while sniffing; try the next extractor.
                }
                finally {
                    // A rejecting extractor must leave the read position at n, so the next
                    // candidate sees the same bytes. Resetting peekPosition makes it peek from
                    // there too.
                    Checks.checkState(this.store != null || input.position == n);
                    input.peekPosition = 0;
                }
            }
            // With no winner, the message lists every candidate's simple class name. For example,
            // FooExtractor and BarExtractor give "None of the available extractors (FooExtractor,
            // BarExtractor) could read the stream.", and the collected sniff details are attached.
            if (this.store == null) {
                final String s = "None of the available extractors (" + Joiner.on(", ").join(Lists.transform(Arrays.asList(extractors), e -> e.getClass().getSimpleName())) + ") could read the stream.";
                throw new StreamParseException(s, builder.build());
            }
        }
        ((AsrResultListener) this.store).init(output);
    }

    /**
     * Decodes straight from the rewound descriptor with no padding rectangle. Unlike the header
     * methods it does not rewind afterwards. BitmapFactory returns null when the data cannot be
     * decoded.
     */
    @Override
    public Bitmap decodeBitmap(final BitmapFactory.Options options) throws IOException {
        return BitmapFactory.decodeFileDescriptor(((FileDescriptorRewinder)this.delegate).rewindAndGet().getFileDescriptor(), (Rect)null, options);
    }

    /**
     * Walks the parsers the same way as getImageType and returns the first orientation other than
     * -1. It returns -1 when no parser finds one or the list is empty.
     */
    @Override
    public int getImageOrientation() throws IOException {
        final List list = (List)this.store;
        final FileDescriptorRewinder rewinder = (FileDescriptorRewinder)this.delegate;
        final ArrayPool arrayPool = (ArrayPool) this.owner;
        for (int size = list.size(), n3 = 0; n3 < size; ++n3) {
            final HeaderParser parser = (HeaderParser)list.get(n3);
            PooledInputStream stream = null;
            int orientation;
            try {
                stream = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                orientation = parser.getOrientation(stream, arrayPool);
            }
            finally {
                if (stream != null) {
                    stream.release();
                }
                rewinder.rewindAndGet();
            }
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Parameters in owner and key material (SecretBytes) in store are both required. Tink's
     * builder checks that the key length equals the parameter key size, and that an ID in delegate
     * is given exactly when the variant is not NO_PREFIX; it derives the output prefix from both.
     */
    public HmacKey buildHmacKey() throws GeneralSecurityException {
        return HmacKey.builder().setParameters((HmacParameters) owner).setKeyBytes((SecretBytes) store).setIdRequirement((Integer) delegate).build();
    }

    /**
     * Uses the same field layout as buildHmacKey: parameters in owner, key bytes in store and ID
     * requirement in delegate. The Tink builder throws GeneralSecurityException when these do not
     * fit together.
     */
    public AesGcmSivKey buildAesGcmSivKey() throws GeneralSecurityException {
        return AesGcmSivKey.builder().setParameters((AesGcmSivParameters) owner).setKeyBytes((SecretBytes) store).setIdRequirement((Integer) delegate).build();
    }

    /**
     * Builds a TransportTarget from the backend name in owner, the bytes in store and the priority
     * in delegate. Each missing required value is named; with both null the message is "Missing
     * required properties: backendName priority". store may be null.
     */
    public TransportTarget build() {
        String string = "";
        if (this.owner == null) {
            string = " backendName";
        }
        String string2 = string;
        if (this.delegate == null) {
            string2 = string + " priority";
        }
        if (string2.isEmpty()) {
            return new TransportTarget((String)this.owner, (byte[]) this.store, (Priority) delegate);
        }
        throw new IllegalStateException("Missing required properties:" + string2);
    }

    /**
     * Reuses a span of the requested class from the per-class lists in delegate when one is left.
     * Otherwise it creates one with the SpanFactory registered for that class in store. An
     * unregistered class throws IllegalStateException.
     */
    public Object obtainSpan(Class klass) {
        final List list = (List) ((HashMap) this.delegate).get(klass);
        if (list != null && list.size() > 0) {
            // remove(0) both hands out the span and drops it from the list, so no span is handed
            // out twice.
            return list.remove(0);
        }
        final SpanFactory factory = (SpanFactory) ((Map) this.store).get(klass);
        if (factory == null) {
            throw new IllegalStateException("Requested type `" + klass.getName() + "` was not registered, use PersistedSpans.Builder#persistSpan method to register");
        }
        return factory.create();
    }

    /**
     * Puts encoder into the map in owner and removes any entry for type from the map in store.
     * Afterwards type is found only in the owner map. The method returns this for chaining.
     */
    @Override
    public EncoderRegistry registerEncoder(Class type, Encoder encoder) {
        ((HashMap)owner).put(type, encoder);
        ((HashMap)this.store).remove(type);
        return this;
    }

    /**
     * Takes its arguments in the order owner, store, delegate.
     */
    public SharedAdapter(Object owner, Object store, Object delegate) {
        this.owner = owner;
        this.store = store;
        this.delegate = delegate;
    }

    /**
     * Takes delegate first, then owner and store. The boolean only selects this overload and is
     * not kept.
     */
    public SharedAdapter(Object delegate, Object owner, Object store, boolean reordered) {
        this.delegate = delegate;
        this.owner = owner;
        this.store = store;
    }

    /**
     * Leaves all three fields null. They must be assigned before calling any method that casts
     * them.
     */
    public SharedAdapter() {
    }

    /**
     * Throws UnsupportedClassVersionError on API level 29 and later and returns normally below it.
     */
    public static void checkPreApi29() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    /**
     * Fills the shared MeasureState in store from the widget's behaviours and current size, and
     * lets measurer compute a size. It copies the measured width, height and baseline back to the
     * widget and returns whether the measurer asked for a solver pass. n is the strategy for this
     * call and is reset to 0 afterwards.
     */
    public boolean measureWidget(int n, final LayoutWidget widget, final WidgetMeasurer measurer) {
        final MeasureState measure = (MeasureState) this.store;
        final DimensionBehaviour[] u = widget.dimensionBehaviours;
        final int[] t = widget.resolvedMatchDefaults;
        measure.horizontalBehaviour = u[0];
        measure.verticalBehaviour = u[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.needsSolverPass = false;
        measure.strategy = n;
        // n is reused as a flag here, set to 1 when the horizontal behaviour is MATCH_CONSTRAINT.
        n = ((measure.horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) ? 1 : 0);
        final boolean b3 = measure.verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT;
        final boolean b4 = n != 0 && widget.dimensionRatio > 0.0f;
        final boolean b5 = b3 && widget.dimensionRatio > 0.0f;
        // A MATCH_CONSTRAINT side with a positive dimension ratio and a resolved default of 4 is
        // measured as FIXED. For example, ratio 1.5 with horizontal MATCH_CONSTRAINT and
        // resolvedMatchDefaults[0] == 4 makes only the horizontal behaviour FIXED.
        if (b4 && t[0] == 4) {
            measure.horizontalBehaviour = DimensionBehaviour.FIXED;
        }
        if (b5 && t[1] == 4) {
            measure.verticalBehaviour = DimensionBehaviour.FIXED;
        }
        // One MeasureState is reused for every widget, so all its inputs are set above before this
        // call and strategy is cleared after it.
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        measure.strategy = 0;
        return measure.needsSolverPass;
    }

    /**
     * Records the new layout for activity and forwards it to that activity's listeners, but only
     * when it differs from the last layout recorded.
     */
    public void onActivityLayoutChanged(final Activity activity, final WindowLayout j) {
        final WeakHashMap layouts = (WeakHashMap)this.delegate;
        final ReentrantLock reentrantLock = (ReentrantLock)this.store;
        // The lock guards only the WeakHashMap. Listeners are notified after it is released, so
        // callbacks run without the lock held.
        reentrantLock.lock();
        try {
            // An equal layout returns early, so a repeated report notifies no one. The first
            // report for an activity passes because equals(null) is false.
            if (j.equals((WindowLayout) layouts.get(activity))) {
                return;
            }
            layouts.put(activity, j);
        }
        finally {
            reentrantLock.unlock();
        }
        for (final LayoutListener listener : ((LayoutBackend) this.owner).listeners) {
            // Listeners for other activities are skipped. Each matching listener stores the layout
            // before its callback receives it.
            if (!listener.activity.equals(activity)) {
                continue;
            }
            listener.lastLayout = j;
            listener.callback.accept(j);
        }
    }

    /**
     * Removes every span held in the per-class lists in delegate from the Spannable in owner. The
     * lists are left unchanged, so those spans stay available to obtainSpan.
     */
    public void clearSpans() {
        for (final List obj : (Collection<List>) ((HashMap) delegate).values()) {
            if (obj != null) {
                if (obj.size() <= 0) {
                    continue;
                }
                for (final Object c : obj) {
                    ((Spannable) owner).removeSpan(c);
                }
            }
        }
    }
}
