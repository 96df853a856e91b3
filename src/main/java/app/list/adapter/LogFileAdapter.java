/*
 * Lists log files, showing each file's name and last-modified time and marking the first two rows
 * with a NEW badge. onCreateViewHolder checks the row's three text views before building the
 * binding and throws an exception naming the first missing one. onBindViewHolder reads its values
 * straight from each File. Row clicks go to ActionClickListener with this adapter, a fixed action
 * code and the clicked file.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListAdapter;

import com.selviro.ai.R;
import com.selviro.ai.ui.LogFileHolder;

import viewutil.ViewFinder;
import app.ui.binding.LogFileItemBinding;
import app.util.DateFormatUtil;
import ui.listener.ActionClickListener;

import java.io.File;

/**
 * 日志文件列表 - 适配器
 * Log File List - Adapter
 */
public final class LogFileAdapter extends ListAdapter<File, LogFileViewHolder> {
    public LogFileHolder listener;

    public LogFileAdapter(AsyncDifferConfig<File> config) {
        super(config);
    }

    @NonNull
    @Override
    public LogFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_log_file, parent, false);
        // id always names the lookup in progress so the exception reports the missing view; the
        // root must be a LinearLayout for the cast in the binding.
        int id = R.id.tv_file;
        TextView fileNameText = (TextView) ViewFinder.findChildViewById(itemView, id);
        if (fileNameText != null) {
            id = R.id.tv_new;
            TextView newBadgeText = (TextView) ViewFinder.findChildViewById(itemView, id);
            if (newBadgeText != null) {
                id = R.id.tv_time;
                TextView timeText = (TextView) ViewFinder.findChildViewById(itemView, id);
                if (timeText != null) {
                    LogFileItemBinding binding = new LogFileItemBinding((LinearLayout) itemView, fileNameText, newBadgeText, timeText);
                    return new LogFileViewHolder(binding);
                }
            }
        }
        // 找不到必需的子视图
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(LogFileViewHolder holder, int position) {
        // position also decides the NEW badge below: positions 0 and 1 show it and position 2
        // onward hide it, so the badge follows the order of the submitted list, not anything in
        // the file.
        File file = getItem(position);
        LogFileItemBinding binding = holder.binding;
        binding.fileNameText.setText(file.getName());
        // lastModified is read from the file system at bind time, so the time shown is the one the
        // file had when the row was bound.
        binding.timeText.setText(DateFormatUtil.format(file.lastModified(), "yyyy-MM-dd HH:mm:ss.sss"));
        // 前两条显示 NEW 标签
        binding.newBadgeText.setVisibility(position < 2 ? View.VISIBLE : View.GONE);
        // A fresh listener on each bind captures this row's File; the value 15 is passed unchanged
        // as the action code.
        ActionClickListener listener = new ActionClickListener(this, 15, file);
        binding.root.setOnClickListener(listener);
    }
}
