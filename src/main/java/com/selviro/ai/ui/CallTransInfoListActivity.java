/*
 * Lists the saved call-translation records. initListener observes the view model's listData, and
 * every value goes to updateList. updateList switches between the RecyclerView and the empty
 * placeholder and submits the rows to the adapter. Each onResume runs a load task on
 * FeatureRepository's executor with a CallTransInfoCallback bound to the same view model, so the
 * list is read again whenever the screen returns.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import app.list.adapter.CallTransRecordAdapter;
import app.list.adapter.ItemDiffCallback;
import app.ui.binding.CallTransInfoListBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.LanguageSelectDialog;
import app.voice.dialog.LoadingDialogFragment;
import viewutil.ViewFinder;
import app.dispatch.DispatchTask;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import androidx.viewbinding.ViewBinding;
import app.viewmodel.CallTransInfoListViewModel;
import app.viewmodel.CallTransInfoCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 通话翻译历史记录
 */
public class CallTransInfoListActivity extends BaseActivity<CallTransInfoListBinding> {

    public CallTransRecordAdapter adapter;
    public CallTransInfoListViewModel viewModel;
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();

    public CallTransInfoListActivity() {
        new LoadingDialogFragment();
        new CommonEditDialog();
        new LanguageSelectDialog();
    }

    @Override
    public final CallTransInfoListBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_call_trans_list, null, false);
        // id always names the view being checked, so the exception reports the first required view
        // the layout lacks. The title bar and title are checked but not kept.
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.ll_no_record;
                LinearLayout llNoRecord = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (llNoRecord != null) {
                    id = R.id.rv_content;
                    RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(view, id);
                    if (rvContent != null) {
                        id = R.id.tv_title;
                        if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                            // The layout root must be a ConstraintLayout for this cast to succeed.
                            return new CallTransInfoListBinding((ConstraintLayout) view, ivBack, llNoRecord, rvContent);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Unlike the device list, the adapter takes the diff callback directly rather than an
        // AsyncDifferConfig.
        adapter = new CallTransRecordAdapter(new ItemDiffCallback(13));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells RecyclerView that item changes do not resize the list itself, which
        // saves a full layout pass on updates.
        binding.rvContent.setHasFixedSize(true);
        binding.rvContent.setAdapter(adapter);
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(v -> finish());

        // The adapter reaches this activity through a CallTransInfoListHolder stored as its owner.
        adapter.owner = new CallTransInfoListHolder(this);
    }

    public final void updateList(List result) {
        // INVISIBLE rather than GONE keeps both views in the layout. An empty result hides the
        // list and shows the placeholder, and a null result would throw here.
        if (result.isEmpty()) {
            binding.rvContent.setVisibility(View.INVISIBLE);
            binding.llNoRecord.setVisibility(View.VISIBLE);
        } else {
            binding.rvContent.setVisibility(View.VISIBLE);
            binding.llNoRecord.setVisibility(View.INVISIBLE);
        }
        // Submitted after the visibility switch, so an empty list still clears any rows shown
        // before.
        adapter.submitList(result);
    }

    @Override
    public final void initListener() {
        // viewModel is assigned only here, and onResume passes it to the load callback, so the
        // callback would get null if onResume ran first.
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(CallTransInfoListViewModel.class);
        // The list data is created lazily before it is observed
        if (viewModel.listData == null) {
            viewModel.listData = new MutableLiveData();
        }
        viewModel.listData.observe(this, this::updateList);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both the repository and its executor are static, so every visit to this screen reuses
        // the same executor.
        FeatureRepository repository = DatabaseHolder.repository;
        // The callback is built around the view model whose listData this activity observes.
        CallTransInfoCallback task = new CallTransInfoCallback(viewModel, 0);
        // The load runs on the repository executor, which keeps it off the main thread.
        FeatureRepository.executor.execute(new DispatchTask(repository, 7, task));
    }
}
