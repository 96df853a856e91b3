/*
 * Moves the overlay window as the top bar is dragged. On touch down it stores the window's x/y and
 * the raw screen touch point. On each move it adds the finger's displacement to those stored
 * values and calls updateViewLayout on the service's root view. It changes the params object
 * shared with the service.
 */
package com.selviro.ai.service;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * <p>触摸拖拽监听器，处理悬浮窗的拖动移动。</p>
 *
 * <p>在 {@code ACTION_DOWN} 时记录初始触摸点和窗口偏移量，
 * 在 {@code ACTION_MOVE} 时计算位移差并更新 WindowManager 布局参数。</p>
 *
 */
public final class TouchDragListener implements View.OnTouchListener {

    /**
     * 外部服务实例引用
     */
    public final CallTransFloatWindowService service;
    /**
     * 悬浮窗布局参数引用（由 {@link CallTransFloatWindowService#setupTouchListeners} 传入）
     */
    public final WindowManager.LayoutParams params;
    /**
     * 按下时记录的窗口初始 X 偏移量
     */
    public int initialX;
    /**
     * 按下时记录的窗口初始 Y 偏移量
     */
    public int initialY;
    /**
     * 按下时记录的触摸初始 X 坐标（屏幕坐标）
     */
    public float touchStartX;
    /**
     * 按下时记录的触摸初始 Y 坐标（屏幕坐标）
     */
    public float touchStartY;

    public TouchDragListener(CallTransFloatWindowService service, WindowManager.LayoutParams params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A move that arrives without a preceding down starts from the zero defaults, not from the
        // window's real position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录初始触摸点和窗口位置
                initialX = params.x;
                initialY = params.y;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                // Returning true on down is needed to receive the following move events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 计算位移差，更新悬浮窗位置
                params.x = initialX + (int) (event.getRawX() - touchStartX);
                params.y = initialY + (int) (event.getRawY() - touchStartY);
                service.windowManager.updateViewLayout(service.rootView, params);
                return true;
            default:
                // Up, cancel and other actions are not consumed, and the window stays where the
                // last move left it.
                return false;
        }
    }
}
