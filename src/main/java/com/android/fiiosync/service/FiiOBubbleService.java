/*
 * Adds a draggable floating bubble window over other apps and turns its buttons into key events
 * sent through the SyncController taken from the callback. The window is added only on Android M
 * or later, and only when overlay permission is granted. Dragging moves the window with the
 * finger. On release the bubble snaps to the nearer side edge in 7 handler-posted steps, and the
 * moving flag blocks touches meanwhile. The volume buttons send a key down at once and start a 100
 * ms repeat loop after a 500 ms hold; lifting the finger stops the loop and sends a key up.
 */
package com.android.fiiosync.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.android.fiiosync.R;
import com.android.fiiosync.ui.ScreenSyncActivity;
import com.android.fiiosync.ui.ScreenSyncActivity.SyncStateListener;
import com.android.fiiosync.ui.SyncController;

import java.util.Objects;

import bubble.AnimateStepTask;
import bubble.BubbleCallback;
import bubble.ClickListener;

public class FiiOBubbleService extends Service implements View.OnClickListener, View.OnTouchListener, Handler.Callback {

    /**
     * Starting progress passed to the first snap-animation step.
     */
    public static final int DEFAULT_ZERO = 0;
    // 是否正在做贴边动画
    public boolean moving = false;
    // 悬浮球所在的位置
    public WindowManager.LayoutParams layoutParams;
    // 管理窗口
    public WindowManager windowManager;

    /**
     * Gives a bound client this service instance, which lets it reach public fields such as
     * callback.
     */
    public final BubbleBinder binder = new BubbleBinder();
    /**
     * Every key path casts this to ScreenSyncActivity.SyncStateListener, so assigning any other
     * BubbleCallback type throws ClassCastException on the first button use.
     */
    public BubbleCallback callback;

    /**
     * Runs on the main looper with this service as its Callback. It carries the volume messages
     * (what 1 to 4) and the delayed snap-animation tasks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * Null means no overlay window is attached; onStartCommand and onDestroy both use this as
     * their guard.
     */
    public RelativeLayout bubbleView;

