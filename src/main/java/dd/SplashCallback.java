/*
 * Parses the splash reply on the thread OkHttp calls back on, then fetches the image synchronously
 * with a new client in the same callback and writes the result through PreferenceHelper. A failed
 * call, a non-success reply or an exception prints at most and writes nothing.
 */
package dd;

import androidx.annotation.NonNull;

import com.telrizo.controlmoduel.ui.HomeActivity;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import t3.PreferenceHelper;

/**
 * Answer of Home's splash request: {"imageUrl", "clickUrl", "times"}. The image is fetched and
 * kept as hex text with its click address and show count, which SplashActivity reads on the next
 * start; no image clears the stored one.
 */
public final class SplashCallback implements Callback {
    private final HomeActivity activity;
    private final PreferenceHelper helper;

    public SplashCallback(HomeActivity activity, PreferenceHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // No usable reply leaves the stored ad as it was.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        try {
            JSONObject ad = new JSONObject(response.body().string());
            String imageUrl = ad.optString("imageUrl", "");
            // A missing imageUrl also yields "", so it clears adImage too; adClickUrl and adTimes
            // keep their old values.
            if (imageUrl.isEmpty()) {
                helper.putString("adImage", "");
                return;
            }
            // execute blocks until the image answers; try-with-resources closes that response.
            try (Response image = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute()) {
                if (!image.isSuccessful() || image.body() == null) {
                    return;
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : image.body().bytes()) {
                    // %02X gives two uppercase digits per byte, negative bytes included, so bytes
                    // 0x89 0x50 give "8950" and the text is twice the image's length.
                    hex.append(String.format("%02X", b));
                }
                helper.putString("adImage", hex.toString());
                // Defaults apply only when a key is absent: "adClick" and 1 show.
                helper.putString("adClickUrl", ad.optString("clickUrl", "adClick"));
                helper.putInt("adTimes", ad.optInt("times", 1));
            }
        } catch (Exception e) {
            // JSON and download errors are only printed.
            e.printStackTrace();
        }
    }
}
