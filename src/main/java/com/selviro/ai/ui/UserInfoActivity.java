/*
 * Runs the user profile screen: it shows the logged-in user's cached profile, asks the server for
 * a fresh copy on every resume, and lets the user change the avatar, nickname, phone, email and
 * password, log out or delete the account. Clicks are routed through listener objects, set up in
 * initData, to the action methods here. Each dialog is one reused instance, and an isAdded check
 * keeps repeated taps from stacking copies. An avatar goes from the gallery or camera callback to
 * compressAvatar, then to Luban compression, then to a multipart upload through viewModel.api.
 * viewModel is only assigned in initListener, so loadUserInfo and uploadAvatar need that to have
 * run first.
 */
package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.selviro.ai.R;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.base.BaseActivity;

import viewutil.ViewFinder;

import util.ClickGuard;
import app.util.TextUtils2;
import app.util.WindowUtils;
import app.util.DeviceUtils;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.SettingsItemBinding;

import listener.ResultCallback;
import app.ui.listener.ClickListener;

import app.viewmodel.StatefulViewModel;
import app.viewmodel.UserInfoCallback;
import app.viewmodel.UploadAvatarCallback;

import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.ChoosePhotoDialog;
import app.voice.dialog.PickerDialogFragment;

import androidx.activity.result.ActivityResultLauncher;
import app.voice.dialog.DialogCallback2;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import app.state.LogHelper;
import app.state.SpeakerHolder;

import app.log.Logger2;

import androidx.lifecycle.ViewModelProvider;

import top.zibin.luban.Luban;

import callback.KeyValueCallback;


