/*
 * Shows the logged-in user's avatar and nickname at the top of a settings menu, and sends taps on
 * the menu buttons, the previous-page text, the name and the avatar to one shared click listener.
 * onAttach requires the host activity to implement OnFragmentInteractionListener, and onDetach
 * drops that reference. onCreateView renders the user store's current value at once, then observes
 * that LiveData so later changes redraw the header through showUserInfo.
 */
package com.telrizo.controlmoduel.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.CircularImageView;

import java.util.Random;

import account.UserInfo;

import clicks.MenuClickListener;

import com.telrizo.controlmoduel.views.CommonDialog;

import observers.DispatchObserver;

import q2.FlutterRouter;

import texts.DialogTextUtils;

public class SettingMenuFragment extends Fragment {
    public OnFragmentInteractionListener listener;

    public CommonDialog commonDialog;

    public CircularImageView avatarView;
    public TextView textUser;

    /**
     * A single instance, created with the fragment, is attached to all seven clickable views in
     * onCreateView.
     */
    public final MenuClickListener clickListener = new MenuClickListener(this, 0);

    public final void showUserInfo(UserInfo userInfo) {
        String avatarBase64;
        // A null value is expected here: onCreateView passes the LiveData's current value, which
        // is null until the store has set one.
        if (userInfo == null || !userInfo.isLoggedIn()) {
            textUser.setText(R.string.click_login);
            avatarView.setImageResource(R.drawable.img_avatar_default);
            return;
        }
        avatarBase64 = userInfo.avatar;
        // An empty avatar string shows the default drawable without trying to decode anything.
        if (avatarBase64.isEmpty()) {
            avatarView.setImageResource(R.drawable.img_avatar_default);
        } else {
            try {
                // Flag 0 is Base64.DEFAULT. The decoder skips characters outside the Base64
                // alphabet, so an address may decode into bytes that are not an image: those, like
                // input that is not valid Base64, land in the catch below.
                byte[] decode = Base64.decode(avatarBase64, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                // decodeByteArray returns null rather than throwing for bytes it cannot decode, so
                // this sends that case down the same catch path as bad Base64.
                if (bitmap == null) throw new IllegalArgumentException("not an image");
                this.avatarView.setImageBitmap(bitmap);
            } catch (Exception e) {
                // Not Base64 data: load it as an image address with a random suffix to bypass caching
                String avatarPath = DialogTextUtils.concatToBuilder(avatarBase64, "?rand=")
                        .append(new Random().nextInt(10000)).toString();
                // An avatar value such as img/a.png becomes img/a.png?rand=4821, and the default
                // avatar is shown while Glide loads it.
                Glide.with(getContext()).load(avatarPath).placeholder(R.drawable.img_avatar_default).into(avatarView);
            }
        }
        textUser.setText(userInfo.nickname);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the callback interface fails at once with
        // a RuntimeException that names that context.
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_setting_menu, viewGroup, false);
        Button button = (Button) inflate.findViewById(R.id.btn_about);
        Button button2 = (Button) inflate.findViewById(R.id.btn_exit);
        Button button3 = (Button) inflate.findViewById(R.id.btn_guide);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_previous);
        Button button4 = (Button) inflate.findViewById(R.id.btn_feedback);
        this.textUser = (TextView) inflate.findViewById(R.id.tv_user_text1);
        this.avatarView = (CircularImageView) inflate.findViewById(R.id.iv_avatar);

        button.setOnClickListener(clickListener);
        button2.setOnClickListener(clickListener);
        button3.setOnClickListener(clickListener);
        textView.setOnClickListener(clickListener);
        button4.setOnClickListener(clickListener);
        this.textUser.setOnClickListener(clickListener);
        this.avatarView.setOnClickListener(clickListener);

        FlutterRouter flutterRouter = FlutterRouter.Holder.INSTANCE;
        showUserInfo(flutterRouter.userStore.userInfoData.getValue());
        // The fragment itself is the lifecycle owner, so the observer is removed when the fragment
        // is destroyed.
        flutterRouter.userStore.userInfoData.observe(this, new DispatchObserver(7, this));
        return inflate;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the detached fragment from holding on to its former host
        // activity.
        this.listener = null;
    }

    public interface OnFragmentInteractionListener {
        void onInteraction();
    }
}
