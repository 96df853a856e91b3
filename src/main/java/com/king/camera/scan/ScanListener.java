/*
 * Listener for scan outcomes; failure handling is optional, success handling required.
 */
package com.king.camera.scan;

public interface ScanListener {

    default void onScanResultFailure(){
    }



    /**
     * 分析回调
     *
     * @param result2 分析结果
     */
    void onScanResultCallback(ScanResult2 result2);

}
