/*
 * Shows the messages of one stored record and offers to clear it. initListener reads the record id
 * from the launching intent. With no id (the -1 default), it returns before creating the view
 * model, so nothing loads and the list stays empty. Otherwise it observes messagesLiveData and
 * queues a TaskRunnable on FeatureRepository.executor with the id and a callback holding the view
 * model.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import app.list.adapter.SimulInterpAdapter;
import binding.SimulInterpShowBinding;
import app.voice.dialog.CommonDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.ui.listener.SimulInterpShowClickListener;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.TaskRunnable;
import app.viewmodel.CardRecordViewModel;
import app.viewmodel.ResultCallback3;
import viewutil.ViewFinder;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class SimulInterpShowActivity extends BaseActivity<SimulInterpShowBinding> {
    public SimulInterpAdapter adapter;
    public CardRecordViewModel viewModel;

    /**
     * The id of the displayed record, set from the intent extra only when one was supplied.
     */
    public long recordId;
    /**
     * A reused confirmation dialog; onClearClick guards against showing it twice.
     */
    public final CommonDialogFragment dialog = new CommonDialogFragment();


    @Override
    public final SimulInterpShowBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_simul_interp_show, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int id = R.id.cl_title_bar;
        // As in the other screens, id tracks the current lookup so the exception names the absent
        // view; the title bar and tv_title are verified but not kept.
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
            id = R.id.iv_clear;
            ImageView ivClear = (ImageView) ViewFinder.findChildView(view, id);
            if (ivClear == null) {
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
            return new SimulInterpShowBinding((ConstraintLayout) view, ivBack, ivClear, rvContent);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Uses the same adapter class as the live interpretation screen, so stored messages are
        // bound the same way.
        adapter = new SimulInterpAdapter();
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
    }

    @Override
    public final void initListener() {
        // -1 is the sentinel for a missing extra.
        long id = getIntent().getLongExtra("id", -1L);

        // Returning here leaves viewModel null, and no load is queued.
        if (id == -1L) {
            return;
        }
        recordId = id;

        viewModel = new ViewModelProvider(this).get(CardRecordViewModel.class);
        // Created lazily once per view model instance, which ViewModelProvider keeps across
        // configuration changes.
        if (viewModel.messagesLiveData == null) {
            viewModel.messagesLiveData = new androidx.lifecycle.MutableLiveData<>();
        }
        // A raw cast: the adapter receives whatever list the LiveData carries.
        viewModel.messagesLiveData.observe(this, value -> submitList((List) value));
        CardRecordViewModel viewModel = this.viewModel;
        long recordId = this.recordId;
        ExecutorService executor = FeatureRepository.executor;
        FeatureRepository repository = DatabaseHolder.repository;
        ResultCallback3 callback = new ResultCallback3(0, viewModel);
        // The load is queued after the observer is attached, and it runs off the main thread with
        // the record id and the callback built above.
        FeatureRepository.executor.execute(new TaskRunnable(repository, callback, recordId, 0));

    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(new SimulInterpShowClickListener(this, 0));
        binding.ivClear.setOnClickListener(new SimulInterpShowClickListener(this, 1));
    }

    /**
     * isAdded blocks a second show while the dialog is already up; title, message and listener are
     * set before each show.
     */
    public final void onClearClick(View view) {
        if (dialog.isAdded()) return;
        dialog.title = getString(R.string.ysai_tip);
        dialog.message = getString(R.string.ysai_delete_confirm_tip);
        dialog.listener = new SimulInterpShowConfirmListener(this);
        dialog.show(getSupportFragmentManager(), tag);
    }

    public final void submitList(List list) {
        adapter.submitList(list);
    }
}
