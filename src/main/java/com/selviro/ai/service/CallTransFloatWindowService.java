/*
 * Shows live speech-recognition and translation results in a system overlay window that can be
 * dragged, moved back to the top, or closed. onCreate inflates the layout, checks its required
 * child views, adds it to the WindowManager and wires the list and touch handlers. It then
 * registers onMessage in ConfigHolder's callback map under TAG. Each accepted message is appended
 * to messages, a copy is submitted to the adapter, and a debounced task scrolls to the newest
 * item. onDestroy removes the overlay view and the registered callback, and clears the static
 * instance.
 */
package com.selviro.ai.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.StateInfo;

import viewutil.ViewFinder;

import app.list.adapter.CallTransMsgAdapter;
import app.list.adapter.ItemDiffCallback;

import app.log.CommonHolder;
import app.log.Logger2;

import app.state.ConfigHolder;
import app.state.DaoProvider;
import app.state.DataCallback;

import app.thread.MainThreadExecutor;

import app.util.TextUtils2;

import app.ui.binding.RecyclerBinding;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 悬浮窗服务
 *
 * <p>在系统悬浮窗层展示实时 ASR/翻译结果，支持拖拽、置顶、关闭操作。</p>
 * <p>通过 {@link ConfigHolder} 注册回调接收识别数据，
 * 将消息以列表形式滚动展示在 WindowManager 浮层中。</p>
 *
 * @see ConfigHolder          数据回调注册中心
 * @see CallTransMsgAdapter   消息列表适配器
 * @see ChatListItem          列表项数据模型
 */
public class CallTransFloatWindowService extends Service {

    /** 日志 TAG */
    private static final String TAG = "CallTransFloatWindowService";
    /** 当前运行的服务实例 */
    public static CallTransFloatWindowService instance;

    /** WindowManager，用于操作悬浮窗 */
    public WindowManager windowManager;
    /** 悬浮窗根布局 */
    public View rootView;
    /** 列表适配器 */
    public CallTransMsgAdapter adapter;
    /** 视图绑定（持有 RecyclerView） */
    public RecyclerBinding binding;
    /** 上一次滚动到的位置（防止重复滚动） */
    public int lastPosition;
    /** 消息缓存列表，每次新消息追加后刷新适配器 */
    public final ArrayList<ChatListItem> messages = new ArrayList<>();

    /** 滚动到列表底部的 Runnable，配合 {@link CommonHolder} 主线程执行 */
    public final Runnable scrollTask = this::scrollToLatest;

    /**
     * <p>启动悬浮窗：创建 WindowManager、绑定视图、初始化 RecyclerView、
     * 设置拖拽/置顶/关闭监听、注册数据回调。</p>
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Static handle to the running service; set here and cleared in onDestroy.
        instance = this;
        Logger2.info(TAG, "onCreate");

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent because the view becomes the root of its own overlay window.
        rootView = LayoutInflater.from(this).inflate(R.layout.ai_view_float_call_trans, null);

        // 校验必需的子视图并创建视图绑定
        int viewId = R.id.cl_top_bar;
        RecyclerView recyclerView = null;
        if ((ConstraintLayout) ViewFinder.findChildViewById(rootView, viewId) != null) {
            viewId = R.id.iv_close;
            if ((ImageView) ViewFinder.findChildViewById(rootView, viewId) != null) {
                viewId = R.id.iv_top;
                if ((ImageView) ViewFinder.findChildViewById(rootView, viewId) != null) {
                    viewId = R.id.rv_content;
                    recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, viewId);
                }
            }
        }
        if (recyclerView == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to ConstraintLayout, so the layout's root must be that type.
        binding = new RecyclerBinding((ConstraintLayout) rootView, recyclerView);

        // Full width and content height. TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps
        // permission, and FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        // The window starts 100 px below the top edge; resetPosition later moves it to y 0, not
        // back here.
        params.y = 100;
        // From here the view is attached, so onDestroy must remove it to avoid a leaked window.
        windowManager.addView(rootView, params);

        // 初始化适配器与列表
        adapter = new CallTransMsgAdapter(new ItemDiffCallback(14));
        binding.list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.list.setAdapter(adapter);
        // Item animations are turned off for the rapidly updated list.
        binding.list.setHasFixedSize(true);
        binding.list.setItemAnimator(null);

        // 设置视图交互监听
        setupTouchListeners(params);

        // 注册数据回调，接收 ASR 识别结果
        registerCallback();
    }

    /**
     * <p>清理资源：注销回调、移除悬浮窗视图、释放静态引用。</p>
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "onDestroy");
        instance = null;
        // rootView is set in onCreate, so this is false only if onCreate failed before inflating.
        if (rootView != null) {
            windowManager.removeView(rootView);
        }
        ((ConcurrentHashMap) ConfigHolder.registry.callbacks).remove(TAG);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service runs only when started.
        return null;
    }

    /**
     * <p>注册数据回调到 ConfigHolder，接收识别数据。</p>
     */
    public final void registerCallback() {
        // Keyed by TAG, so registering again replaces the earlier callback instead of adding a
        // second one.
        DataCallback callback = this::onMessage;
        ((ConcurrentHashMap) ConfigHolder.registry.callbacks).put(TAG, callback);
    }

