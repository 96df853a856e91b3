/*
 * Drives a firmware upgrade through the process-wide GaiaClient singleton, which the constructor
 * builds and wires only if no instance exists. start() subscribes the two listeners the first time
 * and submits a classic-Bluetooth connect request for the device. ConnectionListener then logs
 * connection events for deviceAddress, and UpgradeListener reports upgrade progress to callback.
 * stop() and complete() submit state requests and clear deviceAddress. release() tears the
 * singleton down piece by piece and nulls GaiaClient.instance, so the next session builds a new
 * one. The started flag gates subscription and makes release() a no-op unless start() ran.
 */
package app.bes.ota;

import app.adapter.ProxyAdapter;
import binding.PluginBinding;
import ble.BleConnection;
import bluetooth.BluetoothAdapterProvider;
import buckets.Bucket;
import bus.EventBus;
import codec.PacketCodec;
import commit.ChannelSetup;
import bluetooth.device.BluetoothType;
import app.util.AppContext;
import app.handlers.ContextHolder;
import app.usb.window.DelegateAdapter;
import app.bridge2.DispatchAdapter;
import engine.OtaEngine;
import app.usb.programmer.GaiaClient;
import app.dispatch2.MultiHandler;
import holders.MenuHolder;
import app.log.Logger2;
import app.bluetooth3.OpenHelperDelegate;
import pending.PendingTask;
import registry.SubscriptionRegistry;
import requests.ConnectRequest;
import requests.StateRequest;
import resource.Resource;
import app.support.ResourceHolder;
import scanning.DeviceScanner;
import app.session.CallbackAdapter;
import sink.ResultSink;
import subscribers.Subscriber;
import timeouts.CallbackHolder;
import transport.CharacteristicCache;
import app.player.watch.UpgradeManager;
import valuemaps.ValueCollection;
import valuemaps.ValueIterator;

import com.google.android.material.datepicker.c_2;
import com.qualcomm.qti.gaiaclient.core.bluetooth.BluetoothStateReceiver;
import io.flutter.view.w_2;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BES OTA 引擎
 * 复用 {@link GaiaClient} 单例连接 + 固件升级流程.
 */
public final class BesOtaSession implements OtaEngine {

  public static final int LOG_ID;

  static {
    LOG_ID = 0;
    // Turns on Logger2 output for this class's simple name when the class loads.
    Logger2.enabledTags.put(BesOtaSession.class.getSimpleName(), true);
  }

  /**
   * Set from the device in start() and cleared by stop() and complete(). While it is null,
   * ConnectionListener logs nothing.
   */
  public String deviceAddress;
  public final Application application;
  /**
   * True from the first start() until release(); it keeps the listeners from being subscribed
   * twice.
   */
  public boolean started = false;
  public final ConnectionListener connectionListener;
  public final UpgradeListener upgradeListener;

  public final Uri uri;
  public final BluetoothDevice device;
  public CallbackAdapter callback;

