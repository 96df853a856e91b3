package app.callback;

import com.selviro.ai.data.response.LicenseResponse;

import app.log.Logger2;
import app.state.AuthManager;
import app.state.EventListener2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the licence server to an activation (kind 1) or a licence request (kind 8): errorCode
 * 0 stores the licence for the device and reports 0; any other code is reported as the server
 * gave it; no answer at all is reported as 500 (network error).
 */
public final class ActivationCallback implements Callback<LicenseResponse> {
    private final AuthManager authManager;
    private final EventListener2 listener;
    private final int kind;

    public ActivationCallback(AuthManager authManager, EventListener2 listener, String bid, String pid, String mac, int kind) {
        this.authManager = authManager;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<LicenseResponse> call, Response<LicenseResponse> response) {
        LicenseResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            listener.onEvent(500, "HTTP " + response.code());
            return;
        }
        if (body.getErrorCode() != 0) {
            Logger2.error("AuthManager", "licence refused (" + kind + "): " + body.getErrorCode() + " " + body.getMessage());
            listener.onEvent(body.getErrorCode(), body.getMessage());
            return;
        }
        int type;
        try {
            type = Integer.parseInt(body.getLicenseType());
        } catch (NumberFormatException e) {
            type = 0;
        }
        authManager.saveLicense(authManager.deviceId, body.getData(), type, "1".equals(body.getIsTranslation()) ? 1 : 2,
                System.currentTimeMillis() / 1000L);
        listener.onEvent(0, body.getMessage());
    }

    @Override
    public void onFailure(Call<LicenseResponse> call, Throwable t) {
        listener.onEvent(500, String.valueOf(t.getMessage()));
    }
}
