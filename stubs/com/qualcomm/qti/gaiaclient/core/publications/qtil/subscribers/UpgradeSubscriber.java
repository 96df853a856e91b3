// Stand-in for Qualcomm's GAIA client library (not served by any registry): upgrade events.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;

public interface UpgradeSubscriber {
    void onProgress(UpgradeProgress info);

    void onError(UpgradeFail info);

    void onChunkSize(ChunkSizeType type, int size);
}
