package devicefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

import command.DeviceCommandSender;
import s2.BleEventListener;

/** BR13 audio tab: shows the replies the device sends while the tab is shown. */
public class AudioFragment extends BaseDeviceFragment implements BleEventListener {
    public TextView valueView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        commandSender = new DeviceCommandSender(this);
        View view = inflater.inflate(R.layout.fragment_btr7_audio, container, false);
        valueView = view.findViewById(R.id.tv_value);
        return view;
    }

    @Override
    public void onResponse(int command, String payload) {
        if (valueView != null) valueView.setText(Integer.toHexString(command) + ": " + payload);
    }

    @Override
    public int getTitleRes() {
        return R.string.audio;
    }

    @Override
    public int getIconRes(boolean unselected) {
        return unselected ? R.drawable.btn_tab_audio_n : R.drawable.btn_tab_audio_p;
    }
}
