/*
 * Hosts an OTA firmware update screen for a Bluetooth device that arrives in the launching intent
 * under the key "device". onCreate binds the layout's views by hand, wires the click listeners and
 * builds an OkHttp client and a BesServiceConfig. It then copies that config into a second one
 * carrying an HmDevice made from the Bluetooth device, and hands it with sdkCallback to a new
 * OtaTask on the OtaManager. Update checks report through updateListener, which shows the loading
 * dialog, writes status text and swaps in the file list shown by BinAdapter. startUpload shows the
 * bottom OTA dialog and starts OtaManager with either a content Uri or a file path, and SDK
 * progress comes back through sdkCallback into that dialog on the UI thread.
 */
package com.telrizo.controlmoduel.model.btr11.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;
import com.telrizo.controlmoduel.model.btr11.ota.bes.bessdk.BesSdkConstants;
import com.telrizo.controlmoduel.model.btr11.ota.bes.bessdk.service.base.BesServiceConfig;
import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.device.HmDevice;
import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import databinding.ActivityBtr11Binding;
import com.telrizo.controlmoduel.views.CommonDialog;
import files.BinFile;
import handlers.ActivityResultHandler;
import otacontrol.DialogClickListener;
import otacontrol.DialogDismissListener;
import otacontrol.MainClickListener;
import otacontrol.OtaManager;
import otalistener.OtaCallback;
import otatask.OtaTask;
import prefs.SpUtils;
import updatecheck.UpdateChecker;
import updatelistener.UpdateCheckListener;

import okhttp3.OkHttpClient;

