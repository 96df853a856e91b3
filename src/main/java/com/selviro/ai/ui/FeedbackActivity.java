/*
 * Collects a feedback description, a contact and an optional picture, and submits them to the API.
 * Each edit to the description or contact re-runs updateSubmitButton, which enables submit only
 * when the description is non-empty and the contact looks like an e-mail address or a phone
 * number. A picked image is uploaded as a multipart part, with a loading dialog shown during the
 * upload. sendFeedback runs LogUploadTask on TaskExecutor, and submitFeedback posts the content
 * with the stored image URL and the comma-joined attachments. The loading dialog and the tip
 * dialog are each created once and reused for the whole activity.
 */
package com.selviro.ai.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.FeedbackBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.LoadingDialogFragment;
import app.bridge3.ActionDispatcher;
import app.task.TaskExecutor;
import app.ui.listener.FeedbackRunnable;
import app.log.Logger2;
import app.api.AppContainer;
import task.PopupHolder;
import app.util.TextUtils2;
import app.util.UriPathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class FeedbackActivity extends BaseActivity<FeedbackBinding> {

    /**
     * The image currently shown in the picker slot, or null after it is cleared.
     */
    public File imageFile;
    /**
     * Sent with the feedback when non-blank; showImage(null) resets it to "".
     */
    public String imageUrl;
    /**
     * Joined with commas into one request field by submitFeedback.
     */
    public final ArrayList attachments = new ArrayList<>();
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    /**
     * Registered in a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher pickLauncher = registerForActivityResult(
            new ImagePickContract(), new ActionDispatcher(18, this));

    @Override
    public final FeedbackBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_feedback, null, false);
        // As in the other screens, id tracks the current lookup so the exception names the first
        // view that is missing.
        int id = R.id.cl_title_bar;
        // cl_title_bar, tv_hint and tv_title are only checked for presence and are not kept in the
        // binding.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.edit_contact;
            ShapeEditText editContact = (ShapeEditText) ViewBindings.findChildViewById(view, id);
            if (editContact != null) {
                id = R.id.edit_description;
                EditText editDescription = (EditText) ViewBindings.findChildViewById(view, id);
                if (editDescription != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivBack != null) {
                        id = R.id.iv_delete;
                        ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (ivDelete != null) {
                            id = R.id.iv_image;
                            ShapeImageView ivImage = (ShapeImageView) ViewBindings.findChildViewById(view, id);
                            if (ivImage != null) {
                                id = R.id.tv_desc_count;
                                TextView tvDescCount = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvDescCount != null) {
                                    id = R.id.tv_hint;
                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.tv_submit;
                                        ShapeTextView tvSubmit = (ShapeTextView) ViewBindings.findChildViewById(view, id);
                                        if (tvSubmit != null) {
                                            id = R.id.tv_title;
                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                return new FeedbackBinding((ConstraintLayout) view, editContact,
                                                        editDescription, ivBack, ivDelete, ivImage, tvDescCount,
                                                        tvSubmit);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // Submit starts disabled: the description and contact checks decide, as on each edit.
        updateSubmitButton();
    }

    @Override
    public final void initListener() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.tvSubmit.setOnClickListener(new FeedbackSubmitAction(this));
        binding.ivImage.setOnClickListener(new FeedbackImagePreviewAction(this));
        binding.ivDelete.setOnClickListener(new FeedbackClearImageAction(this));
        binding.editDescription.addTextChangedListener(new FeedbackTextCounter(this));
        binding.editContact.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    public final void updateSubmitButton() {
        String description = binding.editDescription.getText().toString();
        String contact = binding.editContact.getText().toString();

        // the contact has to be an e-mail address, a landline or a mobile number
        boolean isValid = !TextUtils.isEmpty(description) &&
                !TextUtils.isEmpty(contact) &&
                (
                        (contact != null && contact.length() > 0 &&
                                Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", contact)) ||
                                (contact != null && contact.length() > 0 &&
                                        Pattern.matches("^0\\d{2,3}[- ]?\\d{7,8}$", contact)) ||
                                (contact != null && contact.length() > 0 &&
                                        Pattern.matches("^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$", contact)) ||
                                (contact != null && contact.length() > 0 &&
                                        Pattern.matches("^[1]\\d{10}$", contact))
                );

        binding.tvSubmit.setEnabled(isValid);
        // The text colour follows the same flag as the enabled state, so the button looks dimmed
        // exactly when it cannot be tapped.
        binding.tvSubmit.setTextColor(getColor(isValid ? R.color.ai_light_text_color : R.color.ai_hint_text_color));
    }

    /**
     * Does nothing for a null URI, and shows an upload-error tip without the loading dialog when
     * no file path can be resolved.
     */
    public final void uploadImage(Uri uri) {
        if (uri == null) return;

        String imagePath = UriPathResolver.resolvePath(this, uri);
        if (TextUtils2.isBlank(imagePath)) {
            Logger2.error(tag, "Failed to get image path from URI");
            showTip(getString(R.string.ysai_upload_error));
            return;
        }

        showLoading();
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        // The callback gets the local path along with the activity, so it can refer to the file
        // once the upload returns.
        AppContainer.getApi().uploadImage(part).enqueue(new ImageUploadCallback(this, imagePath));
    }

    /**
     * Shows loading before the task is queued; the task receives the description, the contact and
     * the value 4.
     */
    public final void sendFeedback() {
        String content = binding.editDescription.getText().toString();
        String phone = binding.editContact.getText().toString();
        showLoading();
        PopupHolder task = new PopupHolder(this, content, phone, 4);
        TaskExecutor.execute(new LogUploadTask(this, task));
    }

    public final void submitFeedback(String content, String contact, Boolean isReply) {
        // A blank imageUrl is sent as an empty string; with no attachments the joined field is "",
        // and with ["a","b"] it is "a,b". The other two fields are always "4" and "".
        AppContainer.getApi().submitFeedback((TextUtils2.isBlank(imageUrl) ? "" : imageUrl), "4", "", content, contact, String.join(",", attachments)).enqueue(new FeedbackCallback(this));
    }

    /**
     * Passing null clears the Glide request, restores the add icon, hides the delete button and
     * empties imageUrl. A file shows the delete button and loads the image centre-cropped, and
     * imageUrl is not changed.
     */
    public final void showImage(File file) {
        imageFile = file;
        if (file == null) {
            binding.ivDelete.setVisibility(View.GONE);
            ShapeImageView imageView = binding.ivImage;
            Glide.clear(imageView);
            binding.ivImage.setImageResource(R.drawable.ai_ic_add);
            imageUrl = "";
            return;
        }
        binding.ivDelete.setVisibility(View.VISIBLE);
        Glide.with(this).load(file).centerCrop().into(binding.ivImage);
    }

    /**
     * Does nothing while the tip is already showing. Otherwise it resets the icon and makes the
     * dialog non-cancelable, so only its button closes it.
     */
    public final void showTip(String message) {
        if (tipDialog.isAdded()) {
            return;
        }
        tipDialog.iconRes = 0;
        tipDialog.setCancelable(false);
        tipDialog.showCancel = false;
        tipDialog.title = getString(R.string.ysai_tip);
        tipDialog.message = message;
        tipDialog.listener = new EmptyDialogCallback3();
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    public final void showUploadDialog() {
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Goes through runOnUiThread, so it can be called from network or background callbacks.
     */
    public final void hideLoading() {
        runOnUiThread(new FeedbackRunnable(this, 0));
    }

    /**
     * Any exception from dismissing is logged by its message and not rethrown.
     */
    public final void dismissLoadingSafely() {
        try {
            loadingDialog.dismissSafely();
        } catch (Exception e) {
            Logger2.error(tag, e.getMessage());
        }
    }

    /**
     * The added check and the cancelable flag run on the calling thread; the runnable then does
     * its work on the UI thread.
     */
    public final void showLoading() {
        if (loadingDialog.isAdded()) {
            return;
        }
        loadingDialog.setCancelable(false);
        runOnUiThread(new FeedbackRunnable(this, 1));
    }
}
