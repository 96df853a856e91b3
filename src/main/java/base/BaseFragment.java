/*
 * Base for tabs that show device replies as text. onCreateView inflates the layout, finds the
 * reply TextView and makes the fragment its controller's listener, so onCommand can record each
 * reply and redraw. The TreeMap keeps only the latest payload per command, ordered by command
 * number; refresh empties it.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * A tab of the Bluetooth (SPP) screens (FW3, FW5). Its controller sends the tab's commands and
 * takes the device's replies, which the tab lists by command until it is refreshed.
 */
public abstract class BaseFragment extends Fragment implements DeviceController.Listener {
    public DeviceController controller = new DeviceController();
    public final Map<Integer, String> replies = new TreeMap<>();
    public TextView repliesView;

    public abstract int getTitleId();

    public abstract int getIconId(boolean grey);

    public int getLayoutRes() {
        return R.layout.fragment_spp_tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        repliesView = (TextView) view.findViewById(R.id.tv_replies);
        // Until this runs the listener is null, and the controller drops any replies.
        controller.listener = this;
        return view;
    }

    public void refresh() {
        replies.clear();
        show();
    }

    @Override
    public void onCommand(int command, String payload) {
        replies.put(command, payload);
        show();
    }

    public void show() {
        // Replies stored before the view exists appear on the next show after onCreateView.
        if (repliesView == null) return;
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, String> e : replies.entrySet()) {
            // The command prints as at least four uppercase hex digits; for example, 1033 becomes
            // 0409.
            text.append(String.format("%04X", e.getKey())).append(": ").append(e.getValue()).append('\n');
        }
        repliesView.setText(text);
    }
}
