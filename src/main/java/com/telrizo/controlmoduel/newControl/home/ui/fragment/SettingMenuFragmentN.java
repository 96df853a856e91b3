/*
 * Builds the settings menu screen. onCreateView inflates the layout, checks that every required
 * child view exists, and wraps the kept views in a binding. onViewCreated then attaches click
 * listeners, shows the app version, and renders the current account's avatar and nickname through
 * showUserInfo, again on each change of the account's user LiveData. The binding is non-null only
 * between onCreateView and onDestroyView, and showUserInfo dereferences it. The observer is tied
 * to the view lifecycle owner, so it stops receiving updates once the view is destroyed.
 */
package com.telrizo.controlmoduel.newControl.home.ui.fragment;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.newControl.home.viewModel.HomeActivityUIVM;
import com.telrizo.controlmoduel.utils.ClickHandler;
import com.telrizo.controlmoduel.views.CircularImageView;

import d4.UserInfoHolder;

import d6.ItemNuiBinding;

import g5.AccountManager;

import h6.ViewModelLoader;

import hh.MenuHelper;

import io.AccountSession;

import java.util.Random;

import n5.UserInfo;

import rf.SettingMenuClickListener;

import viewutil.ViewFinder;

import uf.UserViewModel;

public class SettingMenuFragmentN extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; reading it outside that window gives null.
     */
    public ItemNuiBinding binding;
    /**
     * Stays empty when the package lookup in onViewCreated fails.
     */
    public String versionName ="";
    public UserViewModel userViewModel;
    public MenuHelper auxHelper;
    public HomeActivityUIVM homeViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting_menu_n, container, false);
        // Holds the ID last looked up, so the exception thrown after a break names the exact view
        // that was missing.
        int id;
        // Any break out of this labelled block skips the return and reaches the throw below; only
        // a complete walk through every lookup builds the binding.
        missingId:
        {
            id = R.id.about_container;
            ConstraintLayout aboutContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (aboutContainer == null) break missingId;
            id = R.id.btn_about;
            // Some views are only checked for presence and are not kept; the layout must still
            // contain them, or inflation fails here.
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.btn_device_guide;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.btn_exit;
            TextView btnExit = (TextView) ViewFinder.findChildViewById(id, view);
            if (btnExit == null) break missingId;
            id = R.id.btn_feedback;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.btn_guide;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.device_guide_container;
            ConstraintLayout deviceGuideContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (deviceGuideContainer == null) break missingId;
            id = R.id.exit_container;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.feedback_container;
            ConstraintLayout feedbackContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (feedbackContainer == null) break missingId;
            id = R.id.guide_container;
            ConstraintLayout guideContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (guideContainer == null) break missingId;
            id = R.id.iv_about_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.iv_apay;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.iv_avatar;
            CircularImageView ivAvatar = (CircularImageView) ViewFinder.findChildViewById(id, view);
            if (ivAvatar == null) break missingId;
            id = R.id.iv_back_icon;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.iv_device_guide_icon;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.iv_exit_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.iv_feedback_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.iv_guide_icon;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.layout;
            if ((LinearLayout) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.ll_user_text;
            if ((LinearLayout) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.rl_title_container;
            ConstraintLayout rlTitleContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (rlTitleContainer == null) break missingId;
            id = R.id.tv_about_version;
            TextView tvAboutVersion = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvAboutVersion == null) break missingId;
            id = R.id.tv_previous;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.tv_user_text1;
            TextView tvUserText1 = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvUserText1 == null) break missingId;
            id = R.id.tv_user_text2;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ItemNuiBinding(root, aboutContainer, btnExit, deviceGuideContainer,
                    feedbackContainer, guideContainer, ivAvatar, rlTitleContainer, tvAboutVersion,
                    tvUserText1, 1);
            return root;
        }
        // getResourceName turns the numeric ID into its full resource name, so the message
        // identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance itself lives on.
        binding = null;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws IllegalStateException if the fragment is not attached, which
        // cannot happen this late in onViewCreated.
        userViewModel = (UserViewModel) new ViewModelLoader(requireActivity()).get(UserViewModel.class);
        homeViewModel = (HomeActivityUIVM) new ViewModelLoader(requireActivity()).get(HomeActivityUIVM.class);

        ((ConstraintLayout) binding.aboutContainer).setOnClickListener(new SettingMenuClickListener(this, 0));
        try {
            // On NameNotFoundException versionName keeps its empty default, so the label shows the
            // version string followed by a space and nothing else.
            versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) binding.tvAboutVersion).setText(getString(R.string.version) + " " + versionName);

        ((TextView) binding.btnExit).setOnClickListener(new SettingMenuClickListener(this, 1));
        ((ConstraintLayout) binding.guideContainer).setOnClickListener(new SettingMenuClickListener(this, 2));
        ((ConstraintLayout) binding.deviceGuideContainer).setOnClickListener(new SettingMenuClickListener(this, 3));
        ((ConstraintLayout) binding.feedbackContainer).setOnClickListener(new SettingMenuClickListener(this, 4));
        // One handler instance serves both the nickname text and the avatar, so tapping either
        // does the same thing.
        ClickHandler userClickListener = new ClickHandler(6);

        ((TextView) binding.tvUserText1).setOnClickListener(userClickListener);
        ((CircularImageView) binding.ivAvatar).setOnClickListener(userClickListener);

        ((ConstraintLayout) binding.rlTitleContainer).setOnClickListener(new SettingMenuClickListener(this, 5));
        // The first call fills the screen from the current value straight away. LiveData also
        // delivers its latest value once the observer becomes active, so the same user may be
        // rendered twice.
        AccountSession session = AccountManager.current;
        showUserInfo((UserInfo) ((MutableLiveData) ((UserInfoHolder) session.userHolder).userInfo).getValue());
        ((MutableLiveData) ((UserInfoHolder) session.userHolder).userInfo)
                .observe(getViewLifecycleOwner(), user -> showUserInfo((UserInfo) user));

    }


    /**
     * A null or logged-out user gets the login prompt and the default avatar. A logged-in user
     * gets the nickname and an avatar picked from the avatar string: the default image when it is
     * empty, a decoded bitmap when it decodes, and otherwise a Glide load from it as a URL.
     */
    public void showUserInfo(UserInfo user) {
        if (user != null && user.isLoggedIn()) {
            String avatarStr = user.avatar;
            if (avatarStr.isEmpty()) {
                ((CircularImageView) binding.ivAvatar).setImageResource(R.drawable.img_avatar_nui);
            } else {
                // The avatar is either Base64 image data or an image URL
                try {
                    // An exception or a null bitmap selects the URL path. The decoder skips
                    // characters outside the Base64 alphabet, so a URL may decode without error
                    // into bytes that are not an image.
                    byte[] bytes = Base64.decode(avatarStr, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) throw new IllegalArgumentException("not an image");
                    ((CircularImageView) binding.ivAvatar).setImageBitmap(bitmap);
                } catch (Exception e) {
                    // Random query parameter keeps a cached image from being reused
                    String url = avatarStr + "?rand=" + new Random().nextInt(10000);
                    // For example, an avatar of path/a.png becomes path/a.png?rand=4821, since
                    // nextInt(10000) gives 0 to 9999. The placeholder shows the default avatar
                    // until the load finishes.
                    Glide.with(getContext())
                            .load(url)
                            .placeholder(R.drawable.img_avatar_nui)
                            .into((CircularImageView) binding.ivAvatar);
                }
            }
            ((TextView) binding.tvUserText1).setText(user.nickname);
        } else {
            ((TextView) binding.tvUserText1).setText(R.string.click_login);
            ((CircularImageView) binding.ivAvatar).setImageResource(R.drawable.img_avatar_nui);
        }
    }
}
