/*
 * Builds, in code, a vertical column of four buttons: online upgrade, local upgrade, upgrade guide
 * and log. Each button hands its click to one method of the listener field. The host must set
 * listener before any click, because the lambdas read the field at click time.
 */
package upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import listener.UpgradeGuideListener;

/** The first page of the firmware upgrade: online upgrade, local file, guide and log. */
public class ChooseFragment extends Fragment {
    public int deviceType;
    public UpgradeGuideListener listener;

    /**
     * Creates a button with a string-resource label, wires its click and appends it to the parent,
     * so the buttons appear in call order.
     */
    private Button button(LinearLayout parent, int text, View.OnClickListener click) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(click);
        parent.addView(button);
        return button;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        button(root, R.string.ota_online_upgrade, v -> listener.checkPermissionAndDownload());
        // Local upgrade calls the listener's storage-permission-checked path directly, while
        // online upgrade calls the method that checks permission first.
        button(root, R.string.ota_local_upgrade, v -> listener.onStoragePermissionChecked());
        button(root, R.string.ota_upgrade_guild, v -> listener.showUpgradeGuide());
        button(root, R.string.ota_log_title, v -> listener.showLogFragment());
        return root;
    }
}
