/*
 * Home screen that shows one fragment at a time in frame_fragment inside a locked drawer layout
 * and keeps its own back stack of fragments. switchFragment pushes the outgoing fragment onto
 * fragmentStack, and onBackPressed pops it back or finishes when the stack is empty. onCreate
 * checks the layout, wires several view models to callbacks and observers on this activity, then
 * restores or creates the first fragment. A helper builds and shows a centered confirm dialog
 * whose buttons reach it through a shared holder.
 */
package com.telrizo.controlmoduel.newControl.home.ui.activity;

import helper.StringFormatUtils;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.newControl.home.viewModel.HomeActivityUIVM;
import com.telrizo.controlmoduel.utils.ActivityUtils;
import com.telrizo.controlmoduel.utils.ConfirmClickListener;
import com.telrizo.controlmoduel.utils.DialogKeyListener;
import com.telrizo.controlmoduel.utils.DismissClickListener;

import holder.ComponentHolder;

import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.CommonDialog.DialogBuilder;

import common.ConfirmCallback;
import common.WindowInsetsHandler;

import homeui.HomeCallback;
import homeui.HomeObserver;

import factory.HomeViewModelFactory;

import java.util.Stack;
import java.util.WeakHashMap;

import navigation.FragmentNavigator;

import runnable.ActivityTask;

import pages.HomeFragment;

import viewutil.ViewFinder;

import compat.ViewCompatApi;
import compat.ViewCompatState;

import statusbar.StatusBarUtils;

import viewmodels.DeviceViewModel;
import viewmodels.SettingsSyncingViewModel;
import viewmodels.SettingsViewModel;
import viewmodels.TopNavigationViewModel;

import lifecycle.AppLifecycleHelper;

public class HomeActivityN extends AppCompatActivity {

    public static final int defaultValue = 0;

    public HomeActivityUIVM viewModel;
    public DeviceViewModel deviceViewModel;
    public SettingsViewModel settingsViewModel;

    public Fragment currentFragment;
    /**
     * Fragments shown before the current one, newest on top; filled only by switchFragment and
     * emptied by onBackPressed.
     */
    public final Stack fragmentStack = new Stack();

    public ComponentHolder binding;

