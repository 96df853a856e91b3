package com.telrizo.control;

import com.telrizo.controlmoduel.ui.HomeActivity;

import dd.DeviceStateTask;

import ed.DevicesFragment;

import fk.RxObservable;
import fk.RxScheduler;

import h1.ItemCombinationsBinding;

import hk.DisposableBag;

import io.reactivex.internal.observers.LambdaObserver;

import l0.MergedCallback;

import lk.RxFunctions;

import q2.FlutterRouter;

import q3.DeviceInfo;

import r3.DeviceRegistry;
import r3.DeviceUpdateCallback;

import t2.FilterSelectionRunnable;

import t3.PreferenceHelper;

import u3.DevicesView;
import u3.HomeView;

import uj.CallResult;
import uj.PlatformChannel;

import xc.DeviceStartTask;

import zk.RxSchedulers;

/**
 * Handles string messages from the "flutterPageFinish" channel; every argument is cast to String.
 */
public final class LinkerMessageHandler implements PlatformChannel.CallHandler{
    @Override
    public void onMessage(ItemCombinationsBinding methodCall, CallResult result) {
        if (((String)methodCall.arguments).startsWith("linkerExit_targetIp:")){
            result.success("success");
            String ip = ((String) methodCall.arguments).split("linkerExit_targetIp:")[1];
            HomeView devicesActivity = FlutterRouter.FlutterRouterHolder.INSTANCE.homeView;
            if (devicesActivity!=null){
                HomeActivity activity = (HomeActivity) devicesActivity;
                if (activity.deviceAdapter!=null && activity.dataList!=null){
                    for (DeviceInfo info : activity.dataList){
                        // Every connected type 3 entry with that address is marked disconnected,
                        // and the list refresh is posted to the UI thread.
                        if (info.connected && info.type == 3 && info.ipAddress.equals(ip)){
                            int pos = activity.dataList.indexOf(info);
                            info.connected = false;
                            activity.runOnUiThread(new FilterSelectionRunnable(activity, pos,10));
                        }
                    }
                }
            }
        }else if (((String)methodCall.arguments).startsWith("scrcpyExit_targetIp:")){
            result.success("success");
            String ip = ((String) methodCall.arguments).split("scrcpyExit_targetIp:")[1];
            HomeView devicesActivity = FlutterRouter.FlutterRouterHolder.INSTANCE.homeView;
            if (devicesActivity!=null){
                HomeActivity activity = (HomeActivity) devicesActivity;
                if( activity.deviceAdapter!=null && activity.dataList!=null) {
                    for (DeviceInfo info : activity.dataList) {
                        // Same as above, but for type 1 entries with their own UI task.
                        if (info.connected && info.type == 1 && info.ipAddress.equals(ip)) {
                            int pos = activity.dataList.indexOf(info);
                            info.connected = false;
                            activity.runOnUiThread(new DeviceStateTask(activity, pos,1));
                        }
                    }
                }
            }
        }else if (((String)methodCall.arguments).startsWith("InputLinkerSuccess:")){
            String ip = ((String)methodCall.arguments).split("InputLinkerSuccess:")[1];
            DevicesView divicesFragment = FlutterRouter.FlutterRouterHolder.INSTANCE.devicesView;
            if (divicesFragment!=null){
                DevicesFragment fragment = (DevicesFragment) divicesFragment;
                // The address is saved so the linker can reuse it later.
                PreferenceHelper.open(fragment.N(), "com_telrizo_linker").putString("key_linker_ip_address", ip);
                DeviceInfo deviceInfo = new DeviceInfo("null", -1, 5, ip, "");
                DeviceRegistry registry = DeviceRegistry.Holder.INSTANCE;
                // Add-or-update relies on DeviceInfo equality; an existing entry only has its name
                // replaced.
                if (!registry.devices.contains(deviceInfo)) {
                    registry.devices.add(deviceInfo);
                } else {
                    int index = registry.devices.indexOf(deviceInfo);
                    ((DeviceInfo) registry.devices.get(index)).name = deviceInfo.name;
                }
                DisposableBag disposables = registry.disposables;
                RxObservable query = registry.repository.query(deviceInfo.ipAddress);
                RxScheduler scheduler = RxSchedulers.background;
                // The lookup runs and is observed on the background scheduler. The observer is
                // kept in the registry's disposables so it can be disposed later.
                RxObservable observable = query.subscribeOn(scheduler).observeOn(scheduler);
                LambdaObserver observer = new LambdaObserver<>(new DeviceUpdateCallback(registry, 0, deviceInfo), new MergedCallback(8), RxFunctions.EMPTY_ACTION, RxFunctions.EMPTY_CONSUMER);
                observable.subscribe(observer);
                disposables.add(observer);
            }
        }else if ("InputLinkerFail".equals((String)methodCall.arguments)){
            DevicesView divicesFragment = FlutterRouter.FlutterRouterHolder.INSTANCE.devicesView;
            if (divicesFragment!=null){
                DevicesFragment fragment = (DevicesFragment) divicesFragment;
                fragment.N().runOnUiThread(new DeviceStartTask(3, fragment));
            }
        }
    }
}
