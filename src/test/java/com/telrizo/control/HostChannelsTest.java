/*
 * Sends method calls and pigeon messages into the Dart executor of the cached
 * flutter_boost_default_engine, as if Dart made them, and checks the replies, the services and
 * activities started, and the calls made back to Dart. call() wraps each message in an Answer and
 * idles the main looper once. Tests whose work ends on other threads then keep polling with a
 * sleep and an idle. Calls going to Dart are caught by entries put in dartHandlers. Docs provides
 * a documents tree for the folder-picker round trip, and AiReplacementServer answers the AI
 * licence check.
 */
package com.telrizo.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.nsd.NsdManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import com.selviro.ai.FeatureAi;
import com.telrizo.control.host.devicelinked.FolderPickerProxyActivity;
import com.telrizo.control.host.link.LinkKeepAliveService;
import com.telrizo.controlmoduel.userPeqShare.Utils.MethodChannelUtils;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import org.junit.Test;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import server.AiReplacementServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Calls the Dart host makes, carried by the engine stand-in to the handlers the Application registers. */
@RunWith(RobolectricTestRunner.class)
public class HostChannelsTest {
    /**
     * Looked up again on every use, not kept in a field.
     */
    private DartExecutor dart() {
        return FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor();
    }

    /** Records one answer: [kind, value]. */
    private static class Answer implements MethodChannel.Result {
        /**
         * A flat list: success adds "success" and the result, error adds "error" and the code
         * (message and details are dropped), and notImplemented adds one entry. An empty list
         * means no reply has come yet.
         */
        final List<Object> got = new ArrayList<>();
        public void success(Object result) { got.add("success"); got.add(result); }
        public void error(String code, String message, Object details) { got.add("error"); got.add(code); }
        public void notImplemented() { got.add("notImplemented"); }
    }

