// Stand-in for Qualcomm's GAIA client library (not served by any registry): chunk size kinds.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum ChunkSizeType {
    DEFAULT, MAXIMUM, AVAILABLE
}
