/*
 * Empty UploadCallback implementation that startUpload passes to OtaManager.start.
 */
package com.telrizo.controlmoduel.model.btr11.ui;

import uploadlistener.UploadCallback;

public final class OtaUploadCallback implements UploadCallback {
}