    public AlertDialog exitDialog;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressLint("InflateParams")
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // 需要悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without overlay permission, or below M, nothing is added and the call just returns
            // the default start result.
            if (Settings.canDrawOverlays(this)) {
                // Repeated start requests reuse the existing bubble instead of adding a second
                // window.
                if (bubbleView == null) {
                    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    // 生成悬浮球控件
                    bubbleView = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_bubble, null);
                    // 悬浮球监听
                    bubbleView.setOnTouchListener(new BubbleTouchListener());
                    bubbleView.setOnClickListener(new ClickListener(0, this));

                    // 设置 LayoutParams(全局变量）相关参数
                    layoutParams = new WindowManager.LayoutParams();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From O on only TYPE_APPLICATION_OVERLAY is accepted for app overlays;
                        // TYPE_PHONE is used on older releases.
                        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                    // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                    // With START|TOP gravity, x and y are pixel offsets from the top-left corner.
                    // The drag code adds deltas to x and y, and the snap code compares x with the
                    // screen width, so both rely on this.
                    layoutParams.gravity = Gravity.START | Gravity.TOP;
                    layoutParams.format = 1;
                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    // The 20 px start matches the left-edge margin used when snapping.
                    int paramX = 20;

                    layoutParams.x = paramX;
                    // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
                    layoutParams.y = 300;

                    // 将悬浮窗控件添加到WindowManager
                    windowManager.addView(bubbleView, layoutParams);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) { // 使用onTouch()处理音量键的按下、长按与抬起
        Objects.toString(v);
        Objects.toString(event);
        int id = v.getId();
        int action = event.getAction();
        // The local codes 1 and 2, plus 2, give 3 and 4. These are exactly MSG_DOWN_VOL,
        // MSG_DOWN_VOL_REPEAT, MSG_UP_VOL and MSG_UP_VOL_REPEAT, which handleMessage switches on.
        int NO_REPEAT = 1;
        int REPEAT = 2;
        int KEY_VOLUME_DOWN = 0x19;
        int KEY_VOLUME_UP = 0x18;
        if (id == R.id.ib_vol_minus) {
            if (action == MotionEvent.ACTION_DOWN) {
                if (callback != null) {
                    SyncController controller = ((ScreenSyncActivity.SyncStateListener) callback).syncController();
                    if (controller != null) {
                        // MotionEvent.ACTION_DOWN has the same value, 0, as KeyEvent.ACTION_DOWN,
                        // which handleMessage uses for repeats.
                        controller.sendKey(MotionEvent.ACTION_DOWN, KEY_VOLUME_DOWN);
                    }
                }
                // Only a hold longer than 500 ms reaches handleMessage and starts the repeating
                // key downs.
                handler.sendEmptyMessageDelayed(NO_REPEAT, 500);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // removeMessages drops the pending first repeat on a quick tap, giving one down
                // and one up. It also drops the self-rescheduled 100 ms repeat after a long hold,
                // which ends the loop before the key up is sent.
                handler.removeMessages(NO_REPEAT);
                handler.sendEmptyMessage(REPEAT);
            }
        } else if (id == R.id.ib_vol_add) {
            if (action == MotionEvent.ACTION_DOWN) {
                if (callback != null) {
                    SyncController controller = ((ScreenSyncActivity.SyncStateListener) callback).syncController();
                    if (controller != null) {
                        controller.sendKey(MotionEvent.ACTION_DOWN, KEY_VOLUME_UP);
                    }
                }
                handler.sendEmptyMessageDelayed(NO_REPEAT + 2, 500);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeMessages(NO_REPEAT + 2);
                handler.sendEmptyMessage(REPEAT + 2);
            }
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }

    @Override
    public final void onClick(View v) {
        // Until callback is assigned, every button tap is ignored.
        if (callback == null) {
            return;
        }

        int id = v.getId();

        // Each button sends a key down then a key up.
        if (id == R.id.ib_play_pause) {
            if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }
        } else if (id == R.id.ib_prev) {
            if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
        } else if (id == R.id.ib_next) {
            if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        } else if (id == R.id.ib_exit) {

            // The confirm button of this dialog finishes the activity supplied by the callback.
            showExitDialog(((ScreenSyncActivity.SyncStateListener) callback).getActivity());
            if (exitDialog != null) {
                exitDialog.cancel();
            }
        } else if (id == R.id.ib_power) {

            if (exitDialog != null) {
                exitDialog.cancel();
            }

            // Only this one device name, compared case-insensitively, asks for confirmation before
            // powering off; any other device gets the power key at once.
            if ("FiiO S15".equalsIgnoreCase(((ScreenSyncActivity.SyncStateListener) callback).getDeviceName())) {
                // Cancel does nothing. Confirm sends the power down/up pair, again only if a
                // controller exists at that moment.
                new AlertDialog.Builder(((ScreenSyncActivity.SyncStateListener) callback).getActivity()).setTitle(R.string.title_confirm_shutdown).setNegativeButton(R.string.cancel, (dialog, which) -> {
                }).setPositiveButton(R.string.confirm, (dialog, which) -> {
                    if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                        ((SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER);
                        ((SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_POWER);
                    }
                }).show();
            } else {
                if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                    ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER);
                    ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_POWER);
                }
            }
        } else if (id == R.id.ib_return) {
            if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            }
        } else if (id == R.id.ib_home) {
            if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
                ((ScreenSyncActivity.SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME);
            }
        }
    }

    /**
     * The context must be an Activity, because the confirm handler casts it to call finish.
     */
    private void showExitDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.exit_title).setNegativeButton(R.string.cancel, (dialog, which) -> {

        }).setPositiveButton(R.string.confirm, (dialog, which) -> {
            ((Activity) context).finish();
        }).show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the window only if one was added. Clearing the field lets a later start add a
        // fresh bubble.
        if (bubbleView != null) {
            windowManager.removeView(bubbleView);
            bubbleView = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final class BubbleTouchListener implements View.OnTouchListener {

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // While the snap animation runs, all touches are consumed and ignored, so a drag can't
            // fight the animation's position updates.
            if (moving) {
                return true;
            }

            switch (event.getAction()) {

                //手指按下的坐标
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so they stay valid while the window moves
                    // under the finger.
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    // Keeps the press point for the tap test on release, since downX and downY are
                    // overwritten on every move.
                    downPoint = new TouchPoint(downX, downY);
                    return true;

                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:

                    //手指移动的坐标
                    int moveX = (int) event.getRawX();
                    int moveY = (int) event.getRawY();

                    // 获取移动的X轴和Y轴的量
                    int moveXx = moveX - downX;
                    int moveYy = moveY - downY;

                    downX = moveX;
                    downY = moveY;

                    // 更新值
                    layoutParams.x += moveXx;
                    layoutParams.y += moveYy;

                    // On release the last delta has already been added to layoutParams before the
                    // tap-or-drag decision is made.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 计算手指抬起时候的偏移量
                        int upMoveX = moveX - downPoint.pointX;
                        int upMoveY = moveY - downPoint.pointY;
                        // Total travel from the press decides tap versus drag. For example, press
                        // at (100,200) and release at (103,204) gives sqrt(9+16)=5, which is not
                        // under 5, so it counts as a drag.
                        if (Math.sqrt(upMoveX * upMoveX + upMoveY * upMoveY) < 5) {
                            return v.performClick();
                        }

                        DisplayMetrics metrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;

                        int paramX = 20;

                        int left = layoutParams.x;
                        // The largest x that keeps the whole bubble on screen, e.g. 1080 px screen
                        // minus 120 px bubble gives 960.
                        int right = screenWidth - bubbleView.getMeasuredWidth();

                        // 离右边更近时贴右边，否则贴左边
                        if (left > right - left) {
                            paramX = right - 20;
                        }

                        int dstX = paramX;
                        int srcX = left;

                        int times = 7;
                        // Integer division can leave a remainder, which the last animation step
                        // makes up. From 500 to 940 the step is 440/7=62.
                        int step = (dstX - srcX) / times;

                        // Set before the first post; only the final step of animateStep clears it.
                        moving = true;
                        // 使用动画跑贴边，而不是粗暴地使用WindowManager.updateViewLayout(arg1, arg2)
                        handler.postDelayed(new AnimateStepTask(FiiOBubbleService.this, DEFAULT_ZERO, step, dstX), 16);
                    } else {
                        // 这种方式可以看到悬浮球跟着手指移动，根据MotionEvent.ACTION_MOVE事件
                        windowManager.updateViewLayout(v, layoutParams);
                    }
                    break;
            }

            // Every event is consumed, so a click only happens through the explicit performClick
            // on a tap.
            return true;
        }

        /**
         * Last raw finger position, shared between events of one gesture.
         */
        public int downX, downY;

        public TouchPoint downPoint;

        /**
         * Immutable press position for one gesture.
         */
        public final class TouchPoint {
            public final int pointX;
            public final int pointY;

            public TouchPoint(int pointX, int pointY) {
                this.pointX = pointX;
                this.pointY = pointY;
            }
        }
    }

    public final class BubbleBinder extends Binder {
        public FiiOBubbleService getService() {
            return FiiOBubbleService.this;
        }
    }

    // 执行一步贴边动画：当前步数、每步移动的距离、目标位置
    public final void animateStep(int progress, int step, int offsetX) {
        // Must equal the 7 used to compute step in the snap code, or the bubble overshoots or
        // stops short before the final correction.
        int times = 7;
        layoutParams.x += step;
        windowManager.updateViewLayout(bubbleView, layoutParams);

        // Progress runs 0 to 6, so 7 steps run about 16 ms apart.
        if (progress + 1 != times) {
            handler.postDelayed(new AnimateStepTask(FiiOBubbleService.this, progress + 1, step, offsetX), 16);
        } else {
            moving = false;
            // Replaces the summed steps with the exact target. In the 500 to 940 example, 7×62=434
            // reaches 934, and this sets 940.
            layoutParams.x = offsetX;
            windowManager.updateViewLayout(bubbleView, layoutParams);
        }
    }

    /**
     * These values must stay equal to the 1 to 4 that onTouch sends.
     */
    private final int MSG_DOWN_VOL = 1;
    private final int MSG_UP_VOL = 3;
    private final int MSG_DOWN_VOL_REPEAT = 2;
    private final int MSG_UP_VOL_REPEAT = 4;

    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_DOWN_VOL:
                // 长按减音量：重复发送按下
                handler.sendEmptyMessageDelayed(MSG_DOWN_VOL, 100);
                if (callback != null) {
                    if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                        ((SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
                    }
                }
                break;
            case MSG_DOWN_VOL_REPEAT:
                // 减音量抬起
                if (callback != null) {
                    if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                        ((SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
                    }
                }
                break;
            case MSG_UP_VOL:
                // 长按加音量：重复发送按下
                handler.sendEmptyMessageDelayed(MSG_UP_VOL, 100);
                if (callback != null) {
                    if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                        ((SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
                    }
                }
                break;
            case MSG_UP_VOL_REPEAT:
                // 加音量抬起
                if (callback != null) {
                    if (((ScreenSyncActivity.SyncStateListener) callback).syncController() != null) {
                        ((SyncStateListener) callback).syncController().sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
                    }
                }
                break;
        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing for
        // this plain Handler.
        return false;
    }
}
