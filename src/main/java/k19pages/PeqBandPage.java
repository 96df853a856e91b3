package k19pages;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity;
import com.telrizo.controlmoduel.model.k19.ui.view.K19SingleEqCurveChart;

import controller.DeviceController;
import curve.CurveChangeListener;
import k19eq.K19EqBand;
import util.CommandFrames;

/**
 * The PEQ band page of the new-style screens (K19, BTR15 N, BT11; layout fragment_peq_band): the band
 * the device answers to the PEQ command 0104 (band, band, gain x10, frequency, Q x100 as two bytes
 * each, filter type) on K19's chart and as text; a drag on the chart sends the band back on 0104, in
 * the form the screen's PEQ reset sends.
 */
public final class PeqBandPage implements CurveChangeListener {
    public static final int COMMAND = 0x0104;
    private final DeviceController<?> controller;
    private final TextView text;
    private final K19EqBand band = new K19EqBand(20, 0, 0.71F, 0);

    /** Called from the page's onViewCreated: asks the device for its band and shows each answer. */
    public static void bind(Fragment page, View view) {
        new PeqBandPage(page, view);
    }

    private PeqBandPage(Fragment page, View view) {
        NewBaseDeviceActivity<?, ?> host = (NewBaseDeviceActivity<?, ?>) page.requireActivity();
        controller = host.viewModel.deviceController;
        K19SingleEqCurveChart chart = view.findViewById(R.id.eq_chart);
        text = view.findViewById(R.id.tv_value);
        chart.setCurveChangeListener(this);
        chart.updateBand(band);
        host.viewModel.answer(COMMAND).observe(page.getViewLifecycleOwner(), p -> {
            if (p.length() < 18) return;
            band.gain = (short) Integer.parseInt(p.substring(4, 8), 16) / 10F;
            band.frequency = Integer.parseInt(p.substring(8, 12), 16);
            band.q = Integer.parseInt(p.substring(12, 16), 16) / 100F;
            band.filterType = Integer.parseInt(p.substring(16, 18), 16);
            chart.updateBand(band);
            show();
        });
        controller.sendCommand(COMMAND, new byte[0]);
        controller.sendPending();
    }

    private void show() {
        text.setText(text.getContext().getString(R.string.modelsB_peq_band, band.frequency, band.gain, band.q));
    }

    @Override
    public void onChangeFinished() {
        show();
        byte[] gain = CommandFrames.toBytes(CommandFrames.scale(band.gain, 10));
        byte[] frequency = CommandFrames.toBytes(band.frequency);
        byte[] quality = CommandFrames.toBytes(CommandFrames.scale(band.q, 100));
        byte channel = (byte) controller.channel;
        controller.sendCommand(COMMAND, new byte[]{channel, channel, gain[0], gain[1], frequency[0], frequency[1],
                quality[0], quality[1], (byte) band.filterType});
        controller.sendPending();
    }

    @Override
    public void onGainChanged(float changedGain, int progress) {
        show();
    }

    @Override
    public void onQChanged(float changedQ, int progress) {
        show();
    }
}
