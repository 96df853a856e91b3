/*
 * Row holder that keeps the log file row binding and gives its root view to RecyclerView as the
 * item view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LogFileItemBinding;

/**
 * 日志文件信息
 * Log File Information
 */
public final class LogFileViewHolder extends RecyclerView.ViewHolder {
    public final LogFileItemBinding binding;

    public LogFileViewHolder(LogFileItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
