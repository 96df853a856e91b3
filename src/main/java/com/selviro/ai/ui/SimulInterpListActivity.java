/*
 * Lists stored interpretation records and opens one on request. The list is queried again on
 * FeatureRepository.executor each time the activity resumes. Results reach the adapter through the
 * observer on the view model's recordsLiveData. openShowPage passes a record's id under the "id"
 * key, which SimulInterpShowActivity reads.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.bridge3.ActionDispatcher;
import app.list.adapter.ItemDiffCallback;
import app.list.adapter.SimulInterpInfoAdapter;
import binding.SimulInterpListBinding;
import app.dispatch.DispatchTask;
import androidx.lifecycle.ViewModelProvider;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.viewmodel.ResultCallback3;
import app.viewmodel.ResultViewModel;
import viewutil.ViewFinder;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class SimulInterpListActivity extends BaseActivity<SimulInterpListBinding> {
    public ResultViewModel viewModel;
    public SimulInterpInfoAdapter adapter;

    @Override
    public final SimulInterpListBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_simul_interp_list, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int id = R.id.cl_title_bar;
        // id tracks the view being looked up, so a break reports the first one that is absent; the
        // title bar and tv_title are checked but not kept.
        missingId:
        {
            if ((ConstraintLayout) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildView(view, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.rv_content;
            RecyclerView rvContent = (RecyclerView) ViewFinder.findChildView(view, id);
            if (rvContent == null) {
                break missingId;
            }
            id = R.id.tv_title;
            if ((TextView) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            return new SimulInterpListBinding((ConstraintLayout) view, ivBack, rvContent);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // AsyncDifferConfig makes the adapter compute list differences on a background thread,
        // using ItemDiffCallback with selector 6.
        adapter = new SimulInterpInfoAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder(new ItemDiffCallback(6)).build());
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
        //固定 列表大小 提高性能
        binding.rvContent.setHasFixedSize(true);
    }

    @Override
    public final void initListener() {
        viewModel = new ViewModelProvider(this).get(ResultViewModel.class);
        // Created lazily because the view model can outlive a recreated activity with its LiveData
        // already in place; the observer is still added for each new activity.
        if (viewModel.recordsLiveData == null) {
            viewModel.recordsLiveData = new androidx.lifecycle.MutableLiveData<>();
        }
        // The LiveData is raw, so each value is cast on the assumption that it is a list of
        // SimulInterpInfoListItem.
        viewModel.recordsLiveData.observe(this, value -> submitList((List<SimulInterpInfoListItem>) value));

    }


    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener((v) -> finish());

        adapter.listener = new ActionDispatcher(20, this);
    }

    @Override
    public final void onResume() {
        // Querying on every resume, not once at setup, refreshes the list with changes made while
        // another screen was on top.
        super.onResume();
        ResultViewModel viewModel = this.viewModel;
        ExecutorService executor = FeatureRepository.executor;
        FeatureRepository repository = DatabaseHolder.repository;
        ResultCallback3 callback = new ResultCallback3(4, viewModel);
        // The task runs off the main thread on the shared executor, and the view model is handed
        // to its callback.
        FeatureRepository.executor.execute(new DispatchTask(repository, 8, callback));
    }

    public final void openShowPage(SimulInterpInfoListItem item) {
        Intent intent = new Intent(this, SimulInterpShowActivity.class);
        // The key "id" must match what SimulInterpShowActivity reads with getLongExtra.
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    /**
     * This is also the target of the LiveData observer set up in initListener.
     */
    public final void submitList(List<SimulInterpInfoListItem> list) {
        adapter.submitList(list);
    }
}
