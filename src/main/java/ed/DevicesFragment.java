package ed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;

import java.util.ArrayList;
import java.util.List;

import q2.FlutterRouter;
import q3.DeviceInfo;
import u3.DevicesView;
import viewmodel.DiscoveryViewModel;

/**
 * DiscoveryActivity's second tab: the network devices (type 5, added by QR code or the linker).
 * Tapping one opens its linker page. While shown it is the router's devices view, which the
 * linker's results reach (LinkerMessageHandler).
 */
public class DevicesFragment extends Fragment implements DevicesView {
    public final List<DeviceInfo> devices = new ArrayList<>();
    public RecyclerView listView;

    /** The hosting activity (the linker's handler runs its tasks on it). */
    public final androidx.fragment.app.FragmentActivity N() {
        return getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_model_list, container, false);
        listView = root.findViewById(R.id.rv_devices);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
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
                DeviceInfo info = devices.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_device_name)).setText(info.name);
                holder.itemView.setOnClickListener(v -> FlutterRouter.FlutterRouterHolder.instance.openDevice(info.address, info.name));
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
        DiscoveryViewModel viewModel = new ViewModelProvider(requireActivity()).get(DiscoveryViewModel.class);
        viewModel.dataEvent.observe(getViewLifecycleOwner(), data -> {
            if (data instanceof List) {
                devices.clear();
                devices.addAll((List<DeviceInfo>) data);
                listView.getAdapter().notifyDataSetChanged();
            }
        });
        viewModel.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        FlutterRouter.FlutterRouterHolder.instance.devicesView = this;
        // a device the linker added while its page was in front shows
        new ViewModelProvider(requireActivity()).get(DiscoveryViewModel.class).refresh();
    }

    /** Kept while the linker's page is in front of this tab: its results come while this tab is paused. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FlutterRouter.FlutterRouterHolder.instance.devicesView == this) {
            FlutterRouter.FlutterRouterHolder.instance.devicesView = null;
        }
    }
}
