package k19pages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity;
import com.telrizo.controlmoduel.utils.BTR3Utils;
import com.telrizo.controlmoduel.utils.Consts;

import java.nio.charset.StandardCharsets;

import controller.DeviceController;


/** K19 state page; its tab shows the Bluetooth switch, the page the device's Bluetooth name (042C, as the BTR15 answers it). */
public class K19StateFragment extends K19TabFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_bt11_general;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NewBaseDeviceActivity<?, ?> host = (NewBaseDeviceActivity<?, ?>) requireActivity();
        TextView name = view.findViewById(R.id.tv_name);
        host.viewModel.answer(Consts.COMMAND_GET_BTNAME).observe(getViewLifecycleOwner(),
                p -> name.setText(new String(BTR3Utils.HexStringToBinary(p), StandardCharsets.UTF_8)));
        DeviceController<?> controller = host.viewModel.deviceController;
        controller.sendCommand(Consts.COMMAND_GET_BTNAME, new byte[0]);
        controller.sendPending();
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
