/*
 * Displays the authorized devices returned by the app API in a RecyclerView. createBinding
 * inflates the layout and checks each required view. initView and initData set up the diffing
 * adapter, the back button and the adapter's item callback. initListener observes the view model's
 * list LiveData so that each new value reaches updateList. Every onResume enqueues the device-list
 * request with a MultiTypeDispatcher built around that view model, and openAuthPay hands a chosen
 * device to AuthPayActivity unless its activation is permanent.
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
import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.list.adapter.AuthDeviceAdapter;
import app.list.adapter.ItemDiffCallback;
import app.bluetooth.spp.MultiTypeDispatcher;
import app.api.AppContainer;
import app.ui.binding.AuthDeviceListBinding;
import app.bridge3.ActionDispatcher;
import viewutil.ViewFinder;
import androidx.viewbinding.ViewBinding;
import app.log.ToastUtils;
import app.viewmodel.RecordViewModel;

import java.util.List;

public class AuthDeviceListActivity extends BaseActivity<AuthDeviceListBinding> {

    public RecordViewModel viewModel;
    public AuthDeviceAdapter adapter;

    @Override
    public final AuthDeviceListBinding createBinding() {
        // Inflated without a parent, so the returned root becomes the binding's root and must be a
        // ConstraintLayout, or the cast at the return fails.
        View view = getLayoutInflater().inflate(R.layout.ai_activity_auth_device_list, null, false);
        // id always holds the view currently being looked up, so a failed check names that view;
        // if rv_content is absent, the exception message names rv_content.
        int id = R.id.cl_title_bar;
        // The title bar and title text are only checked for presence and are not kept in the
        // binding.
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.rv_content;
                RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(view, id);
                if (rvContent != null) {
                    id = R.id.tv_no_record;
                    TextView tvNoRecord = (TextView) ViewFinder.findChildViewById(view, id);
                    if (tvNoRecord != null) {
                        id = R.id.tv_title;
                        if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                            return new AuthDeviceListBinding((ConstraintLayout) view, ivBack, rvContent, tvNoRecord);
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
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        // AsyncDifferConfig makes submitList compute item differences on a background thread
        // before rows are updated.
        adapter = new AuthDeviceAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder(new ItemDiffCallback(8)).build());
        binding.rvContent.setAdapter(adapter);
        binding.rvContent.setHasFixedSize(true);
        // Removing the item animator stops change animations when rows are rebound.
        binding.rvContent.setItemAnimator(null);
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
        adapter.callback = new ActionDispatcher(16, this);
    }

    public final void updateList(List<AuthDeviceInfoListItem> list) {
        adapter.submitList(list);
        // An empty list shows the no-record text, while a null list would throw here.
        binding.tvNoRecord.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void openAuthPay(AuthDeviceInfoListItem item) {
        // Permanently activated devices only get a toast and never open the payment screen.
        if (item.isPermanent()) {
            ToastUtils.showToast(this, getString(R.string.ysai_device_permanent_activation));
            return;
        }
        Intent intent = new Intent(this, AuthPayActivity.class);
        // AuthPayActivity receives the device as four extras: name, MAC, bid and pid.
        intent.putExtra("device_name", item.getName());
        intent.putExtra("device_mac", item.getMac());
        intent.putExtra("device_bid", item.getBid());
        intent.putExtra("device_pid", item.getPid());
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // viewModel is assigned in initListener and must already be set here, or the dispatcher
        // receives null.
        AppContainer.getInstance().getAuthDeviceList().enqueue(new MultiTypeDispatcher(12, viewModel));
    }

    @Override
    public final void initListener() {
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(RecordViewModel.class);
        // The list data is created lazily before it is observed
        if (viewModel.list == null) {
            viewModel.list = new MutableLiveData();
        }
        viewModel.list.observe(this, list -> updateList((List<AuthDeviceInfoListItem>) list));
    }
}
