/*
 * Base for device-control screens with four tab fragments, driven by messages from a communication
 * service. onCreate sets up the view model's DeviceController for getDeviceType(), inflates the
 * binding and wires the listeners. It then refreshes the tab or resets the controller, depending
 * on DeviceHelper.currentLink, before calling the subclass's initData. onServiceMessage sorts
 * message codes into groups: one sets the controller busy and refreshes, one retries on link 1 or
 * shows a failure dialog, and one parses frames and hands them to the controller and view model.
 * switchFragment and onBackPressed keep currentFragment and the tab state in step.
 */
package com.telrizo.controlmoduel.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.utils.DeviceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import h3.ConnectionManager;
import controller.DeviceController;
import controller.FrameResultTask;
import databinding.ActivityBt11UsbBinding;
import q3.DeviceInfo;
import com.telrizo.controlmoduel.views.CommonDialog;
import frame.ParsedFrame;
import util.CommandFrames;
import listener.CheckedChangeListener;
import listener.ViewEventObserver;
import manager.DeviceManager;
import viewmodel.BaseDeviceViewModel;
import parser.FrameParser;
import protocol.ProtocolConfig;
import r3.DeviceRegistry;
import state.DeviceState;
import tab.TabProvider;
import viewmodel.ControlViewModel;

public abstract class NewBaseDeviceActivity<M, VM extends ControlViewModel<M>> extends NewBaseServiceActivity<M, VM> {
    /**
     * tabClickListener reads indices 0 to 3 in the order state, eq, audio, explain, so the list
     * must hold at least four fragments before a tab is clicked.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled by bindListeners in the same tab order as fragments; each call appends four more
     * views.
     */
    public final ArrayList<View> tabLayouts = new ArrayList<>();
    public final ArrayList<View> tabTexts = new ArrayList<>();
    /**
     * Bound to the main looper; onDestroy removes refreshRunnable from it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Fragment currentFragment;
    public ActivityBt11UsbBinding binding;
    public CommonDialog dialog;
    public CommonDialog notificationDialog;
    /**
     * -1 means no tab is selected, and refreshCurrentFragment then does nothing.
     */
    public int currentIndex = -1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_control_device;
    }

    /**
     * All four tab rows and the control button share tabClickListener, which dispatches on the
     * view id.
     */
    public void bindListeners() {
        binding.llState.setOnClickListener(tabClickListener);
        binding.llEq.setOnClickListener(tabClickListener);
        binding.llAudio.setOnClickListener(tabClickListener);
        binding.llExplain.setOnClickListener(tabClickListener);
        binding.ibControl.setOnClickListener(tabClickListener);
        tabLayouts.add(binding.stateIcon);
        tabLayouts.add(binding.eqIcon);
        tabLayouts.add(binding.audioIcon);
        tabLayouts.add(binding.explainIcon);
        tabTexts.add(binding.stateText);
        tabTexts.add(binding.eqText);
        tabTexts.add(binding.audioText);
        tabTexts.add(binding.explainText);
    }

    public void observeData() {
        viewModel.deviceController.stateLiveData.observe(this, new ViewEventObserver(0, this));
    }

    @Override
    public final void onServiceMessage(Message msg) {
        // The message codes are handled in groups: cases sharing a block behave the same.
        switch (msg.what) {
            case 144176: {
                // On the comm-service link, queued commands are dropped before the busy check.
                if (DeviceHelper.isCommServiceLink()) {
                    viewModel.deviceController.clearCommands();
                }
                DeviceController<?> controller = viewModel.deviceController;
                // The busy flag makes this block run once: later messages with this code return
                // early until something clears busy.
                if (controller.busy) {
                    return;
                }
                controller.busy = true;
                // If a connection attempt is in progress, the current device state's connected
                // value is posted as false and the attempt ends; otherwise the current tab
                // refreshes.
                if (controller.connecting) {
                    DeviceState deviceState = ConnectionManager.getInstance(getApplicationContext()).state;
                    if (deviceState != null) {
                        ((BaseDeviceViewModel) deviceState).connected.postValue(Boolean.FALSE);
                    }
                    viewModel.deviceController.connecting = false;
                } else {
                    refreshCurrentFragment();
                }
                break;
            }
            // Unlike 144176, this code always clears the queue, sets busy and refreshes, without
            // the busy guard.
            case 144192:
                viewModel.deviceController.clearCommands();
                viewModel.deviceController.busy = true;
                refreshCurrentFragment();
                break;
            case 144177:
            case 144193:
            case 262146: {
                // Once the controller is initialized these codes are ignored.
                if (viewModel.deviceController.initialized) {
                    return;
                }
                Integer connectionStatus = DeviceHelper.currentLink;
                // currentLink is unboxed only after the null check; only link 0 with a device type
                // that supports a Gaia link takes the retry path.
                if (connectionStatus != null && connectionStatus == 0
                        && DeviceHelper.supportsGaiaLink(getDeviceType())) {
                    // The order matters: reset, mark connecting and not busy, drop queued what-0
                    // messages, empty the parser buffer so leftover data from link 0 is discarded,
                    // switch to link 1, then retry.
                    viewModel.deviceController.reset();
                    VM vm = viewModel;
                    int deviceType = getDeviceType();
                    DeviceController<?> controller = vm.deviceController;
                    controller.connecting = true;
                    controller.busy = false;
                    serviceHandler.removeMessages(0);
                    ((List) vm.deviceController.frameParser.buffer).clear();
                    DeviceHelper.setCurrentLink(1);
                    vm.retryConnection(serviceHandler, deviceType);
                    break;
                }
                // Every registered device loses its selected flag before the failure is shown.
                for (Object deviceInfo : DeviceRegistry.Holder.INSTANCE.devices) {
                    ((DeviceInfo) deviceInfo).selected = false;
                }
                // The failure dialog is built and shown only the first time; when delegate already
                // exists nothing is shown again here.
                if (delegate == null) {
                    delegate = new AlertDialog.Builder(this).create();
                    delegate.setCancelable(false);
                    delegate.show();
                    delegate.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    delegate.getWindow().setContentView(R.layout.common_connect_failed_dialog);
                    View confirm = delegate.findViewById(R.id.btn_notification_confirm);
                    // Confirm cancels the dialog but keeps the delegate reference.
                    confirm.setOnClickListener(v -> delegate.cancel());
                }
                // The system notification is shown only when DeviceManager reports this activity
                // as the current one.
                if (DeviceManager.getInstance().getCurrentActivity().equals(this))
                    DeviceManager.getNotifier().showNotification(getString(R.string.fiio_q5_disconnect));
                break;
            }
            case 144178:
            case 144194:
            case 262144: {
                // msg.obj must be a String holding the raw frame; null or empty text is ignored.
                String value = (String) msg.obj;
                if (value == null || value.isEmpty()) return;
                DeviceController<?> controller = viewModel.deviceController;
                try {
                    FrameParser parser = controller.frameParser;
                    ProtocolConfig config = controller.protocolConfig;
                    // Without a protocol config the parser is given version 0.
                    int version = config != null ? config.version : 0;
                    ((Integer) controller.modelInfo.modelId).intValue();
                    ParsedFrame parsedFrame = parser.parse(version, value);
                    if (parsedFrame != null && parsedFrame.command != null && parsedFrame.payload != null) {
                        Objects.toString(parsedFrame);
                        // The command is hexadecimal text, e.g. "1A" parses to 26.
                        int command = Integer.valueOf(parsedFrame.command, 16);
                        String payload = parsedFrame.payload;
                        // The controller handles the payload first, then the answer LiveData for
                        // that command gets it via postValue, then FrameResultTask runs on the
                        // main thread with the handled flag.
                        boolean handled = controller.handleResponse(command, payload);
                        viewModel.answer(command).postValue(payload);
                        new Handler(Looper.getMainLooper()).post(new FrameResultTask(controller, handled, command));
                        // Synchronized on the queue itself; if this command was pending, its first
                        // match is removed and then the whole queue is cleared.
                        synchronized (controller.pendingCommands) {
                            if (controller.pendingCommands.removeFirstOccurrence(command)) {
                                controller.clearCommands();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a command that is not valid hex, is printed and the
                    // frame dropped.
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel is used right after super.onCreate, so it must exist by then.
        viewModel.deviceController.initialize(getDeviceType());
        viewModel.attach(this);
        // The binding is created before bindListeners and observeData, which read its views.
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        binding.btnBack.setOnClickListener(tabClickListener);
        binding.connectSwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.btnReset.setOnClickListener(tabClickListener);
        bindListeners();
        observeData();

        Integer connectionStatus = DeviceHelper.currentLink;
        // A missing link is treated as 1.
        if (connectionStatus == null) {
            connectionStatus = 1;
        }
        // Link 0 marks the controller busy and refreshes the tab; links 1 and 2 reset the
        // controller; other values do nothing. initData runs last in every case.
        switch (connectionStatus) {
            case 0:
                viewModel.deviceController.busy = true;
                refreshCurrentFragment();
                break;
            case 1:
            case 2: {
                viewModel.deviceController.reset();
                break;
            }
            default:
                break;
        }
        initData();
    }

    public abstract void initData();

    public final void refreshCurrentFragment() {
        if (currentIndex != -1) {
            // The fragment at currentIndex must implement TabProvider, or the cast throws.
            TabProvider fragment = (TabProvider) fragments.get(currentIndex);
            fragment.refreshTab();
        }
    }

    /**
     * Holding the method as one Runnable lets it be posted and later removed by the same
     * reference.
     */
    public final Runnable refreshRunnable = this::refreshCurrentFragment;
    /** Sends the commands the controller queued (a delayed status query). */
    public final Runnable delayedRunnable = () -> viewModel.deviceController.sendPending();

    @Override
    public final void onBackPressed() {
        // On a tab fragment, back closes the activity instead of popping the stack.
        if (fragments.contains(currentFragment)) {
            finish();
        } else {
            // After the pop, currentFragment is removed and the first visible fragment found
            // becomes current, then the tab icons and texts are updated.
            super.onBackPressed();
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(currentFragment).commit();
            List<Fragment> list = getSupportFragmentManager().getFragments();
            // the first visible fragment becomes the current one
            for (Fragment fragment : list) {
                if (fragment != null && fragment.isVisible()) {
                    currentFragment = fragment;
                    break;
                }
            }
            updateTabState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed and dropped only if it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
            notificationDialog = null;
        }
        if (refreshRunnable != null) {
            mainHandler.removeCallbacks(refreshRunnable);
        }
    }

    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The four tab ids map to fragments 0 to 3; the other ids open the control dialog, go
            // back, or send a model-specific reset.
            int id = v.getId();
            if (id == R.id.ll_state) {
                switchFragment(fragments.get(0));
            } else if (id == R.id.ll_eq) {
                switchFragment(fragments.get(1));
            } else if (id == R.id.ll_audio) {
                switchFragment(fragments.get(2));
            } else if (id == R.id.ll_explain) {
                switchFragment(fragments.get(3));
            } else if (id == R.id.ib_control) {
                showControlDialog();
            } else if (id == R.id.btn_back) {
                onBackPressed();
            } else if (id == R.id.btn_reset) {
                VM vm = viewModel;
                int command;
                // modelId is unboxed here, so a null modelId throws.
                switch ((Integer) vm.deviceController.modelInfo.modelId) {
                    // These models send the fixed command 4873 with the one-byte payload built
                    // below.
                    case 24:
                    case 28:
                    case 29:
                    case 30:
                        command = 4873;
                        break;
                    case 31:
                    case 32:
                    case 38:
                        // The command comes from the protocol map, group "01", key "0106"; a
                        // missing key returns null and unboxing it throws.
                        command = vm.deviceController.protocolConfig.commandMap.get("01").get("0106");
                        break;
                    case 34:
                    case 40:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    // These models send a nine-byte payload: the channel in bytes 0 and 1, then
                    // two bytes each of gain, frequency and quality, then 0. It is sent and
                    // flushed at once, skipping the shared tail.
                    case 48: {
                        byte[] gain = CommandFrames.toBytes(CommandFrames.scale(0.0F, 10));
                        byte[] frequency = CommandFrames.toBytes(CommandFrames.scale(20.0F, 1));
                        byte[] quality = CommandFrames.toBytes(CommandFrames.scale(0.71F, 100));
                        int peqCommand = vm.deviceController.protocolConfig.commandMap.get("01").get("0104");
                        // channel twice, followed by three two-byte values
                        byte[] data = new byte[9];
                        DeviceController<?> controller = vm.deviceController;
                        // The byte cast keeps the channel's low 8 bits.
                        data[1] = data[0] = (byte) controller.channel;
                        data[2] = gain[0];
                        data[3] = gain[1];
                        data[4] = frequency[0];
                        data[5] = frequency[1];
                        data[6] = quality[0];
                        data[7] = quality[1];
                        data[8] = 0;
                        controller.sendCommand(peqCommand, data);
                        controller.sendPending();
                        return;
                    }
                    // These models send the map's "0106" command with an empty payload, queue a
                    // status query with 2, and flush.
                    case 35:
                    case 39:
                    case 46: {
                        int resetCommand = vm.deviceController.protocolConfig.commandMap.get("01").get("0106");
                        vm.deviceController.sendCommand(resetCommand, new byte[0]);
                        vm.deviceController.queryStatus(2);
                        vm.deviceController.sendPending();
                        return;
                    }
                    default:
                        // Any other model falls through to the shared tail with command 0.
                        command = 0;
                        break;
                }
                // Shared tail for models 24, 28 to 32, 38 and any other id: a one-byte payload,
                // then a status query with 2, then a flush; e.g. variantIndex 2 sends the byte 3.
                DeviceController<?> controller = vm.deviceController;
                // Addition binds before the mask, so the payload is (DeviceHelper.variantIndex(...) + 1) & 0xff, and a
                // result of 255 wraps to 0.
                controller.sendCommand(command, new byte[]{(byte) (DeviceHelper.variantIndex(
                        (Integer) controller.modelInfo.variant, (Integer) vm.deviceController.modelInfo.modelId) + 1 & 0xff)});
                vm.deviceController.queryStatus(2);
                vm.deviceController.sendPending();
            }
        }
    };

    /**
     * One shared listener for connectSwitch.
     */
    public final CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);
    public View.OnClickListener notificationClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            int id = v.getId();
            // Only the confirm button closes the notification dialog.
            if (id == R.id.btn_notification_confirm) {
                notificationDialog.cancel();
            }
        }
    };


    public abstract void showControlDialog();

    public abstract void updateTabState();

    public final void switchFragment(final Fragment targetFragment) {
        // A null target is ignored.
        if (targetFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The first fragment is added. A tab fragment being left is hidden so it keeps its
            // state, and any other is removed; the target is shown if already added, else added.
            if (currentFragment == null) {
                ft.add(R.id.frame_fragment, targetFragment);
            } else if (currentFragment != targetFragment) {
                if (fragments.contains(currentFragment)) {
                    ft.hide(currentFragment);
                } else {
                    ft.remove(currentFragment);
                }
                // When the target is already current, no operation is added, but an empty
                // transaction is still committed to the back stack.
                if (targetFragment.isAdded()) {
                    ft.show(targetFragment);
                } else {
                    ft.add(R.id.frame_fragment, targetFragment);
                }
            }
            // mark the transaction for the back stack
            ft.addToBackStack(null);
            ft.commit();
            // currentFragment changes at once, although commit runs asynchronously, so
            // updateTabState sees the new fragment.
            currentFragment = targetFragment;
            updateTabState();
        }
    }

    public final void showNotificationDialog(String message) {
        // Built once with the confirm listener; later calls only replace the text and show it
        // again.
        if (notificationDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_notification_dialog);
            builder.cancelable = true;
            builder.setClickListener(R.id.btn_notification_confirm, notificationClickListener);
            builder.setGravity(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        TextView textView = (TextView) notificationDialog.getView(R.id.tv_notification);
        textView.setText(message);
        notificationDialog.show();
    }

}