    /**
     * Only one idle runs, so a reply posted later from another thread is not in got when this
     * returns; such tests poll afterwards.
     */
    private Answer call(String channel, String method, Object args) {
        Answer answer = new Answer();
        dart().handleMessageFromDart(channel, new MethodCall(method, args), answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void pluginChannelsAnswerTheHost() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> keepAlive = new HashMap<>();
        keepAlive.put("channelName", "link");
        keepAlive.put("contentText", "linked");
        // start with a channel name and content text must start LinkKeepAliveService, which is
        // checked as the next started service.
        call("com.telrizo.control/link_keep_alive", "start", keepAlive);
        assertEquals(LinkKeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Answer devices = call("flutter_usb_hid_lib/methods", "getDevices", new HashMap<>());
        // With no USB HID devices present, getDevices replies with success and an empty list.
        assertEquals(Arrays.asList("success", new ArrayList<>()), devices.got);

        Answer mdns = call("com.telrizo.control/flutter_mdns_discovery", "stopDiscovery", null);
        assertEquals("success", mdns.got.get(0));

        // A method the wifi-link handler does not know gets notImplemented, and nothing else is
        // recorded.
        Answer unknown = call("com.telrizo.control/flutter_wifi_link", "noSuchMethod", null);
        assertEquals(Arrays.asList("notImplemented"), unknown.got);

        String pickFolder = "dev.flutter.pigeon.flutter_module.DeviceFunHostApi.pickFolder";
        // The pigeon message passes the channel name as the method and an empty argument list. The
        // reply is not checked, only the activity it starts.
        call(pickFolder, pickFolder, new ArrayList<Object>());
        assertEquals(FolderPickerProxyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mdnsStopRightAfterStartLeavesDiscoveryStopped() {
        String mdns = "com.telrizo.control/flutter_mdns_discovery";
        call(mdns, "startDiscovery", new HashMap<>());
        call(mdns, "stopDiscovery", null);
        // Two seconds of looper time let any delayed work from the start run, so a discovery
        // restarted late would still be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        NsdManager nsd = (NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE);
        // No discovery listener may remain for the service type after stop follows start
        // immediately.
        assertNull(shadowOf(nsd).getDiscoveryListeners("_fiio._tcp.local."));
    }

    @Test
    public void userPeqListIsAskedOfTheHostOnTheUserDataChannel() {
        // The Dart side answers "method:arguments", so "getLocalPeqList:2" shows that both the
        // method name and the argument 2 reached Dart.
        dart().dartHandlers.put("com.telrizo.control/user_data_channel", (c, r) -> r.success(c.method + ":" + c.arguments));
        Object[] answer = new Object[1];
        // The callback gets a success flag and the data; the result is stored in an array because
        // the lambda can only change an effectively final variable's contents.
        MethodChannelUtils.getLocalPeqList(2, (success, data) -> answer[0] = success + ":" + data);
        assertEquals("true:getLocalPeqList:2", answer[0]);
    }

    /** The system's documents: a folder Peq holding mine.txt (the file a user shares). */
    public static class Docs extends ContentProvider {
        /**
         * Static, so the test can set it before Robolectric creates the provider.
         */
        static File file;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A query on a uri ending in /children lists one child, Peq/mine.txt. Any other query
            // takes the document id from the uri.
            String id = uri.getPath().endsWith("/children") ? "Peq/mine.txt" : DocumentsContract.getDocumentId(uri);
            // Only the id Peq is a directory; every other id is reported as mine.txt with type
            // text/plain.
            Map<String, String> doc = id.equals("Peq") ? Map.of(Document.COLUMN_DISPLAY_NAME, "Peq", Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR)
                    : Map.of(Document.COLUMN_DISPLAY_NAME, "mine.txt", Document.COLUMN_MIME_TYPE, "text/plain");
            MatrixCursor c = new MatrixCursor(p);
            Object[] row = new Object[p.length];
            // Fills only the requested columns: the document-id column gets id, and any column not
            // in doc gets null.
            for (int i = 0; i < p.length; i++) row[i] = p[i].equals(Document.COLUMN_DOCUMENT_ID) ? id : doc.get(p[i]);
            c.addRow(row);
            return c;
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every uri opens the same file read-only, so whichever document is copied, its
            // content is that file's.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fileOfPickedFolderIsCopiedToTheCache() throws Exception {
        Docs.file = File.createTempFile("peq", ".txt");
        // This content is compared with the cached copy at the end.
        Files.writeString(Docs.file.toPath(), "{\"name\":\"Mine\"}");
        // The authority "docs" must match the one used to build the tree uri below, or the picked
        // tree would not reach this provider.
        ProviderInfo info = new ProviderInfo();
        info.authority = "docs";
        Robolectric.buildContentProvider(Docs.class).create(info);
        String channel = "com.telrizo.control/sc_device_linked_channel";
        Answer picked = call(channel, "pickFolder", null);
        // The proxy is built from the very intent that pickFolder started, so it carries whatever
        // extras the handler set.
        Activity proxy = Robolectric.buildActivity(FolderPickerProxyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Answers the folder request that the proxy started with RESULT_OK and the tree uri of the
        // folder Peq.
        shadowOf(proxy).receiveResult(shadowOf(proxy).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri("docs", "Peq")));
        // The pickFolder reply only arrives after that result: success with the list of files
        // found, here just Peq/mine.txt.
        assertEquals(Arrays.asList("success", List.of("Peq/mine.txt")), picked.got);
        // Index 0 refers to the first entry of that list. The reply's second element is a map
        // whose "path" is the cached copy.
        Map<?, ?> copied = (Map<?, ?>) call(channel, "copyToCache", Map.of("index", 0)).got.get(1);
        assertEquals("{\"name\":\"Mine\"}", Files.readString(Path.of((String) copied.get("path"))));
    }

    @Test
    public void decoderCreateAnswersTheTextureId() {
        Answer created = call("com.example.flutter_screen_sync/decoder", "create", null);
        assertEquals("success", created.got.get(0));
        // The texture id comes back as a Long.
        assertTrue(created.got.get(1) instanceof Long);
    }

    @Test
    public void decoderShowsAPushedFrame() throws Exception {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel52;
        // Registers an AVC decoder with a 1920x1080 format and one High-profile level, so a search
        // for a video/avc decoder finds it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.dec").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level}).setColorFormats(new int[]{0x7F420888}).build()).build());
        // The decoder copies each input buffer to its output, so a pushed frame comes straight
        // out.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        String decoder = "com.example.flutter_screen_sync/decoder";
        List<Object> events = new ArrayList<>();
        // Records the "type" of each event map that the decoder sends to Dart on the events
        // channel.
        dart().dartHandlers.put(decoder + "_events", (c, r) -> events.add(((Map<?, ?>) c.arguments).get("type")));
        // listen must come before create and prepare, or the early size event would be sent with
        // nothing listening.
        call(decoder + "_events", "listen", null);
        Map<String, Object> args = new HashMap<>();
        // The texture id from create links prepare and push to that decoder.
        args.put("textureId", call(decoder, "create", null).got.get(1));
        args.put("width", 1280);
        args.put("height", 720);
        // data is added only after prepare, so push is the only call that carries a frame.
        for (String method : new String[]{"prepare", "push"}) {
            Answer answer = call(decoder, method, args);
            // Polls up to 200 rounds of 10 ms for a reply that is posted from another thread.
            for (int i = 0; i < 200 && answer.got.isEmpty(); i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
            // Both prepare and push reply with success and a null result.
            assertEquals(Arrays.asList("success", null), answer.got);
            args.put("data", new byte[]{0, 0, 0, 1, 0x65, 1});
        }
        for (int i = 0; i < 200 && events.size() < 2; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        // The decoder must report the size first and then the first frame, in that order.
        assertEquals(Arrays.asList("size", "firstFrame"), events);
    }

    @Test
    public void aiEntryStopsAtTheLicenceGate() throws Exception {
        AiReplacementServer server = AiReplacementServer.start();
        try {
            // A device id and two more strings, as startAiHome receives them from Dart.
            List<Object> args = new ArrayList<>(Arrays.asList("00:11:22:33:44:55", "secret", "access"));
            String startAiHome = "dev.flutter.pigeon.flutter_module.DeviceFunHostApi.startAiHome";
            call(startAiHome, startAiHome, args);
            // Polls up to ten seconds until the DeviceFunHostApi tag logs something, then gives
            // 2.5 s more of looper time for any follow-up.
            for (int i = 0; i < 100 && ShadowLog.getLogsForTag("DeviceFunHostApi").isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        } finally {
            // The server is stopped before the assertions, so a failed assertion still leaves no
            // server running.
            server.stop();
        }
        // The gate refused: FeatureAi is not initialised, the first log is the onFail report, and
        // no activity was started.
        assertFalse(FeatureAi.getInstance().isInit());
        assertTrue(ShadowLog.getLogsForTag("DeviceFunHostApi").get(0).msg.startsWith("FeatureAi onFail"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
