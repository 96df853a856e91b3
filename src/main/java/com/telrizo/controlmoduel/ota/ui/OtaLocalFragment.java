/*
 * Lets the user browse folders for an upgrade file and return the chosen path to the hosting
 * activity. OtaLocalPresenter does the loading and calls back through OtaLoadListener. onLoadStart
 * shows the loading dialog, onLoadLoaded swaps the list on the UI thread, onLoadFinished closes
 * the dialog, and onTitleChanged updates the back row text. Tapping a folder loads it; tapping a
 * file stores its path and asks for confirmation. Confirming sets the activity result and
 * finishes. findLocalBinFile switches the list to a media store search until the back row is
 * tapped.
 */
package com.telrizo.controlmoduel.ota.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ota.bean.FileItem;
import com.telrizo.controlmoduel.ota.listener.OtaLoadListener;
import com.telrizo.controlmoduel.ota.presenter.OtaLocalPresenter;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.util.List;

public class OtaLocalFragment extends OtaBaseFragment<OtaLocalFragment.OtaLocalAdapter> implements OtaLoadListener, View.OnClickListener {

    private static final String TAG = OtaLocalFragment.class.getSimpleName();

    private OtaLocalPresenter mPresenter;
    private List<FileItem> mList;
    private boolean isShowingSearchResult = false;
    private CommonDialog mConfirmUpgradeDialog;
    private String mChosenFilePath;

    /**
     * Shared by the back icon and the whole back row. After a search, going back clears the search
     * flag and reloads the root listing. Otherwise the presenter steps up one folder.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowingSearchResult) {
                isShowingSearchResult = false;
                mPresenter.load(getContext(), true, null);
            } else {
                mPresenter.back();
            }
        }
    };

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        rl_backward.setVisibility(View.VISIBLE);
        ib_backward.setOnClickListener(mOnClickListener);
        rl_backward.setOnClickListener(mOnClickListener);
    }

    @Override
    public void initData() {
        // The presenter is created once and kept across resumes. The root listing is still
        // reloaded on every resume, because initData runs from onResume.
        if (mPresenter == null) {
            mPresenter = new OtaLocalPresenter(this);
        }
        mPresenter.load(getContext(), true, null);
    }

    @Override
    public OtaLocalAdapter getAdapter() {
        return new OtaLocalAdapter();
    }

    @Override
    public void onLoadStart() {
        showLoading();
    }

    @Override
    public void onLoadLoaded(final List<FileItem> fileItems) {
        if (getActivity() != null) {
            // mList is replaced and the adapter notified together on the UI thread, so the adapter
            // never reads a list that differs from the last notification. If the fragment is
            // detached, the result is dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mList = fileItems;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onLoadFinished() {
        closeLoading();
    }

    @Override
    public void onTitleChanged(String completeTitle) {
        Log.i(TAG, "onTitleChanged: " + completeTitle);
        if (tv_backward != null) {
            tv_backward.setText(completeTitle);
        }
    }

    public class OtaLocalAdapter extends RecyclerView.Adapter<OtaLocalAdapter.LocalViewHolder> {

        @NonNull
        @Override
        public LocalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LocalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ota_bin, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LocalViewHolder holder, int position) {
            // mList is non-null here, because getItemCount returns 0 until a list arrives.
            final FileItem fileItem = mList.get(position);
            holder.tv_file_name.setText(fileItem.getFileName());
            holder.iv_file_icon.setBackgroundResource(fileItem.isDir() ? R.drawable.icon_files : R.drawable.icon_file);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileItem.isDir()) {
                        // Passing false with a path loads that folder instead of the root.
                        mPresenter.load(getContext(), false, fileItem.getFilePath());
                    } else {
                        mChosenFilePath = fileItem.getFilePath();
                        showConfirmUpgradeDialog();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        class LocalViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_file_icon;
            TextView tv_file_name;

            LocalViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_file_icon = itemView.findViewById(R.id.iv_file_icon);
                tv_file_name = itemView.findViewById(R.id.tv_file_name);
            }
        }
    }

    private void showConfirmUpgradeDialog() {
        if (getContext() == null) return;
        // The dialog is built once and reused; its two buttons report to this fragment's onClick.
        if (mConfirmUpgradeDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(getContext());
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.common_default_layout);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_cancel, this);
            builder.addOnClickListener(R.id.btn_confirm, this);
            builder.location(Gravity.CENTER);
            mConfirmUpgradeDialog = builder.build();
            TextView tv_title = (TextView) mConfirmUpgradeDialog.getView(R.id.tv_title);
            tv_title.setText(getString(R.string.ota_upgrade_now));
        }
        mConfirmUpgradeDialog.show();
    }

    private void dismissConfirmUpgradeDialog() {
        if (mConfirmUpgradeDialog != null) {
            mConfirmUpgradeDialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // A confirm with no chosen file, or with no activity, does nothing and leaves the
            // dialog open.
            if (mChosenFilePath != null && getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("file", mChosenFilePath);
                // A local file answers 1 with the file as data (its path stays in "file").
                getActivity().setResult(1, intent.setData(android.net.Uri.fromFile(new java.io.File(mChosenFilePath))));
                getActivity().finish();
                dismissConfirmUpgradeDialog();
            }
        } else if (id == R.id.btn_cancel) {
            // Clearing the path keeps a later confirm from using a stale choice.
            mChosenFilePath = null;
            dismissConfirmUpgradeDialog();
        }
    }

    public void findLocalBinFile() {
        // Needs initData to have run first, since the presenter is made there; before that the
        // call is ignored.
        if (mPresenter != null) {
            isShowingSearchResult = true;
            mPresenter.findBinFileFromMediaStore(getContext());
        }
    }
}
