/*
 * Drives navigation on the home screen. navigate maps each Dest to a new fragment that the
 * activity held by navigator shows. For GET_PERMISSION it instead chooses which permission tip
 * dialog to show, if any, from the SDK level and the permissions still denied. navigator must be
 * assigned before navigate is called. HOME and any value without a case do nothing.
 */
package com.telrizo.controlmoduel.newControl.home.viewModel;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.newControl.home.ui.activity.HomeActivityN;
import com.telrizo.controlmoduel.newControl.home.ui.fragment.SettingMenuFragmentN;
import com.telrizo.controlmoduel.utils.ActivityUtils;

import g1.PermissionHelper;

import java.util.ArrayList;

import pf.HomeActivityCallback;

import rf.BtScanFragment;
import rf.DeviceGuideFragment;
import rf.OtherLinkedScanFragment;
import rf.PlayerScanFragment;
import rf.ScanFunFragment;
import rf.UsbScanFragment;

public class HomeActivityUIVM extends ViewModel {
    public enum Dest {
        HOME, SCAN_FUN,BT_SCAN, USB_SCAN, PLAYER_SCAN,OTHER_LINKED_SCAN, SETTING_MENU, DEVICE_GUIDE, GET_PERMISSION
    }

    /**
     * Starts as false; nothing in this class writes it.
     */
    public final MutableLiveData<Boolean> loggedIn = new MutableLiveData<>(false);

    /**
     * Its activity field is read on every navigate call, so a null navigator throws
     * NullPointerException.
     */
    public HomeActivityCallback navigator;

    public void navigate(Dest dest) {
        HomeActivityN activity = navigator.activity;
        // Each navigation builds a fresh fragment instance, so no fragment state carries over
        // between visits.
        switch (dest) {
            case BT_SCAN:
                activity.showFragment(new BtScanFragment());
                break;
            case SCAN_FUN:
                activity.showFragment(new ScanFunFragment());
                break;
            case USB_SCAN:
                activity.showFragment(new UsbScanFragment());
                break;
            case OTHER_LINKED_SCAN:
                activity.showFragment(new OtherLinkedScanFragment());
                break;
            case PLAYER_SCAN:
                activity.showFragment(new PlayerScanFragment());
                break;
            case SETTING_MENU:
                activity.showFragment(new SettingMenuFragmentN());
                break;
            case DEVICE_GUIDE:
                activity.showFragment(new DeviceGuideFragment());
                break;
            case GET_PERMISSION: {
                ArrayList list = ActivityUtils.getDeniedPermissions(activity);
                int sdk = Build.VERSION.SDK_INT;
                // From API 31, Bluetooth scanning needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT. If
                // neither is in the denied list, no dialog is shown.
                if (sdk >= 31) {
                    if (!list.contains("android.permission.BLUETOOTH_SCAN")
                            && !list.contains("android.permission.BLUETOOTH_CONNECT")) {
                        break;
                    }
                    // When PermissionHelper reports no rationale for either permission, the
                    // nearby-permission tip is shown with callback code 6; otherwise the Android
                    // 12 Bluetooth tip is shown with code 5.
                    if (!PermissionHelper.shouldShowRationale(activity, "android.permission.BLUETOOTH_SCAN")
                            && !PermissionHelper.shouldShowRationale(activity, "android.permission.BLUETOOTH_CONNECT")) {
                        activity.showTipDialog(activity.getString(R.string.nearby_permission), new HomeActivityCallback(activity, 6));
                        break;
                    }
                    activity.showTipDialog(activity.getString(R.string.bt_permission_tip_android12), new HomeActivityCallback(activity, 5));
                    break;
                }
                // On API 29 and 30, only ACCESS_FINE_LOCATION is checked. For example, SDK 30 with
                // that permission denied shows the Bluetooth tip with code 0; otherwise nothing is
                // shown.
                if (sdk >= 29) {
                    if (list.contains("android.permission.ACCESS_FINE_LOCATION")) {
                        activity.showTipDialog(activity.getString(R.string.bt_permission_tip), new HomeActivityCallback(activity, 0));
                    }
                    break;
                }
                // Below API 29, ACCESS_COARSE_LOCATION is the permission checked, and the same tip
                // text is shown with callback code 1.
                if (list.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                    activity.showTipDialog(activity.getString(R.string.bt_permission_tip), new HomeActivityCallback(activity, 1));
                }
                break;
            }
            default:
                break;
        }
    }
}
