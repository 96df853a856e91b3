/*
 * Picks AVC decoders and video sizes for a requested stream. listAvcDecoders enumerates regular
 * codec entries that decode video/avc; findDecoder returns the first one whose capabilities accept
 * the exact size and rate, while suggestSizes asks every decoder for aspect-preserving downscaled
 * sizes and merges them. isSupportedSize is the shared check: alignment first, then the
 * size-and-rate query with a size-only fallback.
 */
package media.decoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.VideoCapabilities;
import android.media.MediaCodecList;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class DecoderSelector {

    /**
     * Candidate lengths for the longer side, in descending order; only those no greater than the
     * requested longer side are tried.
     */
    public static final int[] standardHeights = new int[]{2160, 1920, 1600, 1440, 1280, 1080, 960, 800, 720, 640, 540, 480};

    // Collects up to eight supported sizes that keep the requested aspect ratio, largest first
    public static ArrayList<VideoSize> suggestSizes(int width, int height, int frameRate) {

        Set<VideoSize> resultVideoSize = new LinkedHashSet<> ();
        for (DecoderInfo decoderInfo : listAvcDecoders ()) {

            VideoCapabilities videoCapabilities = decoderInfo.videoCapabilities;

            int widthAlignment = videoCapabilities.getWidthAlignment ();

            int heightalignment = videoCapabilities.getHeightAlignment ();
            // Steps are at least 8 pixels even when the decoder's alignment is finer, so
            // candidates are rounded down to multiples of 8 or of the alignment, whichever is
            // larger.
            int widthStep = Math.max ( 8,
                    widthAlignment );
            int heightStep = Math.max ( 8,
                    heightalignment );
            List<VideoSize> results;
            // Any nonpositive argument yields no sizes for this decoder, and so an empty overall
            // result.
            if (width > 0 && height > 0 && frameRate > 0) {
                boolean portrait = height > width;

                int lengthMax = Math.max ( width,
                        height );

                Set<Integer> candidateLengths = new LinkedHashSet<> ();

                candidateLengths.add ( lengthMax );

                for (int standardHeight : standardHeights) {

                    if (standardHeight <= lengthMax) {


                        candidateLengths.add ( standardHeight );
                    }
                }

                double aspect = (double) width / height;
                Set<VideoSize> candidates = new LinkedHashSet<> ();

                for (int length : candidateLengths) {

                    // Scales the shorter side by length over the longer side; e.g. 1920x1080 with
                    // length 1600 gives round(1600*1080/1920) = 900, a 1600x900 landscape
                    // candidate before alignment.
                    int scaled = (int) Math.round ( (double) length * Math.min ( width, height ) / lengthMax );

                    int candidateWidth = portrait ? scaled : length;
                    int candidateHeight = portrait ? length : scaled;
                    candidateWidth = candidateWidth / widthStep * widthStep;
                    // Rounding down can skew the ratio: with a step of 16, 900 becomes 896, and
                    // 1600x896 is about 1.786 against 1.778, a 0.45% deviation that is inside the
                    // 1% tolerance.
                    candidateHeight = candidateHeight / heightStep * heightStep;
                    // Keeps a candidate only if it is positive, no larger than the request in
                    // either dimension, keeps the request's orientation (a square request allows
                    // equal sides), stays within 1% of the requested aspect ratio and passes
                    // isSupportedSize at the requested rate.
                    if (candidateWidth > 0 && candidateHeight > 0 && candidateWidth <= width
                            && (candidateHeight <= height && (!portrait || candidateHeight > candidateWidth)
                            && (portrait || width == height || candidateWidth > candidateHeight))
                            && (!(Math.abs ( (double) candidateWidth / candidateHeight - aspect ) / aspect > 0.01)
                            && isSupportedSize ( videoCapabilities, candidateWidth, candidateHeight, frameRate ))) {

                        VideoSize videoSize = new VideoSize ( candidateWidth,
                                candidateHeight );

                        candidates.add ( videoSize );
                    }
                }
                ArrayList<VideoSize> sorted = new ArrayList<> ( candidates );
                results = sorted;
                DimensionKey dimensionKey = new DimensionKey ( 1 );

                // Orders this decoder's candidates by area, largest first, and keeps at most
                // eight.
                sorted.sort ( Comparator.comparingLong ( dimensionKey ).reversed());

                if (sorted.size () > 8) {


                    results = new ArrayList<> ( sorted.subList ( 0,
                            8 ) );
                }
            } else {
                results = Collections.emptyList ();
            }

            resultVideoSize.addAll ( results );
        }

        ArrayList<VideoSize> result = new ArrayList<> ( resultVideoSize );
        // Re-sorts the merged results from all decoders by area, since each list was sorted only
        // on its own; the stable sort leaves equal areas in first-seen order.
        result.sort ( Comparator.comparingLong ( new DimensionKey ( 0 ) ).reversed () );
        if (result.size () > 8) {
            return new ArrayList<> ( result.subList ( 0,
                    8 ) );
        }
        return result;
    }

    public static boolean isSupportedSize(VideoCapabilities videoCapabilities, int width, int height, int frameRate) {

        // Sizes off the decoder's alignment grid are rejected without querying the codec.
        if (width % videoCapabilities.getWidthAlignment () == 0 && height % videoCapabilities.getHeightAlignment () == 0) {
            double rate = frameRate;
            try {
                return videoCapabilities.areSizeAndRateSupported ( width,
                        height,
                        rate );
            } catch (RuntimeException e) {
                // Some codecs throw on the rate query; the fallback then accepts the size alone,
                // ignoring frame rate, and a second failure counts as unsupported.
                Log.w ( "AvcDecoderSelector",
                        "Frame-rate query failed for " + width + "x" + height + "@" + frameRate );
                try {
                    return videoCapabilities.isSizeSupported ( width,
                            height );
                } catch (RuntimeException runtimeException) {
                    return false;
                }
            }
        }
        return false;
    }


    public static String findDecoder(int width, int height, int frameRate) {

        if (width > 0 && height > 0 && frameRate > 0) {

            // Decoders are tried in MediaCodecList order and the first match wins, so the
            // platform's list order decides which codec is used.
            for (DecoderInfo decoderInfo : listAvcDecoders ()) {

                VideoCapabilities videoCapabilities = decoderInfo.videoCapabilities;

                if (width % videoCapabilities.getWidthAlignment () == 0
                        && height % videoCapabilities.getHeightAlignment () == 0
                        && isSupportedSize ( decoderInfo.videoCapabilities, width, height, frameRate )) {

                    return decoderInfo.name;
                }
            }
        }
        return null;
    }

    public static ArrayList<DecoderInfo> listAvcDecoders() {

        ArrayList<DecoderInfo> decoders = new ArrayList<> ();

        // Argument 0 is MediaCodecList.REGULAR_CODECS, so only codecs meant for regular playback
        // are listed.
        for (MediaCodecInfo codecInfo : new MediaCodecList ( 0 ).getCodecInfos ()) {

            if (!codecInfo.isEncoder ()) {

                for (String type : codecInfo.getSupportedTypes ()) {

                    if ("video/avc".equalsIgnoreCase ( type )) {

                        try {

                            VideoCapabilities videoCapabilities = codecInfo.getCapabilitiesForType ( type )
                                    .getVideoCapabilities ();

                            if (videoCapabilities != null) {

                                decoders.add ( new DecoderInfo ( codecInfo.getName (),
                                        videoCapabilities ) );
                            }
                        } catch (RuntimeException e) {

                            // A decoder whose capabilities cannot be read is logged and skipped
                            // rather than failing the whole scan.
                            Log.w ( "AvcDecoderSelector",
                                    "Cannot query decoder " + codecInfo.getName (),
                                    e );
                        }
                    }
                }
            }
        }
        return decoders;
    }


}
