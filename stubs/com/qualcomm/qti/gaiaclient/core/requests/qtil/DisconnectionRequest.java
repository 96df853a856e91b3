// Stand-in for Qualcomm's GAIA client library (not served by any registry): a request.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

public final class DisconnectionRequest {
}
