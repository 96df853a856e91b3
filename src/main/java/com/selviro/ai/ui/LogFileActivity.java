/*
 * Lists the log files from Logger2's log directory that pass LogFileFilter, drops any whose name
 * contains remote, orders the rest newest first and shows the directory path above the list.
 * initListener fills the adapter that initView creates and attaches, so initView must have run
 * first. initData wires the back button and the clear action.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.ItemDiffCallback;
import app.list.adapter.LogFileAdapter;
import androidx.viewbinding.ViewBinding;
import app.log.LogFileFilter;
import app.log.Logger2;
import databinding.ActivityLogFileBinding;
import app.util.TextUtils2;
import app.util.WindowUtils;
import viewutil.ViewFinder;

import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFileActivity extends BaseActivity<ActivityLogFileBinding> {

    public LogFileAdapter logFileAdapter;

    @Override
    public final void initListener() {
        // A blank directory name or a directory that does not exist leaves source empty, so the
        // screen shows an empty list.
        String dir = Logger2.getLogDirectory();
        List<File> source = new ArrayList<>();
        if (!TextUtils2.isBlank(dir)) {
            File logDir = new File(dir);
            if (logDir.exists()) {
                Collections.addAll(source, logDir.listFiles(new LogFileFilter()));
            }
        }
        // The path is fetched again from Logger2 for display, even when it was blank and no files
        // were read.
        binding.tvPath.setText("Dir：" + Logger2.getLogDirectory());
        List<File> files = new ArrayList<>();
        for (File f : source) {
            // For example, a file whose name contains remote anywhere is never listed.
            if (!f.getName().contains("remote")) {
                files.add(f);
            }
        }
        // Newest first.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // A new ArrayList is built on each call, so the adapter's differ compares it against the
        // previous submission rather than a mutated copy.
        logFileAdapter.submitList(files);
    }

    public static int compareByModified(File o1, File o2) {
        return Long.compare(o2.lastModified(), o1.lastModified());
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivClear.setOnClickListener(new ClearLogFilesTask(this));
    }

    @Override
    public final void initView() {
        WindowUtils.setTransparentStatus(getWindow());
        // Diffing runs through an AsyncDifferConfig built from ItemDiffCallback with argument 20.
        logFileAdapter = new LogFileAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder(new ItemDiffCallback(20)).build());
        // The item listener is set before the adapter is attached to the RecyclerView.
        logFileAdapter.listener = new LogFileHolder(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(logFileAdapter);
    }



    @Override
    public final ActivityLogFileBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_log_file, null, false);
        // id always holds the view being checked, so the exception below names the first one
        // missing. cl_title_bar and tv_title are only checked for presence.
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.iv_clear;
                ImageView ivClear = (ImageView) ViewFinder.findChildViewById(view, id);
                if (ivClear != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.tv_path;
                        TextView tvPath = (TextView) ViewFinder.findChildViewById(view, id);
                        if (tvPath != null) {
                            id = R.id.tv_title;
                            if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                                // The root is cast to LinearLayout, so the layout's root view must
                                // be that type or this cast throws.
                                return new ActivityLogFileBinding((LinearLayout) view, ivBack, ivClear, recyclerView, tvPath);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