    /**
     * Passes the current fragment, if any, to the transaction and pushes it, then reuses a
     * fragment that is already added or adds a new one under the frame_fragment container;
     * currentFragment is updated last.
     */
    public final void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        a_2 transaction = StringFormatUtils.createTransaction(fragmentManager, fragmentManager);
        if (currentFragment != null) {
            transaction.j(currentFragment);
            fragmentStack.push(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.m(fragment);
        } else {
            transaction.e(R.id.frame_fragment, fragment, null, 1);
        }
        transaction.g(false);
        currentFragment = fragment;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ActivityTask delayedAction = new ActivityTask(this, 3);
    public CommonDialog pendingDialog;

    public CommonDialog dialog;

    public final void showConfirmDialog(String title, ConfirmCallback listener) {
        // Single-slot array so the key and button listeners, built before the dialog exists, can
        // reach it; slot 0 is filled by build before show is called.
        CommonDialog[] dialogHolder = new CommonDialog[1];
        DialogBuilder builder = new DialogBuilder(this);
        builder.setStyle(R.style.default_dialog_theme);
        builder.setLayout(R.layout.common_default_layout_n);
        builder.cancelable = true;
        builder.setText(R.id.tv_title, title);
        builder.keyListener = new DialogKeyListener(dialogHolder, 1);
        builder.setClickListener(R.id.btn_cancel, new DismissClickListener(dialogHolder, 1));
        builder.setClickListener(R.id.btn_confirm, new ConfirmClickListener(dialogHolder, listener, 1));
        builder.gravity = Gravity.CENTER;
        dialogHolder[0] = builder.build();
        dialogHolder[0].show();
    }


    @Override
    public final void onBackPressed() {
        // Back order: the start-side drawer branch when its view exists and passes the check, then
        // the previous fragment from the stack, and finish only when the stack is empty.
        View viewV2 = ((DrawerLayout) binding.primary).e(Gravity.START);
        if (viewV2 != null ? DrawerLayout.m(viewV2) : false) {
            ((DrawerLayout) binding.primary).c();
        } else {
            if (!fragmentStack.isEmpty()) {
                // The popped fragment is not pushed again, so each back press shortens the stack
                // by one until it is empty.
                Fragment previousFragment = (Fragment) fragmentStack.pop();
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 ft = StringFormatUtils.createTransaction(fragmentManager, fragmentManager);
                FragmentNavigator.switchFragment(ft, currentFragment, previousFragment, false);
                currentFragment = previousFragment;
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation request is reset only on API 26 and 27.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        ActivityUtils.configure(this);
        AppLifecycleHelper.getInstance().getClass();
        AppLifecycleHelper.register(this);
        StatusBarUtils.setDecorFitsSystemWindows(getWindow(), false);
        View root = getLayoutInflater().inflate(R.layout.activity_home_n, null, false);
        DrawerLayout drawerLayout = (DrawerLayout) root;
        // missingId tracks the view being checked, so the exception below names fl_setting or
        // frame_fragment, whichever is absent first.
        int missingId = R.id.fl_setting;
        if (ViewFinder.findChild(missingId, root) != null) {
            missingId = R.id.frame_fragment;
            FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChild(missingId, root);
            if (fragmentContainer != null) {
                // binding.primary is later read as the DrawerLayout and binding.secondary as the
                // fragment container.
                binding = new ComponentHolder(drawerLayout, drawerLayout, fragmentContainer, 6);
                // Routed through the override below, so the drawer root gets handler 28 and the
                // container then gets handler 27.
                setContentView(drawerLayout);
                // loads the shared view compat state before installing the insets listener
                WeakHashMap viewMap = ViewCompatState.map;
                ViewCompatApi.setOnApplyWindowInsetsListener((FrameLayout) binding.secondary, new WindowInsetsHandler(27));
                ((DrawerLayout) binding.primary).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                viewModel = (HomeActivityUIVM) new ComponentHolder(this).get(HomeActivityUIVM.class);
                deviceViewModel = (DeviceViewModel) new ComponentHolder(this).get(DeviceViewModel.class);
                settingsViewModel = (SettingsViewModel) new ComponentHolder(this).get(SettingsViewModel.class);

                viewModel.listener = new HomeCallback(this, 4);
                deviceViewModel.connectionState.e(this, new HomeObserver(this, 0));
                viewModel.uiState.e(this, new HomeObserver(this, 1));

                // On a fresh start currentFragment is still null, so nothing is pushed. Back from this
                // first page finishes the activity. After a restore the visible restored fragment is tracked.
                if (savedInstanceState != null) {
                    // If several visible fragments sit in the container, the last in the manager's
                    // list wins; fragmentStack is a new empty stack in each instance, so earlier
                    // history is lost and back from the restored page finishes.
                    for (Fragment restored : getSupportFragmentManager().getFragments()) {
                        if (restored.getId() == R.id.frame_fragment && !restored.isHidden()) {
                            currentFragment = restored;
                        }
                    }
                }
                // Covers both a fresh start and a restore where no visible container fragment was
                // found.
                if (currentFragment == null) {
                    switchFragment(new HomeFragment());
                }

                TopNavigationViewModel topNavigationViewModel =
                        (TopNavigationViewModel) new ComponentHolder(this, new HomeViewModelFactory(this)).get(TopNavigationViewModel.class);
                topNavigationViewModel.listener = new HomeCallback(this, 2);

                SettingsSyncingViewModel settingsSyncingViewModel =
                        (SettingsSyncingViewModel) new ComponentHolder(this).get(SettingsSyncingViewModel.class);
                settingsSyncingViewModel.listener = new HomeCallback(this, 3);
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        WeakHashMap viewMap = ViewCompatState.map;
        // Every content view set on this activity gets an insets handler here, including the
        // drawer root from onCreate.
        ViewCompatApi.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(28));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the view references held in binding once the activity is destroyed.
        binding = null;
    }
}