  public BesOtaSession(BluetoothDevice device, Uri uri) {
    this.connectionListener = new ConnectionListener(this);
    this.upgradeListener = new UpgradeListener(this);
    this.application = AppContext.get();
    this.uri = uri;
    this.device = device;

    // The shared client is built only when none exists, so a later session reuses this wiring and
    // the receiver is registered once per instance. Every manager shares the same MultiHandler,
    // which is what start() subscribes to.
    if (GaiaClient.instance == null) {
      GaiaClient client = new GaiaClient();
      client.taskManager = new DispatchAdapter(9);
      client.requestManager = new ResultSink(11);
      MultiHandler multiObserver = new MultiHandler(26);
      client.publicationManager = multiObserver;

      BluetoothAdapter bluetoothAdapter = BluetoothAdapterProvider.get(this.application);
      client.menuHolder = new MenuHolder(multiObserver);
      client.aesKey = new DelegateAdapter((MenuHolder) client.menuHolder, multiObserver);
      client.transportManager = new ProxyAdapter(multiObserver);
      // The receiver is registered on the application for adapter state changes, and release()
      // unregisters it before discarding the instance.
      client.lengthField = new BluetoothStateReceiver(multiObserver);
      this.application.registerReceiver(
          (BluetoothStateReceiver) client.lengthField,
          new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
      // The scanner takes the task, publication and transport managers built above, so they must
      // already exist at this step.
      client.checksumField =
          new DeviceScanner(
              (DispatchAdapter) client.taskManager,
              (MultiHandler) client.publicationManager,
              (ProxyAdapter) client.transportManager,
              bluetoothAdapter);
      GaiaClient.instance = client;
    }
  }

  @Override
  public void setCallback(CallbackAdapter callback) {
    this.callback = callback;
  }

  @Override
  public void complete() {
    // Submits the same StateRequest with 1 that stop() sends second, then forgets the device. The
    // singleton and subscriptions stay until release().
    GaiaClient.getRequestManager()
        .submit(
            this.application,
            new StateRequest(
                null, 1));
    this.deviceAddress = null;
  }

  @Override
  public void release() {
    // Without a prior start() the shared client is left untouched.
    if (!this.started) {
      return;
    }

    Context application = this.application.getApplicationContext();
    GaiaClient client = GaiaClient.instance;
    if (client != null) {
      application.unregisterReceiver((BluetoothStateReceiver) client.lengthField);

      // Scanning stops and both the classic and BLE subscribers are removed before the registry is
      // emptied.
      DeviceScanner scanner = (DeviceScanner) client.checksumField;
      scanner.stopAll();
      scanner.removeSubscriber((Subscriber) scanner.classicSubscriber, true);
      scanner.removeSubscriber((Subscriber) scanner.bleSubscriber, true);

      SubscriptionRegistry subscriptionRegistry =
          (SubscriptionRegistry) ((MultiHandler) client.publicationManager).target;
      // Under the registry lock, each bucket's event buses lose their listeners and its subscriber
      // and pending lists are cleared. This also drops this session's two listeners.
      synchronized (subscriptionRegistry.lock) {
        Iterator bucketIterator = ((ValueCollection) subscriptionRegistry.subscriptions.values()).iterator();
        while (((ValueIterator) bucketIterator).hasNext()) {
          Bucket bucket = (Bucket) ((ValueIterator) bucketIterator).next();
          List subscribers = (List) bucket.subscribers;
          for (EventBus eventBus : (List<EventBus>) subscribers) {
            eventBus.listeners.clear();
          }
          subscribers.clear();
          ((List) bucket.pending).clear();
        }
      }

      c_2 connectixService = (c_2) ((MenuHolder) client.menuHolder).selector;
      connectixService.a = 0;
      ((w_2) connectixService.c).e(null);

      // 取消并清除所有待处理任务
      CallbackHolder timeoutScheduler = (CallbackHolder) connectixService.b;
      Iterator values = ((ConcurrentHashMap) timeoutScheduler.entries).values().iterator();
      while (values.hasNext()) {
        ((PendingTask) values.next()).cancel();
      }
      ((ConcurrentHashMap) timeoutScheduler.entries).clear();

      // 断开并清除连接
      CharacteristicCache gaiaBleTransport =
              (CharacteristicCache) ((ProxyAdapter) client.transportManager).target;
      BleConnection connectionHelperBle =
              (BleConnection) gaiaBleTransport.connection;
      if (connectionHelperBle != null) {
        connectionHelperBle.disconnect();
        gaiaBleTransport.connection = null;
      }

      // 清理请求队列和任务
      ResourceHolder requestListenerGaia = (ResourceHolder) ((DispatchAdapter) client.taskManager).target;
      ((LinkedBlockingQueue) requestListenerGaia.primary).clear();
      ((ThreadPoolExecutor) requestListenerGaia.tertiary).purge();

      // 清理 UpgradeManager
      OpenHelperDelegate bmService = (OpenHelperDelegate) ((DelegateAdapter) client.aesKey).target;
      UpgradeManager upgradeRequestListener = (UpgradeManager) ((DelegateAdapter) bmService.delegate).target;

      // The codec is reached through the adapter chain from aesKey. Its ready flag is switched off
      // only if it was on, and its listener and handler are cleared.
      PacketCodec frameDecoder = (PacketCodec) ((PluginBinding) upgradeRequestListener.pluginBinding).codec;
      ((AtomicBoolean) ((ChannelSetup) frameDecoder.setup).ready).compareAndSet(true, false);
      frameDecoder.listener = null;
      frameDecoder.handler = null;

      // The upgrade manager also loses its helper, and its upload queue is emptied.
      upgradeRequestListener.helper = null;
      ((ConcurrentLinkedQueue) upgradeRequestListener.uploadQueue).clear();

      // 释放并清除资源集合
      ConcurrentHashMap res = (ConcurrentHashMap) bmService.resources;
      Iterator iterator4 = res.values().iterator();
      while (iterator4.hasNext()) {
        ((Resource) iterator4.next()).release();
      }
      res.clear();

      // With the singleton cleared, the next BesOtaSession constructor builds a new client and
      // registers a new receiver.
      GaiaClient.instance = null;
    }
    this.started = false;
  }

  @Override
  public void start() {
    // start() may be called again: each call refreshes deviceAddress and submits a new
    // ConnectRequest, but the listeners are added only once.
    this.deviceAddress = this.device.getAddress();
    MultiHandler multiObserver = GaiaClient.getPublicationManager();
    if (!this.started) {
      multiObserver.addSubscription(this.connectionListener);
      multiObserver.addSubscription(this.upgradeListener);
      this.started = true;
    }
    // The connect request always uses classic Bluetooth and carries a ContextHolder bound to this
    // session.
    GaiaClient.getRequestManager()
        .submit(
            this.application,
            new ConnectRequest(
                this.deviceAddress,
                BluetoothType.CLASSIC,
                new ContextHolder(20, this)));
  }

  @Override
  public void stop() {
    // Submits StateRequest 0 and then 1, in that order, and forgets the device. Unlike release(),
    // the subscriptions and the shared client remain.
    GaiaClient.getRequestManager()
        .submit(
            this.application,
            new StateRequest(
                null, 0));
    GaiaClient.getRequestManager()
        .submit(
            this.application,
            new StateRequest(
                null, 1));
    this.deviceAddress = null;
  }
}
