package n6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr7control.ui.Btr7FilterActivity;

import h3.ConnectionManager;
import p6.BtrCommandSender;
import p6.CommandChannel;
import s2.BleEventListener;

/**
 * BTR7 audio tab: shows the DAC filter the device reports (1041, asked each time the tab shows)
 * and opens Btr7FilterActivity, which sets it (1025), with it.
 */
public class AudioFragment extends TabFragment implements BleEventListener {
    public static final int GET_FILTER = 1041;
    public static final int SET_FILTER = 1025;
    public static final int[] FILTER_NAMES = {R.string.btr5_filter_1, R.string.btr5_filter_2, R.string.btr5_filter_3,
            R.string.btr5_filter_4, R.string.btr5_filter_5, R.string.btr5_filter_6, R.string.btr5_filter_7, R.string.btr5_filter_8};
    public static final int[] FILTER_IMAGES = {R.drawable.img_btr5_filter_1, R.drawable.img_btr5_filter_2, R.drawable.img_btr5_filter_3,
            R.drawable.img_btr5_filter_4, R.drawable.img_btr5_filter_5, R.drawable.img_btr5_filter_6, R.drawable.img_btr5_filter_7,
            R.drawable.img_btr5_filter_8};
    public BtrCommandSender commandHelper;
    public TextView valueView;
    public int filter = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        commandHelper = new CommandChannel(this, ConnectionManager.getInstance(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_btr7_audio, container, false);
        valueView = view.findViewById(R.id.tv_filter_value);
        view.findViewById(R.id.rl_filter).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), Btr7FilterActivity.class).putExtra("value", filter)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CommandChannel) commandHelper).sendCommand(GET_FILTER, new byte[0]);
    }

    @Override
    public void onResponse(int command, String payload) {
        if (command != GET_FILTER || valueView == null) return;
        filter = Integer.parseInt(payload, 16);
        if (filter < FILTER_NAMES.length) valueView.setText(FILTER_NAMES[filter]);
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
