/*
 * Shows the list of card records, or an empty-state panel when there are none. The flow runs in
 * this order: createBinding builds the views, initView creates the adapter, initListener gets the
 * view model and observes its list and loading LiveData, and initData wires the click handlers.
 * initData writes to adapter.host, so initView must already have run. Each onResume queues a
 * repository task on FeatureRepository's shared executor with a callback bound to the view model,
 * so the list is reloaded every time the screen comes back to the front.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import app.list.adapter.CardRecordAdapter;
import app.list.adapter.ItemDiffCallback;
import app.ui.binding.CardRecordListBinding;
import app.voice.dialog.CommonDialogFragment;
import app.dispatch.DispatchTask;
import app.ui.listener.RecordObserver;
import app.state.FeatureRepository;
import app.state.DatabaseHolder;
import app.viewmodel.CardRecordListCallback;
import app.viewmodel.CardRecordListViewModel;
import viewutil.ViewFinder;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class CardRecordListActivity extends BaseActivity<CardRecordListBinding> {

    public CardRecordListViewModel viewModel;
    public CardRecordAdapter adapter;

    public final CommonDialogFragment dialog = new CommonDialogFragment();

    // Binds the layout's views, failing on the first required view that is missing.
    @Override
    public final CardRecordListBinding createBinding() {
        // The view is inflated with no parent and is not attached; the root must be a
        // ConstraintLayout because of the cast when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.ai_activity_card_record_list, null, false);
        // id always holds the last ID looked up, so a failed lookup reports that exact view; for
        // example, if iv_back is missing the exception names R.id.iv_back.
        int id = R.id.cl_title_bar;
        // cl_title_bar, iv_search and tv_title must be present but are not kept in the binding.
        if (ViewFinder.find(view, id) != null) {
            id = R.id.fl_record;
            FrameLayout flRecord = (FrameLayout) ViewFinder.find(view, id);
            if (flRecord != null) {
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) ViewFinder.find(view, id);
                if (ivBack != null) {
                    id = R.id.iv_record_start;
                    ImageView ivRecordStart = (ImageView) ViewFinder.find(view, id);
                    if (ivRecordStart != null) {
                        id = R.id.iv_search;
                        if (ViewFinder.find(view, id) != null) {
                            id = R.id.lav_record_end;
                            LottieAnimationView lavRecordEnd = (LottieAnimationView) ViewFinder.find(view, id);
                            if (lavRecordEnd != null) {
                                id = R.id.ll_no_record;
                                LinearLayout llNoRecord = (LinearLayout) ViewFinder.find(view, id);
                                if (llNoRecord != null) {
                                    id = R.id.rv_content;
                                    RecyclerView rvContent = (RecyclerView) ViewFinder.find(view, id);
                                    if (rvContent != null) {
                                        id = R.id.tv_title;
                                        if (ViewFinder.find(view, id) != null) {
                                            return new CardRecordListBinding((ConstraintLayout) view, flRecord,
                                                    ivBack, ivRecordStart, lavRecordEnd, llNoRecord, rvContent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showRecordList(List list) {
        // A null or empty list shows the placeholder and is never passed to the adapter.
        if (list != null && !list.isEmpty()) {
            binding.rvContent.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's layout space.
            binding.llNoRecord.setVisibility(View.INVISIBLE);
            adapter.submitList(list);
            return;
        }
        binding.rvContent.setVisibility(View.INVISIBLE);
        binding.llNoRecord.setVisibility(View.VISIBLE);
    }

    /**
     * The Boolean is auto-unboxed, so a null value throws a NullPointerException.
     */
    public final void updateRecordState(Boolean loading) {
        if (loading) {
            binding.lavRecordEnd.setVisibility(View.VISIBLE);
            binding.ivRecordStart.setVisibility(View.GONE);
            return;
        }
        binding.ivRecordStart.setVisibility(View.VISIBLE);
        binding.lavRecordEnd.setVisibility(View.GONE);
    }

    @Override
    public final void initListener() {
        // ViewModelProvider returns the same instance to a recreated activity, which is why each
        // LiveData is created only when it is still null.
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(CardRecordListViewModel.class);

        if (viewModel.list == null) {
            viewModel.list = new androidx.lifecycle.MutableLiveData<>();
        }
        // The second argument gives each RecordObserver a separate mode: 0 for the list and 1 for
        // loading.
        viewModel.list.observe(this, new RecordObserver(this, 0));

        if (viewModel.loading == null) {
            // loading starts as false, so the first value delivered shows the start icon rather
            // than the animation.
            viewModel.loading = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
        }
        viewModel.loading.observe(this, new RecordObserver(this, 1));
    }

    @Override
    public final void initView() {
        // AsyncDifferConfig makes submitList compute its diff against ItemDiffCallback off the
        // calling thread.
        adapter = new CardRecordAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder(new ItemDiffCallback(0)).build());
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setHasFixedSize(true);
        binding.rvContent.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This skips the reload while initListener has not yet set viewModel.
        if (viewModel != null) {
            ExecutorService executor = FeatureRepository.executor;
            FeatureRepository repository = DatabaseHolder.instance;
            CardRecordListCallback callback = new CardRecordListCallback(viewModel, 1);
            // The fetch runs on the shared executor instead of in this call, and
            // CardRecordListCallback (mode 1) receives the result for the view model.
            FeatureRepository.executor.execute(new DispatchTask(repository, 9, callback));
        }
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(this::onBackClick);

        // This needs the adapter that initView created, or it throws a NullPointerException.
        adapter.host = new CardRecordListActivityRef(this);

        binding.flRecord.setOnClickListener(new CardRecordListOpenAction(this));
    }
}
