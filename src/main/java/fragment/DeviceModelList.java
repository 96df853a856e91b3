/*
 * Lists the Bluetooth devices that the activity-shared DiscoveryViewModel's scan reports, and a
 * tap asks that model to connect one. Each scanData update replaces the whole devices list and
 * redraws the adapter. stateData drives what follows a connection attempt: a connected device
 * opens its control screen through the host DeviceActivity, and a failure shows a toast. In both
 * cases the state is first set back to idle.
 */
package fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ui.DeviceActivity;

import java.util.ArrayList;
import java.util.List;

import viewmodel.DiscoveryViewModel;

/**
 * DiscoveryActivity's Bluetooth tab: the supported devices the scan found. Tapping one connects
 * it; once its link is up its control screen opens. The model name lists are the products the
 * app controls (also offered by the feedback form).
 */
@SuppressLint("MissingPermission")
public class DeviceModelList extends Fragment {
    public static final String[] MODEL_NAMES = {"BTR3", "BTR3K", "BTR5", "BTR7", "BTR11", "BTR15", "BTA30",
            "BTA30 Pro", "EH3 NC", "LC-BT2", "UTWS3", "UTWS5", "FW3", "FW5", "K7", "K9 Pro", "K19", "Q5s",
            "Q7", "Q15", "BR13", "SP3", "M17", "BT11"};
    public static final String[] MORE_MODEL_NAMES = {"KA1", "KA2", "KA3", "KA5", "KA11", "KA13", "KA15",
            "KA17", "KA19", "JA11", "Q11", "FP3", "BT11 Pro"};
    public static final String[] OTHER_MODEL_NAMES = {"Q5", "LC-BT1", "FW1", ""};

    /**
     * Backing list of the adapter. It is cleared and refilled in place, so the adapter keeps the
     * same reference.
     */
    public final List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Taken from ViewModelProvider(requireActivity()), so the host activity and its fragments
     * share one scan and connection state; it is assigned in onViewCreated.
     */
    public DiscoveryViewModel viewModel;
    public RecyclerView listView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_model_list, container, false);
        listView = root.findViewById(R.id.rv_devices);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows a device name, and a tap calls viewModel.connect for that device. The
        // outcome arrives later through stateData, not here.
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_scan_device, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // getName() can be null for a device with no known name; setText(null) then leaves
                // the row blank.
                BluetoothDevice device = devices.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_device_name)).setText(device.getName());
                holder.itemView.setOnClickListener(v -> viewModel.connect(device));
            }

            @Override
            public int getItemCount() {
                return devices.size();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(DiscoveryViewModel.class);
        // Each scan result replaces the displayed list entirely, and notifyDataSetChanged redraws
        // every row because no diff is computed.
        viewModel.scanData.observe(getViewLifecycleOwner(), list -> {
            devices.clear();
            devices.addAll(list);
            listView.getAdapter().notifyDataSetChanged();
        });
        // Owned by the fragment's view: removed when the view is destroyed.
        viewModel.stateData.observe(getViewLifecycleOwner(), state -> {
            // Both the connected state and a non-null connectedDevice are required; a connected
            // state without a device is left unchanged.
            if (state == DiscoveryViewModel.STATE_CONNECTED && viewModel.connectedDevice != null) {
                // Reset to idle before leaving, so that LiveData redelivering its last value to a
                // recreated view does not open the device screen a second time.
                viewModel.stateData.setValue(DiscoveryViewModel.STATE_IDLE);
                ((DeviceActivity<?>) requireActivity()).openDeviceActivity(viewModel.connectedDevice, viewModel.connectedType);
            } else if (state == DiscoveryViewModel.STATE_FAILED) {
                // Same reset for failure, so the toast shows once per failed attempt.
                viewModel.stateData.setValue(DiscoveryViewModel.STATE_IDLE);
                Toast.makeText(requireActivity(), R.string.bt_connect_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