import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends BaseActivity<SettingsItemBinding> {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Activity-scoped view model whose api field issues the profile and avatar requests; it is
     * null until initListener runs.
     */
    public StatefulViewModel viewModel;

    /**
     * Read once in initView and used by loadUserInfo to decide whether the phone row may be
     * hidden.
     */
    public boolean phoneSupported;

    /**
     * 昵称对话框
     */
    public final CommonEditDialog nicknameDialog = new CommonEditDialog();
    /**
     * 常规对话框
     */
    public CommonDialogFragment tipDialog = new CommonDialogFragment();

    public final ChatHistoryDialogFragment permissionDialog = new ChatHistoryDialogFragment();
    /**
     * 头像对话框
     */
    public final ChoosePhotoDialog avatarDialog;
    /**
     * 是否自动跳转AI界面
     */
    public boolean autoJumpAi;

    /**
     * Registered in the constructor because AndroidX only allows registerForActivityResult before
     * the activity reaches STARTED; its results go to a ResultCallback bound to this activity.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher;
    /** The system picker for one image, which pickImageLauncher starts. */
    public final Intent pickImageIntent = new Intent(Intent.ACTION_PICK).setType("image/*");

    public UserInfoActivity() {
        new PickerDialogFragment();
        avatarDialog = new ChoosePhotoDialog();
        // Default for when no intent is available yet; initListener overwrites it from the
        // launching intent.
        autoJumpAi = true;
        pickImageLauncher = registerForActivityResult(new ImagePickContract(), new ResultCallback(this));
    }

    @Override
    public final void initListener() {
        // A missing extra yields true, the same as the constructor default.
        autoJumpAi = getIntent().getBooleanExtra("is_auto_jump_ai", true);
        // The provider is scoped to this activity, so the same StatefulViewModel instance survives
        // configuration changes.
        ViewModelProvider applicationProvider = new ViewModelProvider(this);
        viewModel = applicationProvider.get(StatefulViewModel.class);
    }

    @Override
    public final void initData() {
        // Each row gets its own ClickListener, and the integer index tells that listener which of
        // the eight actions to run.
        binding.ivBack.setOnClickListener(new ClickListener(this, 0));
        binding.llAvatar.setOnClickListener(new ClickListener(this, 1));
        binding.llNickname.setOnClickListener(new ClickListener(this, 2));
        binding.tvLogout.setOnClickListener(new ClickListener(this, 3));
        binding.llDeleteAccount.setOnClickListener(new ClickListener(this, 4));
        binding.llPhone.setOnClickListener(new ClickListener(this, 5));
        binding.llEmail.setOnClickListener(new ClickListener(this, 6));
        binding.llPassword.setOnClickListener(new ClickListener(this, 7));
        binding.clDeviceActivation.setOnClickListener(new UserInfoAuthClickListener(this));
    }

    @Override
    public final void initView() {
        WindowUtils.setupWindow(getWindow());
        // The device activation row is shown only when the shared auth type equals 2; otherwise it
        // takes no space.
        binding.clDeviceActivation.setVisibility(SpeakerHolder.instance.authType == 2 ? View.VISIBLE : View.GONE);
        phoneSupported = DeviceUtils.isPhoneSupported(this);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in the phone, email and password screens
        // appear when the user returns here.
        loadUserInfo();
    }

    public final void loadUserInfo() {
        // 未登录则不处理
        if (!LogHelper.store.loggedIn) return;

        // Cached profile from the store, shown at once before the server answers.
        final UserInfo v = LogHelper.store.getUserInfo();
        // Glide.with throws on a destroyed activity, so the views are filled only while it is
        // alive and a cached profile exists.
        if (!isDestroyed() && v != null) {
            // A blank icon URL falls back to the bundled default avatar instead of asking Glide to
            // load nothing.
            if (TextUtils2.isBlank(v.getIconUrl())) {
                binding.ivAvatar.setImageResource(R.drawable.ai_ic_avatar);
            } else {
                Glide.with(this).load(v.getIconUrl()).into(binding.ivAvatar);
            }
            binding.tvNicknameTitle.setText(v.getNickName());
            binding.tvNickname.setText(v.getNickName());
            binding.tvEmail.setText(v.getEmail());
            binding.tvPhone.setText(v.getUserName());
            // The phone row is hidden only when both hold: the device is not phone-capable and no
            // user name exists. For example, with phoneSupported false and a non-blank user name
            // the row stays visible, so an existing number is still shown.
            binding.llPhone.setVisibility(!phoneSupported && TextUtils2.isBlank(v.getUserName()) ? View.GONE : View.VISIBLE);
            // Password editing stays available while either a user name or an email exists, and is
            // hidden only when both are blank.
            binding.llPassword.setVisibility(TextUtils2.isBlank(v.getUserName()) && TextUtils2.isBlank(v.getEmail()) ? View.GONE : View.VISIBLE);
        }
        // The server refresh needs the uid from the cached profile, so no cached profile means no
        // request.
        if (v == null) return;
        UserInfoLogoutCallback callback = new UserInfoLogoutCallback(this);
        String uid = v.getUid();
        Logger2.d("UserViewModel", "getUserInfo UID = " + uid);
        // Asynchronous; the reply reaches UserInfoLogoutCallback through the UserInfoCallback
        // adapter.
        viewModel.api.getUserInfo(uid).enqueue(new UserInfoCallback(callback));
    }

    public final void startEditPassword(View v) {
        final Intent intent = new Intent(this, EditPasswordActivity.class);
        startActivity(intent);
    }

    public final void startEditEmail(View v) {
        final Intent intent = new Intent(this, EditEmailActivity.class);
        startActivity(intent);
    }

    public final void startEditPhone(View v) {
        final Intent intent = new Intent(this, EditPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * 点击修改昵称
     */
    public final void editNickname(View v) {
        // 判断昵称对话框是否弹出
        if (nicknameDialog.isAdded()) return;
        // Hint and title are reset before each showing because the same dialog instance is reused.
        nicknameDialog.hint = getString(R.string.ysai_nickname);
        nicknameDialog.title = getString(R.string.ysai_please_input_nickname);
        nicknameDialog.listener = new NicknameInputCallback(this);
        // tag comes from BaseActivity and is shared by every dialog this screen shows.
        nicknameDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 点击修改头像
     */
    public final void editAvatar(View v) {
        // 判断头像对话框是否弹出
        if (avatarDialog.isAdded()) return;
        // show only commits a fragment transaction, so the listener assigned on the next line is
        // in place before the dialog is displayed.
        avatarDialog.show(getSupportFragmentManager(), tag);
        avatarDialog.listener = new UserInfoHolder(this);

    }

    /**
     * 点击退出登录
     */
    public final void showLogoutDialog(View v) {
        final String message = getString(R.string.ysai_logout_tip);
        final UserInfoLogoutCallback2 callback = new UserInfoLogoutCallback2(this);
        // tipDialog is not final and is shared by the logout, delete-account and confirm dialogs,
        // so it is recreated here if it was cleared.
        if (tipDialog == null) tipDialog = new CommonDialogFragment();
        // 判断退出登录提示是否弹出
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.ysai_tip);
        tipDialog.message = message;
        tipDialog.listener = callback;
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 点击删除账号
     */
    public final void showDeleteAccountDialog(View v) {
        if (tipDialog == null) tipDialog = new CommonDialogFragment();
        // If another prompt already occupies the shared tipDialog, this tap does nothing rather
        // than replacing that prompt's text and listener.
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.ysai_tip);
        tipDialog.message = getString(R.string.ysai_delete_account_tip);
        tipDialog.listener = new UserInfoDeleteAccountAction(this);
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 打开系统相册选择头像，结果经压缩后回调
     */
    public final void openGallery() {
        // ClickGuard drops rapid repeat taps so that one tap cannot open the system gallery twice.
        if (!ClickGuard.isFastClick()) {
            PictureSelector.create(this).openSystemGallery(SelectMimeType.ofImage())
                    .forSystemResult(new UserAvatarPickCallback(this));
        }
    }

    /** Takes a photo for the avatar; it is uploaded like a picked one. */
    public final void openCamera() {
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
                .forResult(new UserAvatarPickCallback(this));
    }

    /**
     * A null uri, such as from a cancelled pick, is ignored. Otherwise the single uri is wrapped
     * in a one-element list and copied into a mutable ArrayList, because compressImages takes an
     * ArrayList.
     */
    public final void compressAvatar(Uri uri) {
        if (uri == null) {
            return;
        }
        ArrayList<Object> list = new ArrayList<>(1);
        list.add(uri);
        List<Object> images = Collections.unmodifiableList(list);
        compressImages(this, new ArrayList<>(images), new ResultCallback(this));
    }

    /**
     * ImageCompressCallback receives Luban's outcome together with this activity and the caller's
     * callback.
     */
    public final void compressImages(Context context, ArrayList<Object> images, KeyValueCallback callback) {
        // Luban compresses String, File and Uri items in order, skipping files under 100 KB; an
        // empty list is reported to the callback as an error with an empty key.
        Luban.with(context).load(images).ignoreBy(100).setCompressListener(new ImageCompressCallback(this, callback)).launch();
    }


    /**
     * The avatarUrl argument takes priority and size is the fallback path. For example, size
     * "/a.jpg" with a blank avatarUrl uploads /a.jpg, and two blank values return without a
     * request.
     */
    public final void uploadAvatar(String size, String avatarUrl) {
        String sourcePath = TextUtils2.isBlank(avatarUrl) ? size : avatarUrl;
        if (TextUtils2.isBlank(sourcePath)) return;
        Logger2.d(tag, "choose path = " + sourcePath);
        UserAvatarUploadCallback callback = new UserAvatarUploadCallback(this);
        if (TextUtils2.isBlank(sourcePath)) {
            callback.onComplete();
            return;
        }
        File file = new File(sourcePath);
        // OkHttp reads the file only when the request body is written, so the compressed file must
        // still exist when the enqueued call runs.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The server receives the image under the form field "image", with the local file name as
        // its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), body);
        viewModel.api.uploadAvatar(part).enqueue(new UploadAvatarCallback(callback));
    }

    public final void showConfirmDialog(String message, DialogCallback2 listener) {
        if (!isDestroyed()) {
            if (tipDialog == null) tipDialog = new CommonDialogFragment();
            if (!tipDialog.isAdded()) {
                tipDialog.title = getString(R.string.ysai_tip);
                // The shared dialog is set to show only its confirm button for this prompt.
                tipDialog.showCancel = false;
                tipDialog.message = message;

                // A null listener leaves whatever listener the shared dialog already had.
                if (listener != null) tipDialog.listener = listener;
                tipDialog.show(getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * Inflates the profile layout without a parent and builds the binding by hand, looking up each
     * required child view.
     */
    @Override
    public final SettingsItemBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_user_info, null, false);
        // 逐个查找必需的子控件，缺失时抛出异常
        int id;
        // Each lookup stores its id before the check, so a break out of this block leaves id
        // holding the first missing view, which the exception then names.
        missingId:
        {
            id = R.id.cl_device_activation;
            ConstraintLayout clDeviceActivation = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (clDeviceActivation == null) break missingId;
            id = R.id.cl_title_bar;
            // The title bar, VIP background, activation text and title views are only checked for
            // presence; they are not passed to the binding.
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = (ShapeableImageView) ViewFinder.findChildViewById(view, id);
            if (ivAvatar == null) break missingId;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack == null) break missingId;
            id = R.id.iv_vip_bg;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_avatar;
            LinearLayout llAvatar = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llAvatar == null) break missingId;
            id = R.id.ll_delete_account;
            ShapeLinearLayout llDeleteAccount = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
            if (llDeleteAccount == null) break missingId;
            id = R.id.ll_email;
            ShapeLinearLayout llEmail = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
            if (llEmail == null) break missingId;
            id = R.id.ll_nickname;
            ShapeLinearLayout llNickname = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
            if (llNickname == null) break missingId;
            id = R.id.ll_password;
            ShapeLinearLayout llPassword = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
            if (llPassword == null) break missingId;
            id = R.id.ll_phone;
            ShapeLinearLayout llPhone = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
            if (llPhone == null) break missingId;
            id = R.id.tv_device_activation;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.tv_email;
            TextView tvEmail = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvEmail == null) break missingId;
            id = R.id.tv_logout;
            TextView tvLogout = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvLogout == null) break missingId;
            id = R.id.tv_nickname;
            TextView tvNickname = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvNickname == null) break missingId;
            id = R.id.tv_nickname_title;
            TextView tvNicknameTitle = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvNicknameTitle == null) break missingId;
            id = R.id.tv_phone;
            TextView tvPhone = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPhone == null) break missingId;
            id = R.id.tv_title;
            if (ViewFinder.findChildViewById(view, id) == null) break missingId;
            // The inflated root is cast to ConstraintLayout, so the layout's root element must be
            // one.
            return new SettingsItemBinding((ConstraintLayout) view, clDeviceActivation, ivAvatar, ivBack,
                    llAvatar, llDeleteAccount, llEmail, llNickname, llPassword, llPhone,
                    tvEmail, tvLogout, tvNickname, tvNicknameTitle, tvPhone);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
