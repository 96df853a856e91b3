/*
 * Shows one image, given by the Uri in the intent extra named uri, in a PhotoView, with a
 * transparent status bar and light status bar icons, and saves that image to the gallery on
 * request. initListener stores the Uri that onSaveClick later turns into a file path. On API 30
 * and below without write-storage permission, the save opens the shared prompt dialog with
 * ImageBrowseSavePermission as its listener and saves nothing.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import androidx.core.view.WindowInsetsControllerCompat;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.log.ToastUtils;
import databinding.ActivityImageBrowseBinding;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.CommonDialogFragment;
import app.ui.listener.ImageBrowseClickListener;
import androidx.core.content.ContextCompat;
import app.util.GalleryUtils;
import app.util.TextUtils2;
import app.util.WindowUtils;
import viewutil.ViewFinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import java.io.File;

/**
 * 图片查看页面
 */
public class ImageBrowseActivity extends BaseActivity<ActivityImageBrowseBinding> {

    /**
     * 图片保存权限提示对话框
     */
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();

    public final ChatHistoryDialogFragment permissionDialog = new ChatHistoryDialogFragment();

    /**
     * Set in initListener. onSaveClick reads its path.
     */
    public Uri imageUri;

    @Override
    public final ActivityImageBrowseBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_image_browse, null, false);
        // id tracks the view being checked, so the exception names the first view missing.
        // cl_title_bar is only checked and not stored.
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.iv_save;
                ImageView ivSave = (ImageView) ViewFinder.findChildViewById(view, id);
                if (ivSave != null) {
                    id = R.id.photo_view;
                    PhotoView photoView = (PhotoView) ViewFinder.findChildViewById(view, id);
                    if (photoView != null) {
                        return new ActivityImageBrowseBinding((ConstraintLayout) view, ivBack, ivSave, photoView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        WindowUtils.setTransparentStatus(getWindow());
        Window window = getWindow();
        if (window == null) return;
        View decorView = window.getDecorView();
        // WindowInsetsControllerCompat uses the window's own insets controller on API 30 and above
        // and the legacy system UI flags before that.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        // false requests light-coloured status bar icons over the transparent bar set above.
        controller.setAppearanceLightStatusBars(false);
    }

    @Override
    public final void initListener() {
        // The image is identified only by the extra named uri.
        Uri uri = getIntent().getParcelableExtra("uri");

        if (uri != null) {
            imageUri = uri;
        } else {
            finish();
        }

        binding.photoView.setImageURI(imageUri);
    }

    @Override
    public final void initData() {

        // Back gets value 1 and save gets 0. ImageBrowseClickListener is built around that value.
        binding.ivBack.setOnClickListener(new ImageBrowseClickListener(this,1));

        binding.ivSave.setOnClickListener(new ImageBrowseClickListener(this,0));

    }

    /**
     * 保存图片到相册
     */
    public final void onSaveClick(View view) {
        // The prompt is shown only on API
        // 30 and below; above 30 the save goes ahead without this permission.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both conditions must hold. On API 29 without the grant the dialog appears; on API 33 the
        // save runs whatever the check returned.
        if (result != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            String tips = getString(R.string.ysai_storage_permission_write_prompt);
            ImageBrowseSavePermission callback = new ImageBrowseSavePermission(this);
            // Checked after the callback is built, so a second tap while the prompt is shown just
            // returns.
            if (commonDialog.isAdded()) {
                return;
            }
            // iconRes and showCancel are set on every call because the dialog object is kept for
            // the activity's life.
            commonDialog.iconRes = 0;
            commonDialog.showCancel = true;
            commonDialog.title = getString(R.string.ysai_tip);
            commonDialog.message = tips;
            commonDialog.listener = callback;
            commonDialog.show(getSupportFragmentManager(), tag);
            return;
        }

        // Only the Uri's path part is used. A blank path returns with no save and no toast.
        String path = imageUri.getPath();
        if (TextUtils2.isBlank(path)) {
            return;
        }

        GalleryUtils.saveImageToGallery(this, new File(path));
        // The success toast follows the save call with no result check.
        ToastUtils.showToast(this, getString(R.string.ysai_image_save_success_tip));
    }

}
