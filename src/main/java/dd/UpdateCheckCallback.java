package dd;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.telrizo.controlmoduel.ui.HomeActivity;
import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;
import com.telrizo.controlmoduel.upgrade.download.UpgradeService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of Home's update check: when the server offers a newer version than the installed one,
 * UpgradeService is started to download it (it reports back with the
 * com.telrizo.control.downloadapk.success broadcast).
 */
public final class UpdateCheckCallback implements Callback {
    private final HomeActivity activity;
    private final int versionCode;

    public UpdateCheckCallback(HomeActivity activity, int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        CheckForUpdate check = new Gson().fromJson(response.body().string(), CheckForUpdate.class);
        if (check != null && check.getVersionCode() > versionCode) {
            Intent intent = new Intent(activity, UpgradeService.class);
            intent.putExtra("com.telrizo.checkforupdate", check);
            activity.startService(intent);
        }
    }
}
