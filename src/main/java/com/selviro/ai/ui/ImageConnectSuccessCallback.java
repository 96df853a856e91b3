package com.selviro.ai.ui;

/**
 * 图像理解准备完成后的成功回调，开始识别
 */
public final class ImageConnectSuccessCallback implements SuccessCallback {
    public final ImageUnderstandingStarter owner;

    /**
     * Once preparation succeeds, the loading dialog goes and the screen is ready for a question.
     */
    public ImageConnectSuccessCallback(ImageUnderstandingStarter owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        owner.activity.hideLoadingDialog();
    }
}
