/*
 * Adds a click handler to the base fragment's file list: it turns the chosen file into a file Uri
 * and passes it to LinkedUpgradeActivity.startLocalUpgrade.
 */
package wc;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

/** The firmware files of the download folder; picking one starts LinkedUpgradeActivity's upgrade with it. */
public class LocalUpgradeFragment extends upgrade.LocalUpgradeFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must be a ListView, and the hosting activity must be
        // LinkedUpgradeActivity. The position indexes the base class's files list, so the rows
        // must follow its order.
        ListView list = (ListView) super.onCreateView(inflater, container, savedInstanceState);
        list.setOnItemClickListener((parent, view, position, id) ->
                ((LinkedUpgradeActivity) requireActivity()).startLocalUpgrade(Uri.fromFile(files.get(position))));
        return list;
    }
}
