package upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The firmware files (*.bin) in the download folder. Picking one ends the upgrade screen with
 * result 1 and the file (as data, and its path as "file"), which the device screen uploads.
 */
public class LocalUpgradeFragment extends Fragment {
    public final List<File> files = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Activity activity = requireActivity();
            activity.setResult(1, new Intent().setData(Uri.fromFile(files.get(position))).putExtra("file", files.get(position).getPath()));
            activity.finish();
        });
        search();
        return list;
    }

    /** Looks for the firmware files again (the screen's search button). */
    public void search() {
        files.clear();
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (found != null) {
            for (File file : found) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".bin")) {
                    files.add(file);
                }
            }
        }
        if (adapter != null) {
            adapter.clear();
            for (File file : files) {
                adapter.add(file.getName());
            }
        }
    }
}
