/*
 * Handles calls on the page-finish channel by looking at the string in the call's arguments,
 * whatever the method name. An exit message for the linker or for screen mirroring marks matching
 * connected devices in the home screen's list as disconnected and refreshes their rows. A
 * successful manual link saves the address, adds or renames it in DeviceRegistry and starts a
 * background lookup. A failed link shows a toast.
 */
package com.telrizo.control;

import com.telrizo.controlmoduel.ui.HomeActivity;

import android.widget.Toast;

import ed.DevicesFragment;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

import q2.FlutterRouter;

import q3.DeviceInfo;

import r3.DeviceRegistry;
import r3.DeviceUpdateCallback;

import t3.PreferenceHelper;

import u3.DevicesView;
import u3.InteractionListener;

import zk.RxSchedulers;

public final class LinkerMessageHandler implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // arguments is cast to String, and the prefixes are tested in this order. The text after
        // the prefix is the IP, so "linkerExit_targetIp:host" gives "host".
        if (((String)methodCall.arguments).startsWith("linkerExit_targetIp:")){
            // Success is returned before the list changes, so Dart gets its reply without waiting
            // for the UI.
            result.success("success");
            String ip = ((String) methodCall.arguments).split("linkerExit_targetIp:")[1];
            InteractionListener devicesActivity = FlutterRouter.FlutterRouterHolder.INSTANCE.routerListener;
            if (devicesActivity!=null){
                // The cast expects the router's registered listener to be a HomeActivity.
                HomeActivity activity = (HomeActivity) devicesActivity;
                if (activity.deviceAdapter!=null && activity.dataList!=null){
                    for (DeviceInfo info : activity.dataList){
                        // Type 3 entries match here and type 1 in the mirroring branch. Only
                        // connected entries with exactly this IP change.
                        if (info.connected && info.type == 3 && info.ipAddress.equals(ip)){
                            int pos = activity.dataList.indexOf(info);
                            info.connected = false;
                            // pos is taken for each match, and the adapter refreshes that row on
                            // the UI thread. indexOf returns the first equal element.
                            activity.runOnUiThread(() -> activity.deviceAdapter.notifyItemChanged(pos));
                        }
                    }
                }
            }
        }else if (((String)methodCall.arguments).startsWith("scrcpyExit_targetIp:")){
            result.success("success");
            String ip = ((String) methodCall.arguments).split("scrcpyExit_targetIp:")[1];
            InteractionListener devicesActivity = FlutterRouter.FlutterRouterHolder.INSTANCE.routerListener;
            if (devicesActivity!=null){
                HomeActivity activity = (HomeActivity) devicesActivity;
                if( activity.deviceAdapter!=null && activity.dataList!=null) {
                    for (DeviceInfo info : activity.dataList) {
                        if (info.connected && info.type == 1 && info.ipAddress.equals(ip)) {
                            int pos = activity.dataList.indexOf(info);
                            info.connected = false;
                            activity.runOnUiThread(() -> activity.deviceAdapter.notifyItemChanged(pos));
                        }
                    }
                }
            }
        }else if (((String)methodCall.arguments).startsWith("InputLinkerSuccess:")){
            String ip = ((String)methodCall.arguments).split("InputLinkerSuccess:")[1];
            DevicesView divicesFragment = FlutterRouter.FlutterRouterHolder.INSTANCE.devicesView;
            if (divicesFragment!=null){
                DevicesFragment fragment = (DevicesFragment) divicesFragment;
                // The address is stored under key_linker_ip_address in the com_telrizo_linker
                // preferences, opened with the fragment's N().
                PreferenceHelper.open(fragment.N(), "com_telrizo_linker").putString("key_linker_ip_address", ip);
                // The new entry is type 5 with name "null" and id -1. contains and indexOf rely on
                // DeviceInfo.equals, so an equal existing entry gets its name replaced rather than
                // a duplicate being added.
                DeviceInfo deviceInfo = new DeviceInfo("null", -1, 5, ip, "");
                DeviceRegistry registry = DeviceRegistry.Holder.INSTANCE;
                if (!registry.devices.contains(deviceInfo)) {
                    registry.devices.add(deviceInfo);
                } else {
                    int index = registry.devices.indexOf(deviceInfo);
                    registry.devices.get(index).name = deviceInfo.name;
                }
                CompositeDisposable disposables = registry.disposables;
                Observable query = registry.repository.query(deviceInfo.ipAddress);
                Scheduler scheduler = RxSchedulers.background;
                // The repository query runs and is observed on RxSchedulers.background.
                // DeviceUpdateCallback receives the results and errors are printed.
                Observable observable = query.subscribeOn(scheduler).observeOn(scheduler);
                LambdaObserver observer = new LambdaObserver<>(new DeviceUpdateCallback(registry, deviceInfo), (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                observable.subscribe(observer);
                // The observer is kept in the registry's CompositeDisposable, so disposing that
                // container ends the lookup.
                disposables.add(observer);
            }
        }else if ("InputLinkerFail".equals((String)methodCall.arguments)){
            DevicesView divicesFragment = FlutterRouter.FlutterRouterHolder.INSTANCE.devicesView;
            if (divicesFragment!=null){
                DevicesFragment fragment = (DevicesFragment) divicesFragment;
                fragment.N().runOnUiThread(() -> Toast.makeText(fragment.N(), R.string.bt_connect_failure, Toast.LENGTH_SHORT).show());
            }
        }
    }
}
