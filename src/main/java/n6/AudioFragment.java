package n6;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

import h3.ConnectionManager;
import p6.BtrCommandSender;
import p6.CommandChannel;
import s2.BleEventListener;

/** BTR7 audio tab: shows the last reply the device sent while the tab is visible. */
public class AudioFragment extends TabFragment implements BleEventListener {
    public BtrCommandSender commandHelper;
    public TextView valueView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        commandHelper = new CommandChannel(this, ConnectionManager.getInstance(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_btr7_audio, container, false);
        valueView = view.findViewById(R.id.tv_value);
        return view;
    }

    @Override
    public void onResponse(int command, String payload) {
        if (valueView != null) valueView.setText(Integer.toHexString(command) + ": " + payload);
    }

    @Override
    public int getTabIconResId(boolean normal) {
        return normal ? R.drawable.btn_tab_audio_n : R.drawable.btn_tab_audio_p;
    }

    @Override
    public int getTitleRes() {
        return R.string.audio;
    }
}
