package updater;

import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;
import com.telrizo.controlmoduel.upgrade.download.UpgradeService;

import io.reactivex.functions.Function;
import qd.ChannelHelper;

/**
 * Keeps the server's answer only when it offers a newer version than the installed one; an
 * answer that does not fails the stream (there is nothing to download).
 */
public final class CheckResultMapper implements Function<CheckForUpdate, CheckForUpdate> {
    private final UpgradeService service;

    public CheckResultMapper(UpgradeService service) {
        this.service = service;
    }

    @Override
    public CheckForUpdate apply(CheckForUpdate check) throws Exception {
        if (check == null || check.getVersionCode() <= ChannelHelper.getVersionCode(service)) {
            throw new IllegalStateException("no newer version");
        }
        service.checkForUpdate = check;
        return check;
    }
}
