/*
 * Runs the runtime-permission flow for an activity in two steps. requestPermissions builds the
 * needed set for the running API level and keeps only those not yet granted. It then either
 * reports success at once or asks the system. The grant results must then be passed to
 * requestResult, which sorts the denials and calls exactly one callback method. Both steps share
 * one lazily created instance and its mListPermissions list.
 */
package com.telrizo.control.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static final String TAG = PermissionUtil.class.getSimpleName();
    private static PermissionUtil instance;
    /**
     * Rebuilt on every request; after requestPermissions it holds only the permissions still
     * denied.
     */
    private List<String> mListPermissions;
    private static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String FOREGROUND_SERVICE = "android.permission.FOREGROUND_SERVICE";

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    /**
     * Three permissions are always added. FOREGROUND_SERVICE is added from API 28 (above O_MR1)
     * and ACCESS_FINE_LOCATION from Q. For example, API 28 yields four entries and API 30 yields
     * five.
     */
    private void addAllNeedPermissions(List<String> list) {
        list.add(READ_EXTERNAL_STORAGE);
        list.add(WRITE_EXTERNAL_STORAGE);
        list.add(ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            list.add(FOREGROUND_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            list.add(ACCESS_FINE_LOCATION);
        }
    }

    public interface PermissionCallBack {
        void onPermissionSuccess();

        void onPermissionFail(String permissionNames);

        void onPermissionReject(String permissionNames);
    }

    public boolean isOverMarshmallow() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private List<String> findDeniedPermissions(Activity activity, List<String> needList) {
        List<String> deniedList = new ArrayList<>();
        for (String string : needList) {
            if (activity.checkSelfPermission(string) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(string);
            }
        }
        return deniedList;
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    public void requestPermissions(Activity activity, int requestCode, PermissionCallBack mPermissionCallBack) {
        Log.i(TAG, "requestPermissions");
        if (this.mListPermissions == null) {
            this.mListPermissions = new ArrayList<>();
        } else {
            this.mListPermissions.clear();
        }
        addAllNeedPermissions(mListPermissions);
        // Below API 23, permissions are granted at install time, so success is reported without
        // checking.
        if (!isOverMarshmallow()) {
            Log.i(TAG, "当前系统小于6.0,不需要动态申请权限!");
            mPermissionCallBack.onPermissionSuccess();
            return;
        }
        // The field is replaced, not filtered in place, so it now holds only the denied subset.
        this.mListPermissions = findDeniedPermissions(activity, mListPermissions);
        if (mListPermissions.isEmpty()) {
            mPermissionCallBack.onPermissionSuccess();
        } else {
            Log.i(TAG, "申请 " + mListPermissions.size() + " 项权限");
            // No callback fires on this path. The outcome arrives later with the activity's
            // permission results, which must be handed to requestResult.
            activity.requestPermissions(mListPermissions.toArray(new String[mListPermissions.size()]), requestCode);
        }
    }

    public void requestResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallBack mPermissionCallBack) {
        if (this.mListPermissions == null) {
            this.mListPermissions = new ArrayList<>();
        } else {
            this.mListPermissions.clear();
        }

        List<String> neverNoAskList = new ArrayList<>();
        List<String> shouldRationaleList = new ArrayList<>();

        // permissions and grantResults are read by the same index, so they must be the same
        // length. Below API 23 no entry is counted as denied.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && isOverMarshmallow()) {
                if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    shouldRationaleList.add(permissions[i]);
                } else {
                    neverNoAskList.add(permissions[i]);
                }
            }
        }

        // Rationale denials take priority over permanent ones. If one permission may still be
        // asked again and another is blocked for good, only onPermissionFail is called. Names are
        // joined with a trailing "@", so two names A and B give "A@B@".
        if (shouldRationaleList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : shouldRationaleList) {
                stringBuffer.append(s + "@");
            }
            mPermissionCallBack.onPermissionFail(stringBuffer.toString());
        } else if (neverNoAskList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : neverNoAskList) {
                stringBuffer.append(s + "@");
            }
            mPermissionCallBack.onPermissionReject(stringBuffer.toString());
        } else {
            mPermissionCallBack.onPermissionSuccess();
        }
    }


}
