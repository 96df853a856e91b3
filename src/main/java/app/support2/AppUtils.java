/*
 * Gathers static helpers for load retry timing, media permission checks and requests, and building
 * okio ByteStrings from raw bytes, Base64, hex or UTF-8 text, next to one class that answers many
 * callback interfaces at once. Instances carry an int type that only getInstance(String, Provider)
 * and construct read, picking KeyAgreement over MessageDigest for 18 and ArrayList over
 * LinkedHashMap for 7. Every other interface method returns a fixed answer, does nothing or
 * throws. hasMediaPermission funnels into hasAllPermissions, while requestPermissionsIfNeeded
 * checks each permission itself and either calls back at once or hands the callback to the
 * fragment before asking. The shared instance is created lazily with type 0.
 */
package app.support2;


import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import animation.KeyframeSource;


import okio.ByteString;
import util.ByteUtil;


import checks.Preconditions;

import chunk.ChunkIterator;


import com.telrizo.control.R;
import com.google.crypto.tink.subtle.EngineWrapper;
import com.google.gson.internal.ObjectConstructor;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.GestureDefault;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.QTILGestures;

import datasource.DataSourceException;
import datasource.HttpStatusException;
import datasource.SourceException;

import events.EventHandler;



import gestures.Gesture;
import gestures.GestureProvider;

import imaging.BitmapInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;

import javax.crypto.KeyAgreement;

import keyframe.Keyframe;

import lifecycle.Lifecycle;
import lifecycle.LifecycleListener;
import lifecycle.LifecycleNode;

import policy.FallbackOptions.LoadErrorInfo;


import media.BitmapHandler;
import media.MediaInitializer;

import parsing.ParsingException;

import androidx.core.content.ContextCompat;

import policy.FallbackOptions;


import retry.FallbackSelection;
import retry.LoaderException;


import java.nio.charset.StandardCharsets;

import com.luck.picture.lib.basic.PictureCommonFragment;


import app.util.PermissionChecker;

