/*
 * A Runnable whose kind selects either one step of a chain or a separate locale job. Kind 0 posts
 * kind 1 to the main looper after a random delay, and kind 1 starts kind 2 on a new single-thread
 * pool. Kind 2 asks ProfileWriter to write the profile, using an inline executor. Any other kind,
 * from API 33, applies a language code from LocaleStore when the app has no locales, then enables
 * a component to mark the work as done and finally sets p_2.f.
 */
package app.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import androidx.appcompat.app.e0_2;
import androidx.appcompat.app.l_2;
import androidx.appcompat.app.m_2;
import androidx.appcompat.app.p_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.collection.ReferenceSet;
import app.collection.ReferenceSetIterator;

import app.locale.AppLocales;
import app.locale.LocaleListHolder;

import app.profile.ProfileCallback;

import app.storage.LocaleStore;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 启动任务：kind 0~2 依次延迟、切换到后台线程并写入 profile；其它 kind 同步应用语言设置。
 */
public final class StartupTask implements Runnable {
    public final int kind;
    public final Context context;

    public StartupTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * This is the entry point for the profile chain: the initializer argument is not kept and kind
     * is fixed at 0.
     */
    public StartupTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        kind = 0;
        this.context = context;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                // 在主线程随机延迟 5~6 秒后继续
                int MIN_DELAY_MILLI = 5000;
                int MAX_EXTRA_DELAY_MILLI = 1000;
                // From API 28 an async Handler is used, so the delayed post is not held back by
                // synchronization barriers.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        AsyncHandlerFactory.createAsyncHandler(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // nextInt(1000) returns 0 to 999, so the delay ranges from 5000 to 5999 ms.
                int randomDelay = MIN_DELAY_MILLI + new Random().nextInt(Math.max(MAX_EXTRA_DELAY_MILLI, 1));
                handler.postDelayed(new StartupTask(context, 1), randomDelay);
            }
            case 1 -> {
                // A core size of 0 and a keep-alive of 0 ms let the single worker thread end as
                // soon as its queue is empty.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executor.execute(new StartupTask(context, 2));
            }
            case 2 -> {
                // Kind 0 runs submitted work on the calling thread, so anything writeProfile
                // passes to it runs on this pool thread.
                ThreadExecutor backgroundExecutor = new ThreadExecutor(0);
                ProfileCallback callback = ProfileWriter.defaultCallback;
                ProfileWriter.writeProfile(context, backgroundExecutor, callback, false);
            }
            default -> {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = context.getPackageManager();
                    // 查询该组件当前的启用状态
                    int enabledSetting = packageManager.getComponentEnabledSetting(componentName);
                    // State 1 is COMPONENT_ENABLED_STATE_ENABLED and is set at the end of this
                    // branch, so the sync runs only until it has completed once.
                    if (enabledSetting != 1) {
                        AppLocales appLocales;
                        resolve:
                        {
                            if (sdkInt >= 33) {
                                // 取第一个带 Context 的 delegate 的 LocaleManager 获取当前应用语言
                                ReferenceSet delegates = p_2.g;
                                ReferenceSetIterator iterator = new ReferenceSetIterator(delegates);
                                while (true) {
                                    Object systemService;
                                    // The loop stops at the first delegate that is non-null and
                                    // has a non-null Context; if that delegate's locale service is
                                    // absent, or no such delegate exists, the result is
                                    // AppLocales.EMPTY.
                                    if (iterator.hasNext()) {
                                        p_2 delegate = (p_2) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((e0_2) delegate).H;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        systemService = delegateContext.getSystemService("locale");
                                    } else {
                                        systemService = null;
                                    }
                                    if (systemService != null) {
                                        LocaleList list = m_2.a(systemService);
                                        appLocales = new AppLocales(new LocaleListHolder(list));
                                        break resolve;
                                    }
                                    break;
                                }
                                appLocales = AppLocales.EMPTY;
                            } else {
                                appLocales = p_2.c;
                                if (appLocales == null) {
                                    appLocales = AppLocales.EMPTY;
                                }
                            }
                        }
                        // Stored languages are applied only when the system reports none for the
                        // app, so a choice already in place is kept.
                        if (appLocales.holder.locales.isEmpty()) {
                            String languageCode = LocaleStore.readLocales(this.context);
                            Object systemService = this.context.getSystemService("locale");
                            // Without a locale service the stored value is not applied, but the
                            // component is still enabled below.
                            if (systemService != null) {
                                m_2.b(systemService, l_2.a(languageCode));
                            }
                        }
                        // A flags value of 1 is DONT_KILL_APP, so enabling the component does not
                        // stop the running app.
                        packageManager.setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // This is set on every path of this kind, including below API 33 and when the
                // component was already enabled.
                p_2.f = true;
            }
        }
    }
}