    /**
     * <p>数据回调处理：
     * <ul>
     *     <li><b>state=200</b>：接收 StateInfo</li>
     *     <li><b>state=201</b>：
     *         <ul>
     *             <li>A 角色 + dataState==2：新增一条原文记录（无翻译）</li>
     *             <li>B 角色 + tranState==2：新增一条译文记录</li>
     *         </ul>
     *     </li>
     * </ul>
     * </p>
     *
     */
    public final void onMessage(DaoProvider msg) {
        switch (msg.getCode()) {
            case 200: {
                StateInfo stateInfo = (StateInfo) msg.getPayload();
                break;
            }
            // Code 201 carries an RTASRData result; codes other than 200 and 201 are ignored.
            case 201: {
                RTASRData data = (RTASRData) msg.getPayload();
                String pid = data.getPid();
                String result = data.getData();
                String srcLang = data.getSrcLang();
                String transResult = data.getTransData();
                String transLang = data.getTransLang();
                Role role = Role.valueOf(data.getTag());
                int dataType = data.getDataState();
                int transType = data.getTranState();
                // A message passes only with a pid, a role and either source text, translated text
                // or dataType 3. Example: dataType 3, transType 0, role A, empty texts passes this
                // check, yet neither branch below adds anything.
                if (!TextUtils.isEmpty(pid) && role != null && (!TextUtils.isEmpty(result) || !TextUtils.isEmpty(transResult) || dataType == 3)) {
                    Logger2.info(TAG, "addNewMsg: " + pid + " " + result + " " + srcLang + " " + transResult + " " + transLang + " " + role + " " + dataType + " " + transType);
                    // ====== A 角色：原文消息 ======
                    if (dataType == 2 && Role.A == role) {
                        ChatListItem a = new ChatListItem(pid, result, srcLang, "", transLang, role, System.currentTimeMillis());
                        messages.add(a);
                    }
                    // ====== B 角色：译文消息 ======
                    if (transType == 2 && Role.B == role) {
                        // Leading punctuation is stripped before the translated text is shown.
                        transResult = TextUtils2.stripLeadingPunctuation(transResult);
                        ChatListItem b = new ChatListItem(pid, "", srcLang, transResult, transLang, role, System.currentTimeMillis());
                        messages.add(b);
                    }
                }

                // 提交列表并滚动到最新位置
                adapter.submitList(new ArrayList<>(messages));

                // 延迟滚动，避免连续消息触发多次主线程滚动
                if (!binding.list.isPressed()) {
                    // Debounce: each message cancels the pending scroll and schedules one 100 ms
                    // later. Three messages 30 ms apart give one scroll, about 100 ms after the
                    // last.
                    CommonHolder.mainHandler.handler.removeCallbacks(scrollTask);
                    CommonHolder.mainHandler.handler.postDelayed(scrollTask, 100);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * <p>将列表滚动到最后一条消息（带位置缓存，避免重复滚动）。</p>
     */
    public final void scrollToLatest() {
        if (binding != null) {
            // Targets the last index. Example: lastPosition 4 and 6 items gives target 5, so it
            // scrolls and stores 5; a second call with 6 items does nothing.
            int target = adapter.getItemCount() - 1;
            if (lastPosition != target) {
                lastPosition = target;
                binding.list.scrollToPosition(target);
            }
        }
    }

    /**
     * <p>在主线程异步执行滚动操作。</p>
     */
    public final void scrollAsync() {
        // Posts straight to the main thread, without the 100 ms debounce that onMessage uses.
        MainThreadExecutor.post(this::scrollToLatest);
    }

    /**
     * <p>设置悬浮窗的触摸交互：
     * <ul>
     *     <li>顶部栏拖拽：移动悬浮窗位置</li>
     *     <li>置顶按钮：将窗口移回初始位置</li>
     *     <li>关闭按钮：停止服务</li>
     * </ul>
     * </p>
     *
     * @param params 悬浮窗布局参数，用于拖拽时更新 x/y 偏移量
     */
    public final void setupTouchListeners(WindowManager.LayoutParams params) {
        View topBar = rootView.findViewById(R.id.cl_top_bar);
        // The listener gets the same params object that was passed to addView, so drags and
        // resetPosition both change one shared set of coordinates.
        topBar.setOnTouchListener(new TouchDragListener(CallTransFloatWindowService.this, params));

        rootView.findViewById(R.id.iv_top).setOnClickListener(v -> resetPosition(params, v));

        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    /**
     * <p>重置悬浮窗位置到屏幕左上角。</p>
     */
    public final void resetPosition(WindowManager.LayoutParams params, View v) {
        // Moves the window to x 0, y 0, which is higher than the y 100 used when the window was
        // first added.
        params.x = 0;
        params.y = 0;
        windowManager.updateViewLayout(rootView, params);
    }

    /**
     * <p>关闭按钮回调：停止服务。</p>
     */
    public final void onCloseClick(View view) {
        // Stopping the service runs onDestroy, which removes the overlay and unregisters the data
        // callback.
        stopSelf();
    }
}