public class AppUtils implements Preference.SummaryProvider, ObjectConstructor, MediaInitializer, BitmapHandler, EngineWrapper, GestureProvider, KeyframeSource,
        EventHandler, ChunkIterator, Lifecycle, LifecycleNode {

    /**
     * Filled on the first getInstance() call with a type-0 object, which means MessageDigest
     * lookups and LinkedHashMap construction.
     */
    public static AppUtils instance = null;
    public static AppUtils fallback = null;
    /**
     * Read only by getInstance(String, Provider) and construct; every other method ignores it.
     */
    public final int type;

    public AppUtils(int type) {
        this.type = type;
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each building
     * an object.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils(0);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the fixed value -9223372036854775807 instead of a delay for parsing, file-not-found,
     * SourceException and LoaderException errors; other errors get a delay from the error count
     * unless the cause chain check below matches.
     */
    public static long retryDelay(LoadErrorInfo connectionEvent) {
        IOException error = connectionEvent.exception;
        if (!(error instanceof ParsingException) && !(error instanceof FileNotFoundException) && !(error instanceof SourceException)) {
            if (!(error instanceof LoaderException)) {
                int defaultReason = DataSourceException.defaultReason;
                // Starts at the error itself and follows getCause up to the root, so a wrapped
                // DataSourceException is found too.
                for (Throwable cause = error; cause != null; cause = cause.getCause()) {
                    // A DataSourceException with reason 2008 anywhere in the cause chain also gets the
                    // sentinel.
                    if ((cause instanceof DataSourceException) && ((DataSourceException) cause).reason == 2008) {
                        return -9223372036854775807L;
                    }
                }
                // Grows by 1000 per error after the first and is capped at 5000: errorCount 1
                // gives 0, 3 gives 2000, and 7 would give 6000 but returns 5000.
                return Math.min((connectionEvent.errorCount - 1) * 1000, 5000);
            }
        }
        return -9223372036854775807L;
    }

    /**
     * On API 33 and later, mediaType 1, 2 and 3 check image, video and audio read access, and any
     * other value needs both image and video; older versions check external storage read for every
     * type.
     */
    public static boolean hasMediaPermission(Context context, int mediaType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (mediaType == 1) {
                return hasAllPermissions(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
            }
            if (mediaType == 2) {
                return hasAllPermissions(context, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
            }
            if (mediaType == 3) {
                return hasAllPermissions(context, new String[]{Manifest.permission.READ_MEDIA_AUDIO});
            }
            return hasAllPermissions(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES})
                    && hasAllPermissions(context, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
        }
        return hasAllPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * Copies the whole array with copyOfRange, so later writes to bytes leave the returned
     * ByteString unchanged.
     */
    public static ByteString fromBytes(byte[] bytes) {
        ByteString empty = ByteString.EMPTY;
        int length = bytes.length;
        ByteUtil.checkOffsetAndCount(bytes.length, 0, length);
        return new ByteString(Arrays.copyOfRange(bytes, 0, length));
    }

    /**
     * Type 18 yields a KeyAgreement and every other type a MessageDigest; a null provider uses the
     * default provider search, otherwise only that provider is asked.
     */
    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        switch (type) {
            case 18:
                return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
            default:
                return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
        }
    }

    /**
     * If the fragment's activity is gone, this returns without calling permissionCallback at all;
     * otherwise it either requests the missing permissions or calls onGranted at once when none
     * are missing.
     */
    public static void requestPermissionsIfNeeded(PictureCommonFragment fragmentCallback, String[] permissions, PermissionCallback permissionCallback) {
        // The array becomes the single group of a list, so the loop below walks one group.
        ArrayList groups = new ArrayList();
        groups.add(permissions);
        if (PermissionChecker.isActivityGone(fragmentCallback.getActivity())) {
            return;
        }
        FragmentActivity activity = fragmentCallback.getActivity();
        ArrayList missing = new ArrayList();
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            for (String permission : (String[]) iterator.next()) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.size() > 0) {
            // Set before the request so the callback is in place when the fragment gets the result
            // for request code 10086.
            fragmentCallback.setPermissionsResultAction(permissionCallback);
            String[] request = new String[missing.size()];
            missing.toArray(request);
            fragmentCallback.requestPermissions(request, 10086);
            return;
        }
        permissionCallback.onGranted();
    }

    /**
     * Checks against the application context and stops at the first permission not granted; an
     * empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null on any character outside the two alphabets and whitespace, or when one
     * character is left after the last full group of four.
     */
    public static ByteString decodeBase64(String str) {
        Preconditions.checkNotNullParameter("<this>", str);
        int length;
        // Trims trailing padding and whitespace so only data characters count; an '=' elsewhere is
        // later rejected as an unknown character.
        for (length = str.length(); length > 0; length--) {
            char last = str.charAt(length - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
        }
        // Upper bound on output size at 6 bits per character: "TWFu" (4 chars) gets 3 bytes and
        // "TWE" (3 chars) gets 2. Inner whitespace counts here too, which is why the result may be
        // trimmed at the end.
        int capacity = (int) (length * 6L / 8L);
        byte[] bytes = new byte[capacity];
        int index = 0;
        int charCount = 0;
        int word = 0;
        int outIndex = 0;
        while (true) {
            invalid: {
                if (index < length) {
                    // Accepts both the standard and the URL-safe alphabet.
                    int value = str.charAt(index);
                    // Maps A-Z to 0-25, a-z to 26-51 (97 - 71 = 26) and 0-9 to 52-61 (48 + 4 =
                    // 52); '+' or '-' becomes 62 and '/' or '_' becomes 63.
                    if (65 <= value && value < 91) {
                        value -= 65;
                    } else if (97 <= value && value < 123) {
                        value -= 71;
                    } else if (48 <= value && value < 58) {
                        value += 4;
                    } else if (value != 43 && value != 45) {
                        if (value != 47 && value != 95) {
                            if (value != 10 && value != 13 && value != 32 && value != 9) {
                                break invalid;
                            }
                            index++;
                            continue;
                        }
                        value = 63;
                    } else {
                        value = 62;
                    }
                    // Each character adds 6 bits to word; after every fourth one the low 24 bits
                    // hold three bytes, written high byte first, and older bits above them are
                    // dropped by the byte casts.
                    word = word << 6 | value;
                    charCount++;
                    if (charCount % 4 == 0) {
                        bytes[outIndex] = (byte) (word >> 16);
                        int third = outIndex + 2;
                        bytes[outIndex + 1] = (byte) (word >> 8);
                        outIndex += 3;
                        bytes[third] = (byte) word;
                    }
                    index++;
                    continue;
                }
                // A leftover of one character (6 bits) cannot form a byte, so it falls through to
                // the null result; two characters give one byte and three give two.
                int remainder = charCount % 4;
                if (remainder != 1) {
                    if (remainder != 2) {
                        if (remainder == 3) {
                            // The 18 leftover bits shifted by 6 fill 24 bits, of which the top two
                            // bytes are kept.
                            int shifted = word << 6;
                            int second = outIndex + 1;
                            bytes[outIndex] = (byte) (shifted >> 16);
                            outIndex += 2;
                            bytes[second] = (byte) (shifted >> 8);
                        }
                    } else {
                        // The 12 leftover bits are moved so their top 8 land in bits 16-23: "TQ"
                        // gives word 19 << 6 | 16 = 1232, and 1232 << 12 >> 16 = 77, the byte 'M'.
                        bytes[outIndex] = (byte) (word << 12 >> 16);
                        outIndex++;
                    }
                    // No copy is needed when the estimate was exact; "T Q" gets capacity 2 but
                    // writes one byte, so it is trimmed to length 1.
                    if (outIndex == capacity) {
                        break;
                    }
                    bytes = Arrays.copyOf(bytes, outIndex);
                    Preconditions.checkNotNullValue("copyOf(this, newSize)", bytes);
                    break;
                }
            }
            // Reached through break invalid or a one-character leftover.
            bytes = null;
            break;
        }
        if (bytes != null) {
            return new ByteString(bytes);
        }
        return null;
    }

    /**
     * Reads each pair high nibble first, so "4f" gives (4 << 4) + 15 = 79; an odd length throws
     * IllegalArgumentException naming the input.
     */
    public static ByteString decodeHex(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str).toString());
        }
        byte[] bytes = new byte[str.length() / 2];
        int length = bytes.length;
        for (int index = 0; index < length; index++) {
            int charIndex = index * 2;
            bytes[index] = (byte) (Character.digit(str.charAt(charIndex + 1), 16) + (Character.digit(str.charAt(charIndex), 16) << 4));
        }
        return new ByteString(bytes);
    }

    /**
     * Besides the UTF-8 bytes, str itself is recorded on the ByteString through setUtf8$okio as
     * its text form.
     */
    public static ByteString fromUtf8(String str) {
        Preconditions.checkNotNullParameter("<this>", str);
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        Preconditions.checkNotNullValue("this as java.lang.String).getBytes(charset)", bytes);
        ByteString byteString = new ByteString(bytes);
        byteString.setUtf8$okio(str);
        return byteString;
    }

    /**
     * Only an HttpStatusException with code 403, 404, 410, 416, 500 or 503 gets a selection:
     * fallback type 1 with 300000 when available, else type 2 with 60000. Any other error or code,
     * or neither type available, returns null.
     */
    public static FallbackSelection retryPolicy(FallbackOptions fallbackOptions, LoadErrorInfo connectionEvent) {
        IOException error = connectionEvent.exception;
        if (error instanceof HttpStatusException) {
            int responseCode = ((HttpStatusException) error).responseCode;
            if (responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416
                    || responseCode == 500 || responseCode == 503) {
                if (fallbackOptions.isAvailable(1)) {
                    return new FallbackSelection(1, 300000L);
                }
                if (fallbackOptions.isAvailable(2)) {
                    return new FallbackSelection(2, 60000L);
                }
            }
        }
        return null;
    }

    /**
     * dataType 7 gets a minimum of 6; every other type gets 3.
     */
    public int getMinimumRetryCount(int dataType) {
        if (dataType == 7) {
            return 6;
        }
        return 3;
    }

    public boolean matches(CharSequence sequence) {
        return false;
    }

    /**
     * Calls onStart right away instead of keeping the listener, so removeListener has nothing to
     * undo.
     */
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    /**
     * Throws IllegalStateException for every progress value, like getCurrentKeyframe; isEmpty
     * reports true for this source.
     */
    @Override
    public boolean isCached(float progress) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public Keyframe getCurrentKeyframe() {
        throw new IllegalStateException("not implemented");
    }

    /**
     * Throws NoSuchElementException, as getEndTime does, in line with isEmpty returning true and
     * next returning false.
     */
    @Override
    public long getStartTime() {
        throw new NoSuchElementException();
    }

    /**
     * Any Preference other than a ListPreference throws ClassCastException; a null or empty entry
     * shows the not_set string instead.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        if (TextUtils.isEmpty(listPreference.getEntry())) {
            return listPreference.getContext().getString(R.string.not_set);
        }
        return listPreference.getEntry();
    }

    @Override
    public boolean hasValueChanged(float progress) {
        return false;
    }

    @Override
    public long getEndTime() {
        throw new NoSuchElementException();
    }

    /**
     * source must be a ParcelFileDescriptor or the cast throws ClassCastException; the extractor
     * reads from its file descriptor.
     */
    @Override
    public void initializeExtractor(MediaExtractor extractor, Object source) throws IOException {
        extractor.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    /**
     * Each call assigns a new empty LinkedHashSet to d, so no two returned gestures share one.
     */
    @Override
    public Gesture createGesture(int gesture, int context) {
        GestureDefault gestureDefault = new GestureDefault(gesture, context);
        gestureDefault.d = new LinkedHashSet<>();
        return gestureDefault;
    }

    @Override
    public void reset() {
    }

    /**
     * Together with getStartProgress returning 0, this source spans the full 0 to 1 progress
     * range.
     */
    @Override
    public float getEndProgress() {
        return 1.0F;
    }

    @Override
    public Gesture[] getGestures() {
        return QTILGestures.values();
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public int getPrimaryValue() {
        return QTILGestures.f();
    }

    @Override
    public void apply(Bitmap bitmap, BitmapInfo info) {
    }

    @Override
    public float getStartProgress() {
        return 0.0F;
    }

    @Override
    public int getSecondaryValue() {
        return QTILGestures.g();
    }

    /**
     * Same ParcelFileDescriptor requirement as initializeExtractor, applied to the metadata
     * retriever.
     */
    @Override
    public void initializeRetriever(MediaMetadataRetriever retriever, Object source) {
        retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    /**
     * Type 7 builds an ArrayList; any other type, including 0 from getInstance(), builds a
     * LinkedHashMap.
     */
    @Override
    public Object construct() {
        switch (type) {
            case 7:
                return new ArrayList<>();
            default:
                return new LinkedHashMap<>();
        }
    }
}
