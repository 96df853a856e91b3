/*
 * Debounced click handler on the call-translation screen that toggles the floating translation
 * window. Without overlay permission, it opens the system overlay settings for this package with
 * request code 1001. With the permission, it checks whether the float service's root view is
 * attached and then either stops or starts the service. The button icon is switched to match.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.selviro.ai.R;
import com.selviro.ai.service.CallTransFloatWindowService;

import app.log.DebouncedClickListener;
import app.log.Logger2;
import app.ui.binding.CallTranslationBinding;

public final class FloatWindowToggleTask extends DebouncedClickListener {

    public final CallTranslationActivity activity;

    public FloatWindowToggleTask(CallTranslationActivity activity) {
        super(300L);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        if (!Settings.canDrawOverlays(this.activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package: URI opens the overlay setting for this app itself rather than the
            // general list.
            intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
            // The result comes back to the activity under request code 1001; this handler does not
            // toggle the window afterwards.
            this.activity.startActivityForResult(intent, 1001);
        } else {
            // the float window counts as shown while its view is attached
            CallTransFloatWindowService service = CallTransFloatWindowService.instance;
            boolean visible = false;
            // A null service instance, or a service without a root view, counts as hidden, so the
            // click starts the service.
            if (service != null) {
                View floatView = service.rootView;
                if (floatView == null ? false : floatView.isAttachedToWindow()) {
                    visible = true;
                }
            }
            if (visible) {
                // The icon is set before the service call, so it changes straight away rather than
                // waiting for the service to start or stop.
                this.activity.binding.ivFloatWindow.setImageResource(R.drawable.ai_ic_window_show);
                Context context = this.activity;
                Logger2.info("CallTransFloatWindowService", "stopService");
                context.stopService(new Intent(context, CallTransFloatWindowService.class));
            } else {
                this.activity.binding.ivFloatWindow.setImageResource(R.drawable.ai_ic_window_hide);
                Context context = this.activity;
                Logger2.info("CallTransFloatWindowService", "startService");
                context.startService(new Intent(context, CallTransFloatWindowService.class));
            }
        }
    }
}
