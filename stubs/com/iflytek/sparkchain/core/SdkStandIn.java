// Stand-in for the iFlytek SparkChain SDK (not served by any registry): the helpers the
// stand-in engines share. Callbacks run on one engine thread, as the SDK's do on its own thread.
package com.iflytek.sparkchain.core;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkStandIn {
    public static final ExecutorService ENGINE = Executors.newSingleThreadExecutor();
    private static int sid;

    private SdkStandIn() {
    }

    public static synchronized String newSid(String kind) {
        return kind + String.format("%08x", ++sid);
    }

    /**
     * What the stand-in "hears": audio that is valid UTF-8 text (as tests feed it) is taken as the
     * spoken words; any other audio (plain PCM) holds no words it can make out, so it yields "".
     */
    public static String recognize(byte[] audio) {
        if (audio == null || audio.length == 0) {
            return "";
        }
        try {
            String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(audio)).toString();
            for (int i = 0; i < s.length(); i++) {
                if (Character.isISOControl(s.charAt(i)) && !Character.isWhitespace(s.charAt(i))) {
                    return "";
                }
            }
            return s.trim();
        } catch (CharacterCodingException e) {
            return "";
        }
    }

    /** The stand-in translation: the text marked with the target language, e.g. "[en] text". */
    public static String translate(String text, String targetLang) {
        return text == null || text.isEmpty() ? "" : "[" + targetLang + "] " + text;
    }
}