public class Btr11Activity extends BaseAppCompatActivity
{
    /**
     * Set at the end of onCreate's setup and cleared in onDestroy, so it is null whenever no
     * activity of this type is live.
     */
    public static Btr11Activity instance;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. GetContent opens a content picker for a MIME type string, and its
     * result goes to an ActivityResultHandler created with selector 11 and this activity.
     */
    public final ActivityResultLauncher<String> filePickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.GetContent(), new ActivityResultHandler(11, this));
    public ActivityBtr11Binding binding;
    public OkHttpClient httpClient;
    public UpdateChecker updateChecker;
    public CommonDialog loadingDialog;
    public CommonDialog otaDialog;
    public CommonDialog checkDialog;
    /**
     * Replaced as a whole by updateListener.onFilesLoaded on the UI thread; BinAdapter reads it
     * directly and treats null as an empty list.
     */
    public List<BinFile> binFiles;
    /**
     * Only notified after binFiles changes when it is non-null.
     */
    public BinAdapter binAdapter;
    public androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * These views live inside the OTA dialog and are set only when showOtaDialog first builds it;
     * until then they are null, which updateProgress and startUpload check for.
     */
    public TextView progressText, cancelText;
    public SeekBar progressBar;
    /**
     * Decides both what back navigation does in backToUpdateList and whether onResume reruns the
     * update check.
     */
    public boolean showingUpdateInfo = false;
    public boolean uploading = false;
    /**
     * On API 30 or later with useLocalUri false, startUpload passes localFileUri; otherwise it
     * passes localFilePath, which onCreate sets to an empty string.
     */
    public Uri localFileUri;
    public boolean useLocalUri = false;
    public String localFilePath;
    /**
     * Raw lists that initLists refills with ten entries each.
     */
    public ArrayList markList, markStates;
    public String deviceIp = "0.0.0.0";
    public String upgradeVersion;
    public boolean otaStarted = false;
    public String latestVersion;
    public OtaManager otaManager;
    public DeviceProtocol protocol;
    /**
     * Fixed at 1 in onCreate; with that value the ack branch there turns on write-without-response
     * rather than clearing the ack type.
     */
    public int userFlag;
    /**
     * Template settings; onCreate copies their fields into a separate config, and only that copy
     * is given to OtaTask.
     */
    public BesServiceConfig serviceConfig;

    /**
     * Callbacks from UpdateChecker. onStart reuses the same loading dialog that onCreate shows,
     * and onDismiss cancels and drops it so the next showLoadingDialog builds a fresh one.
     */
    public final UpdateCheckListener updateListener = new UpdateCheckListener()
    {
        @Override
        public final void onDismiss()
        {
            // Read into a local so the null check and the cancel act on the same dialog reference.
            Dialog dialog = loadingDialog;
            if (dialog != null)
            {
                dialog.cancel();
                loadingDialog = null;
            }
        }

        @Override
        public final void onStart()
        {
            showLoadingDialog();
        }

        @Override
        public final void onStatus(String status)
        {
            // Writes to a view directly, so this callback has to arrive on the UI thread, unlike
            // onFilesLoaded, which posts its own work.
            binding.tvCheckingUpdate.setText(status);
        }

        @Override
        public final void onFilesLoaded(List<BinFile> files)
        {
            // Loaded files are handed to the UI thread through the enclosing activity.
            Btr11Activity.this.runOnUiThread(() -> {
                // The whole list is replaced and a full refresh is issued, since no per-item
                // change is known.
                Btr11Activity.this.binFiles = files;
                if (Btr11Activity.this.binAdapter != null) Btr11Activity.this.binAdapter.notifyDataSetChanged();
            });
        }
    };

    /**
     * Passed to OtaTask in onCreate. Both methods post their work with runOnUiThread because
     * Android views may only be changed from the UI thread.
     */
    public final OtaCallback sdkCallback = new OtaCallback()
    {
        @Override
        public void onProgress(float progress)
        {
            // progress is treated as a 0 to 1 fraction: updateProgress scales it by 100, so 0.5
            // shows as 50.0 %.
            runOnUiThread(() -> updateProgress(Btr11Activity.this, progress));
        }

        @Override
        public void onResult(boolean success, String message)
        {
            // Replaces the percentage text with a fixed success or failure string; message is not
            // shown.
            runOnUiThread(() -> progressText.setText(success ? R.string.ota_upgrade_success : R.string.ota_upgrade_fail));
        }
    };

    /**
     * Passed to OtaManager.start by startUpload.
     */
    public final OtaUploadCallback uploadCallback = new OtaUploadCallback();

    @Override
    public final int getLayoutId()
    {
        // The same layout that onCreate inflates itself.
        return R.layout.activity_btr11;
    }

    public final void backToUpdateList()
    {
        // From the list state this closes the activity; from the update-info state it clears the
        // flag, hides the local file chooser, shows the upgrade panel again and resets the toolbar
        // title.
        if (!showingUpdateInfo)
        {
            finish();
        } else
        {
            showingUpdateInfo = false;
            binding.llLocalChoose.setVisibility(View.GONE);
            binding.llUpgrade.setVisibility(View.VISIBLE);
            binding.tvToolbar.setText("Sample Device");
        }
    }

    @SuppressLint("MissingPermission")
    public final void showOtaDialog(int type)
    {
        // The dialog and its progress views are built once and cached; later calls reuse that one
        // dialog and only reset its state below.
        if (otaDialog == null)
        {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota);
            // Tapping outside does not close the dialog.
            builder.cancelableOutside = false;
            builder.setGravity(Gravity.BOTTOM);
            builder.fullWidth = true;
            int cancelId = R.id.tv_cancel;
            builder.addClickListener(cancelId, new DialogClickListener(this, 3));
            builder.dismissListener = new DialogDismissListener(0, this);
            // The content view is read before build so the progress and cancel views can be looked
            // up and kept in fields.
            View v = builder.contentView;
            builder.setText(R.id.tv_device_name, "Sample Device");

            cancelText = v.findViewById(cancelId);
            progressBar = v.findViewById(R.id.sb_progress);
            // With the thumb removed and click and drag disabled, the seek bar acts as a read-only
            // bar whose range of 0 to 100 matches the percent that updateProgress writes.
            progressBar.setThumb(null);
            progressBar.setMax(100);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressText = v.findViewById(R.id.tv_progress);
            otaDialog = builder.build();
        }

        // Stored on every call, so a reused dialog always carries the latest type; the cancel
        // label and progress are reset to their starting values each time too.
        otaDialog.otaType = type;
        cancelText.setText(getString(R.string.cancel));
        progressBar.setProgress(0);
        if (!otaDialog.isShowing())
        {
            otaDialog.show();
        }
    }

    public static void updateProgress(Btr11Activity activity, float progress)
    {
        // Static, so it takes the activity as an argument; it does nothing until the OTA dialog
        // exists.
        if (activity.otaDialog == null)
        {
            return;
        }

        StringBuilder progressBuilder = new StringBuilder();
        progressBuilder.setLength(0);
        // For progress 0.256 this gives the downloading label followed by "25.6 %". String.format
        // uses the default locale, so the decimal separator can be a comma.
        progressBuilder.append(
                activity.getString(R.string.ota_downloading)).append(String.format("%.1f %%", progress * 100));

        TextView progressText = activity.progressText;
        if (progressText != null)
        {
            progressText.setText(progressBuilder.toString());
        }

        // The progressBar field is a SeekBar, which is a ProgressBar, so it is read here through
        // the wider type.
        ProgressBar progressBar = activity.progressBar;
        if (progressBar != null)
        {
            // The cast truncates: 0.256 sets the bar to 25, not 26.
            progressBar.setProgress((int) (progress * 100));
        }
    }

    public final void initLists()
    {
        // Replaces both lists with new ones holding ten entries each, the marker string in
        // markList and 0 in markStates at indexes 0 to 9. It runs in onCreate and again on each
        // startUpload, so any earlier entries are dropped.
        markList = new ArrayList<>();
        markStates = new ArrayList<>();

        for (int i = 0; i < 10; i++)
        {
            markList.add("MARK_INIT");  // 预先添加足够的元素
            markStates.add(0);
        }
    }

    //--------------------------------------------生命周期------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The order matters: views are bound first, then listeners and the client, then instance,
        // and finally the configs and the OtaTask that depends on them.
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the required views are then looked up one by one in a fixed
        // order.
        View view = getLayoutInflater().inflate(R.layout.activity_btr11, null, false);

        // Bind the required views; the first missing one aborts with its resource name
        int id = R.id.btn_back;
        // id always holds the ID currently being checked, so after a failed lookup it still names
        // the missing view for the exception below.
        ImageButton btnBack = view.findViewById(id);
        if (btnBack != null)
        {
            id = R.id.btn_check_update;
            Button btnCheckUpdate = view.findViewById(id);
            if (btnCheckUpdate != null)
            {
                id = R.id.btn_local_update;
                Button btnLocalUpdate = view.findViewById(id);
                if (btnLocalUpdate != null)
                {
                    id = R.id.btn_update;
                    Button btnUpdate = view.findViewById(id);
                    if (btnUpdate != null)
                    {
                        id = R.id.cv_update_info;
                        CardView cvUpdateInfo = view.findViewById(id);
                        if (cvUpdateInfo != null)
                        {
                            id = R.id.ib_backward;
                            ImageButton ibBackward = view.findViewById(id);
                            if (ibBackward != null)
                            {
                                id = R.id.image_view;
                                // image_view, rl_backward and rl_toolbar are only checked for
                                // presence; the binding does not keep them.
                                if (view.findViewById(id) != null)
                                {
                                    id = R.id.ll_local_choose;
                                    LinearLayout llLocalChoose = view.findViewById(id);
                                    if (llLocalChoose != null)
                                    {
                                        id = R.id.ll_upgrade;
                                        LinearLayout llUpgrade = view.findViewById(id);
                                        if (llUpgrade != null)
                                        {
                                            id = R.id.rl_backward;
                                            if (view.findViewById(id) != null)
                                            {
                                                id = R.id.rl_toolbar;
                                                if (view.findViewById(id) != null)
                                                {
                                                    id = R.id.rv_choose_list;
                                                    RecyclerView rvChooseList = view.findViewById(id);
                                                    if (rvChooseList != null)
                                                    {
                                                        id = R.id.tv_backward;
                                                        TextView tvBackward = view.findViewById(id);
                                                        if (tvBackward != null)
                                                        {
                                                            id = R.id.tv_checking_update;
                                                            TextView tvCheckingUpdate = view.findViewById(id);
                                                            if (tvCheckingUpdate != null)
                                                            {
                                                                id = R.id.tv_new_version;
                                                                TextView tvNewVersion = view.findViewById(id);
                                                                if (tvNewVersion != null)
                                                                {
                                                                    id = R.id.tv_toolbar;
                                                                    TextView tvToolbar = view.findViewById(id);
                                                                    if (tvToolbar != null)
                                                                    {
                                                                        id = R.id.tv_upgrade_info;
                                                                        TextView tvUpgradeInfo = view.findViewById(id);
                                                                        if (tvUpgradeInfo != null)
                                                                        {
                                                                            id = R.id.tv_version;
                                                                            TextView tvVersion = view.findViewById(id);
                                                                            if (tvVersion != null)
                                                                            {
                                                                                id = R.id.v_0;
                                                                                View v0 = view.findViewById(id);
                                                                                if (v0 != null)
                                                                                {
                                                                                    // The root has to be a LinearLayout, or this cast
                                                                                    // throws ClassCastException.
                                                                                    LinearLayout rootLayout = (LinearLayout) view;
                                                                                    binding = new ActivityBtr11Binding(rootLayout,
                                                                                            btnBack,
                                                                                            btnCheckUpdate,
                                                                                            btnLocalUpdate,
                                                                                            btnUpdate,
                                                                                            cvUpdateInfo,
                                                                                            ibBackward,
                                                                                            llLocalChoose,
                                                                                            llUpgrade,
                                                                                            rvChooseList,
                                                                                            tvBackward,
                                                                                            tvCheckingUpdate,
                                                                                            tvNewVersion,
                                                                                            tvToolbar,
                                                                                            tvUpgradeInfo,
                                                                                            tvVersion,
                                                                                            v0);
                                                                                    // setContentView runs only when every lookup
                                                                                    // succeeded; otherwise binding stays null and the
                                                                                    // check below throws.
                                                                                    setContentView(rootLayout);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null)
        {
            // For example, if ll_upgrade is absent, id still equals R.id.ll_upgrade here and the
            // message ends with that view's full resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The loading dialog goes up before any check begins; within this class only
        // updateListener.onDismiss closes it.
        showLoadingDialog();

        // Each listener gets this activity plus an integer that selects its action, and each
        // button has its own selector.
        binding.btnBack.setOnClickListener(new MainClickListener(this, 0));

        binding.btnCheckUpdate.setOnClickListener(new DialogClickListener(this, 0));

        binding.btnLocalUpdate.setOnClickListener(new MainClickListener(this, 1));

        binding.btnUpdate.setOnClickListener(new DialogClickListener(this, 1));

        binding.ibBackward.setOnClickListener(new MainClickListener(this, 2));

        httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();


        // instance is published only after the views and listeners are set, and is used below as
        // the context for SpUtils and OtaTask.
        instance = this;

        otaManager = new OtaManager();

        userFlag = 1;
        // protocol is fixed to SPP, so protocolName below resolves to "SPP".
        protocol = DeviceProtocol.PROTOCOL_SPP;

        serviceConfig = new BesServiceConfig();
        serviceConfig.setDeviceProtocol(protocol);

        serviceConfig.setServiceUUID(BesSdkConstants.SERVICE_UUID);

        serviceConfig.setUSER_FLAG(userFlag);

        String protocolName =
                protocol == DeviceProtocol.PROTOCOL_BLE ? "BLE" : protocol == DeviceProtocol.PROTOCOL_SPP ? "SPP"
                        : protocol == DeviceProtocol.PROTOCOL_GATT_BR_EDR ? "GATT OVER BR/EDR"
                        : protocol == DeviceProtocol.PROTOCOL_USB ? "USB" : "";
        // With SPP and getTotaConnect() false the saved name is "SPP OTA 2.0"; with it true it is
        // "SPP TOTA OTA 2.0".
        String fullProtocolName = protocolName + (serviceConfig.getTotaConnect() ?
                " TOTA" :
                "") + " OTA 2.0";
        SpUtils.put(instance, "BES_SAVE_LOG_NAME", fullProtocolName);

        initLists();

        localFilePath = "";

        // getName and getAddress are called on this below without a null check, so the launching
        // intent has to supply the device. On Android 12 and later getName also needs the
        // Bluetooth connect permission.
        BluetoothDevice device = getIntent().getParcelableExtra("device");

        // 设置升级类型和用户类型
        serviceConfig.setCurUpgateType(1);
        serviceConfig.setCurUser(1);

        // Determine ACK type based on user flag
        if (userFlag < 1)
        {
            serviceConfig.setCurAckType(false);
        } else if (userFlag == 1)
        {
            // userFlag is 1, so this is the branch that runs: writes go without response and
            // setCurAckType is not called.
            serviceConfig.setIsWithoutResponse(true);
        }

        // Build HmDevice from the Bluetooth device
        HmDevice hmDevice = new HmDevice();
        hmDevice.setDeviceName(device.getName());
        hmDevice.setPreferredProtocol(protocol);
        hmDevice.setDeviceMAC(device.getAddress());

        // A second config is built instead of passing serviceConfig on, so only the fields copied
        // below reach OtaTask. The copy comes after every change above, so the upgrade type, user
        // and without-response settings are included; copying earlier would drop them.
        BesServiceConfig config = new BesServiceConfig();

        // Set device info
        config.setDevice(hmDevice);

        // Copy all configuration from original config
        config.setDeviceProtocol(this.serviceConfig.getDeviceProtocol());
        config.setServiceUUID(this.serviceConfig.getServiceUUID());
        config.setCharacteristicsUUID(this.serviceConfig.getCharacteristicsUUID());
        config.setDescriptorUUID(this.serviceConfig.getDescriptorUUID());

        // Connection settings
        config.setTotaConnect(this.serviceConfig.getTotaConnect());
        config.setUseTotaV2(this.serviceConfig.getUseTotaV2());

        // User settings
        config.setUSER_FLAG(this.serviceConfig.getUSER_FLAG());
        config.setCurUser(this.serviceConfig.getCurUser());
        config.setCurUpgateType(this.serviceConfig.getCurUpgateType());
        config.setCurAckType(this.serviceConfig.getCurAckType());
        config.setImageSideSelection(this.serviceConfig.getImageSideSelection());
        config.setIsWithoutResponse(this.serviceConfig.getIsWithoutResponse());

        // Initialize OTA manager
        otaManager.task = new OtaTask(config, sdkCallback, instance);
    }


    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Clears the static reference that onCreate set.
        instance = null;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The check reruns on resume only while update info is shown. It is posted to the list
        // view, so it runs later on the UI thread rather than inside onResume.
        if (showingUpdateInfo)
        {
            binding.rvChooseList.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    // Created on first use and reused on later resumes.
                    if (updateChecker == null)
                    {
                        updateChecker = new UpdateChecker(updateListener);
                    }
                    updateChecker.check(Btr11Activity.this, null, true);
                }
            });
        }
    }

    @Override
    public final void finish()
    {
        super.finish();
        // Replaces the default transition: 0 gives no enter animation, and the closing screen uses
        // push_right_out.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public final void onBackPressed()
    {
        // Back presses never reach the default handling; backToUpdateList chooses between leaving
        // the update-info state and finishing.
        backToUpdateList();
    }

    public final void showLoadingDialog()
    {
        // Built on first use, or again after onDismiss has cleared it; each call then shows it and
        // restarts the animation on its iv_loading view.
        if (loadingDialog == null)
        {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.cancelableOutside = false;
            builder.setLayout(R.layout.common_dialog_layout_1);
            builder.setAnimation(R.anim.load_animation);
            loadingDialog = builder.build();
        }
        loadingDialog.show();
        loadingDialog.startAnimation(R.id.iv_loading);
    }


    /**
     * As an inner class it reads binFiles from the activity on every call. A count of 0 when
     * binFiles is null means onBindViewHolder is never called for a missing list.
     */
    public final class BinAdapter extends RecyclerView.Adapter
    {

        @Override
        public final int getItemCount()
        {
            return binFiles != null ? binFiles.size() : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            BinViewHolder binHolder = (BinViewHolder) holder;
            // position stays within binFiles because getItemCount reports its size. A new list
            // only takes effect after notifyDataSetChanged, as onFilesLoaded does.
            BinFile bin = binFiles.get(position);
            binHolder.nameText.setText(bin.name);
            // Directories and files get different icons.
            binHolder.icon.setBackgroundResource(bin.isDirectory ? R.drawable.icon_files : R.drawable.icon_file);
            // A new listener holding this adapter and the item is set on every bind, so a recycled
            // row never keeps an older item's listener.
            binHolder.itemView.setOnClickListener(new BinFileClickListener(this, bin));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches rows itself.
            return new BinViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ota_bin, parent, false));
        }

        public final class BinViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView icon;
            public TextView nameText;

            public BinViewHolder(View itemView)
            {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_file_icon);
                nameText = itemView.findViewById(R.id.tv_file_name);
            }
        }
    }

    public final void startUpload()
    {
        // Shows the OTA dialog first so progressText exists, then sets the prepare text, marks the
        // upload as running and resets the mark lists before handing the file source to
        // OtaManager.
        showOtaDialog(1);

        String uploadText = getString(R.string.ota_upload_prepare);
        if (progressText != null)
        {
            progressText.setText(uploadText);
        }

        uploading = true;
        initLists();

        // On API 30 and later without useLocalUri the content Uri is passed; otherwise the path
        // is, so API 29 always uses localFilePath. Only one of fileUri and filePath is set here,
        // and the other keeps whatever value OtaManager already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !useLocalUri)
        {
            otaManager.fileUri = localFileUri;
        } else
        {
            otaManager.filePath = localFilePath;
        }

        otaManager.useLocalUri = useLocalUri;
        otaManager.start(uploadCallback);
    }

}
