/*
 * Runs the purchase and activation screen for one device, whose name, MAC, bid and pid arrive as
 * intent extras. Setup requests charge options, a discount record and trial eligibility; the
 * charge list is observed through the view model's recordData, and the price rows are built from
 * it. A tap on the activate button either asks the server for a free activation (charge id "0") or
 * fetches WeChat pay data. For WeChat pay, startWxPay sends the request and registers a result
 * listener under tag; onPayEvent then hands a successful result to a timer that polls the server.
 * The fields paying, payStartTime and timeoutRunnable are shared by startWxPay, onPayEvent and
 * onResume so that the 60-second timeout survives the app being in the background. On back, the
 * user is offered a one-time discount price set, and a per-user preference records that it was
 * shown.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selviro.ai.R;
import com.selviro.ai.data.response.ChargeInfo;
import com.selviro.ai.data.response.PayData;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.ActivationAgreementCheckBox;

import app.api.ApiClient;
import app.api.ApiObserver;
import app.bluetooth.spp.MultiTypeDispatcher;
import app.bridge2.DispatchAdapter;
import app.usb.window.DelegateAdapter;
import app.log.CommonHolder;
import app.log.Logger2;
import app.log.ToastUtils;
import app.ui.binding.ActivationAgreementBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.DialogCallback2;
import app.voice.dialog.DiscountDialogFragment;
import app.voice.dialog.LoadingDialogFragment;
import app.shared.SharedDelegate;
import app.ui.listener.AuthPayClickListener;
import app.ui.listener.AuthPayObserver;
import app.ui.listener.AuthPayRunnable;
import app.state.ConfigHolder;
import app.state.DaoProvider;
import app.state.DataCallback;
import app.state.ServerSettings;
import app.connectivity.PreferenceStore;
import app.util.AppContext;
import util.MacChecker;
import app.util.TextUtils2;
import app.util.ViewAnimator;
import androidx.viewbinding.ViewBinding;
import app.viewmodel.AuthPayTimer;
import app.viewmodel.BaseSummaryViewModel;
import viewutil.ViewFinder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Screen for one device's subscription choice. The three dialog fields are single reused
 * instances, so every show call is guarded with isAdded to avoid adding the same fragment twice.
 */
public class AuthPayActivity extends BaseActivity<ActivationAgreementBinding> {

    /**
     * 购买类型：1=微信支付
     */
    private static final String PAY_TYPE = "1";
    /**
     * Reused for the one-time back-press offer; applyDiscount fills discountText and listener
     * before showing it.
     */
    public final DiscountDialogFragment discountDialog = new DiscountDialogFragment();
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();
    /**
     * 设备的mac
     */
    public String deviceMac;
    /**
     * 设备的名称
     */
    public String deviceName;
    /**
     * 设备的bid
     */
    public String deviceBid = "";
    /**
     * 设备的pid
     */
    public String devicePid = "";
    /**
     * 微信支付相关
     */
    public IWXAPI wxApi;
    /**
     * 视图模型
     */
    public BaseSummaryViewModel viewModel;
    /**
     * Set only by selectOneCharge from a row's tag, and null until a row is chosen. onPayClick
     * logs and returns while it is null.
     */
    public ChargeInfo selectedChargeInfo;
    /**
     * Chooses which group of four entries bindChargePrices shows, and makes applyDiscount finish
     * the screen instead of making an offer. It is loaded from a per-user preference in
     * initListener and set to true once an offer is made.
     */
    public boolean userDiscount = false;
    // 支付相关变量
    public boolean paying;
    /**
     * Wall-clock time of a successful sendReq. onResume uses it to reschedule or expire the 60000
     * ms timeout.
     */
    public long payStartTime;
    /**
     * Registered with the back dispatcher in initData, so the system back gesture is routed
     * through this activity's own handling.
     */
    public final AuthPayBackPressedCallback backPressedCallback = new AuthPayBackPressedCallback(this);
    // 支付超时处理
    public final Runnable timeoutRunnable = new AuthPayRunnable(this, 0);

    /**
     * Reads the device extras, loads the discount flag, sets up the WeChat API and the LiveData
     * observers, then starts the three network requests. A missing name or MAC ends the screen
     * before any of this runs.
     */
    @Override
    public final void initListener() {
        Intent intent = getIntent();
        deviceName = intent.getStringExtra("device_name");
        deviceMac = intent.getStringExtra("device_mac");
        deviceBid = intent.getStringExtra("device_bid");
        devicePid = intent.getStringExtra("device_pid");
        // 2. 参数校验（无效直接退出）
        if (TextUtils2.isBlank(deviceName) || TextUtils2.isBlank(deviceMac)) {
            // The return matters: without it the UI and requests below would run with a blank name
            // or MAC.
            finish();
            return;
        }
        // bid/pid 允许为 null，但后续请求时要防空
        if (deviceBid == null) deviceBid = "";
        // Pay and activation requests pass bid and pid directly and check them only for null, so
        // an empty string here keeps those checks passing.
        if (devicePid == null) devicePid = "";

        // 3. UI 初始化
        binding.tvDeviceInfo.setText(
                getString(R.string.ysai_device_name_mac_format, deviceName, deviceMac)
        );

        // 用户折扣
        PreferenceStore store = PreferenceStore.getInstance();
        // The flag is read only for a logged-in user. Otherwise userDiscount keeps its default of
        // false and the full-price group is shown.
        if (store.loggedIn) {
            UserInfo userInfo = store.getUserInfo();
            PreferenceStore preference = PreferenceStore.getInstance();
            // The key joins a fixed prefix to the uid's hashCode. applyDiscount builds the same
            // key when it writes true, so the read here sees that write on a later visit.
            String key = "user_discount" + userInfo.getUid().hashCode();
            // 以用户为维度判断首购折扣是否展示过，只展示一次
            userDiscount = ((SharedPreferences) preference.sharedPreferences).getBoolean(key, false);
        }

        // wxApi is used later for isWXAppInstalled in onPayClick and for sendReq in startWxPay.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(null);

        // 4. ViewModel 初始化
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(BaseSummaryViewModel.class);

        // 5. 观察数据
        if (viewModel.recordData == null) {
            // Created lazily because observe cannot be called on a null field. applyDiscount
            // repeats the same guard before reading the value.
            viewModel.recordData = new androidx.lifecycle.MutableLiveData<>();
        }
        // Variant 0 of AuthPayObserver watches recordData, the charge list that bindChargePrices
        // and applyDiscount read back through getValue.
        viewModel.recordData.observe(this, new AuthPayObserver(this, 0));

        if (viewModel.payStatus == null) {
            viewModel.payStatus = new androidx.lifecycle.MutableLiveData<>();
        }
        // Variant 1 of AuthPayObserver watches payStatus.
        viewModel.payStatus.observe(this, new AuthPayObserver(this, 1));

        // 6. 请求数据
        ApiClient.getService().getChargeOptions(
                deviceBid,
                devicePid
        ).enqueue(new DelegateAdapter(6, viewModel));
        // The discount-record response is delivered to the view model through MultiTypeDispatcher
        // variant 10.
        ApiClient.getService().getDiscountRecord().enqueue(new MultiTypeDispatcher(10, viewModel));
        String uid = store.getUserInfo().getUid();
        // A blank uid skips only the trial-eligibility request. The two requests above are already
        // queued, and this is the last step, so the return ends setup.
        if (TextUtils2.isBlank(uid)) {
            Logger2.error("AuthPayViewModel", "fetchUserEligibleForTrial params invalid");
            return;
        }
        // Unlike the two enqueue calls above, this request is started with subscribe and delivered
        // through ApiObserver variant 18.
        ApiClient.getService().getUserEligibleForTrial(uid, "").subscribe(new ApiObserver(18, viewModel));
    }

    /**
     * Inflates the layout and looks up each required child in a fixed order. The first lookup that
     * returns null leaves the labelled block, and id still holds that view's id for the error
     * message.
     */
    @Override
    public final ActivationAgreementBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_auth_pay, null, false);
        int id;
        // The label lets any failed lookup jump straight to the throw below, without nested ifs.
        missingId:
        {
            // id is reassigned before every lookup, so after a break it names exactly the view
            // that was missing.
            id = R.id.cb_user_agree_check;
            ActivationAgreementCheckBox cbUserAgreeCheck =
                    (ActivationAgreementCheckBox) ViewFinder.findChildViewById(view, id);
            if (cbUserAgreeCheck == null) break missingId;
            id = R.id.cl_title_bar;
            ConstraintLayout clTitleBar = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (clTitleBar == null) break missingId;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack == null) break missingId;
            id = R.id.ll_demo_video;
            LinearLayout llDemoVideo = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llDemoVideo == null) break missingId;
            id = R.id.ll_free_trial;
            LinearLayout llFreeTrial = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llFreeTrial == null) break missingId;
            id = R.id.ll_price_1;
            LinearLayout llPrice1 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llPrice1 == null) break missingId;
            id = R.id.ll_price_2;
            LinearLayout llPrice2 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llPrice2 == null) break missingId;
            id = R.id.ll_price_3;
            LinearLayout llPrice3 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llPrice3 == null) break missingId;
            id = R.id.ll_price_4;
            LinearLayout llPrice4 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llPrice4 == null) break missingId;
            id = R.id.tv_activate_now;
            TextView tvActivateNow = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvActivateNow == null) break missingId;
            id = R.id.tv_device_info;
            TextView tvDeviceInfo = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvDeviceInfo == null) break missingId;
            id = R.id.tv_free_trial_time;
            TextView tvFreeTrialTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvFreeTrialTime == null) break missingId;
            id = R.id.tv_price_1;
            TextView tvPrice1 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPrice1 == null) break missingId;
            id = R.id.tv_price_2;
            TextView tvPrice2 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPrice2 == null) break missingId;
            id = R.id.tv_price_3;
            TextView tvPrice3 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPrice3 == null) break missingId;
            id = R.id.tv_price_4;
            TextView tvPrice4 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPrice4 == null) break missingId;
            id = R.id.tv_price_free_trial;
            TextView tvPriceFreeTrial = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceFreeTrial == null) break missingId;
            id = R.id.tv_price_old_1;
            TextView tvPriceOld1 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceOld1 == null) break missingId;
            id = R.id.tv_price_old_2;
            TextView tvPriceOld2 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceOld2 == null) break missingId;
            id = R.id.tv_price_old_3;
            TextView tvPriceOld3 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceOld3 == null) break missingId;
            id = R.id.tv_price_old_4;
            TextView tvPriceOld4 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceOld4 == null) break missingId;
            id = R.id.tv_price_old_free_trial;
            TextView tvPriceOldFreeTrial = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceOldFreeTrial == null) break missingId;
            id = R.id.tv_price_time_1;
            TextView tvPriceTime1 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceTime1 == null) break missingId;
            id = R.id.tv_price_time_2;
            TextView tvPriceTime2 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceTime2 == null) break missingId;
            id = R.id.tv_price_time_3;
            TextView tvPriceTime3 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceTime3 == null) break missingId;
            id = R.id.tv_price_time_4;
            TextView tvPriceTime4 = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPriceTime4 == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvTitle == null) break missingId;
            // Reached only when every lookup above succeeded. The inflated root itself is cast to
            // ConstraintLayout and becomes the binding root.
            return new ActivationAgreementBinding((ConstraintLayout) view, cbUserAgreeCheck,
                    ivBack, llDemoVideo, llFreeTrial, llPrice1, llPrice2, llPrice3, llPrice4,
                    tvActivateNow, tvDeviceInfo, tvFreeTrialTime, tvPrice1, tvPrice2, tvPrice3, tvPrice4,
                    tvPriceOld1, tvPriceOld2, tvPriceOld3, tvPriceOld4,
                    tvPriceTime1, tvPriceTime2, tvPriceTime3, tvPriceTime4);
        }
        // Reached only through a break. The numeric id is converted to its resource name so the
        // exception shows which view is absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3. 绑定价格列表
    ///////////////////////////////////////////////////////////////////////////
    public final void bindChargePrices(List<ChargeInfo> list) {
        // At least eight entries are needed, because either group of four is indexed directly. A
        // null or shorter list returns without touching any row.
        if (list == null || list.size() < 8) return;

        // The list holds two groups of four. Entries 0-3 are used normally and entries 4-7 when
        // userDiscount is set. For example, with userDiscount set, list.get(5) is bound to
        // llPrice1.
        ChargeInfo month12 = list.get(userDiscount ? 4 : 0);
        // The user-facing rows do not follow list order. Row 1 gets index 1 (or 5), row 2 gets 2
        // (or 6), row 3 gets 3 (or 7), and row 4 gets 0 (or 4).
        ChargeInfo month3 = list.get(userDiscount ? 5 : 1);
        ChargeInfo month6 = list.get(userDiscount ? 6 : 2);
        ChargeInfo month1 = list.get(userDiscount ? 7 : 3);

        // Each row's tag holds its ChargeInfo. selectOneCharge copies the tag into
        // selectedChargeInfo, which onPayClick then uses for its charge id.
        binding.llPrice1.setTag(month3);
        binding.llPrice2.setTag(month6);
        binding.llPrice3.setTag(month1);
        binding.llPrice4.setTag(month12);

        // The span covers only index 0, the currency sign, at half size. For a sale price of "99",
        // the text is "¥99" with a small ¥ and full-size digits.
        SpannableString month3SalePriceTemp = new SpannableString("¥" + month3.getSalePrice());
        month3SalePriceTemp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString month3OldPriceTemp = new SpannableString("¥" + month3.getOldPrice());
        month3OldPriceTemp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvPriceTime1.setText(getTimeText(month3));
        binding.tvPrice1.setText(month3SalePriceTemp);
        // The old price is visible only when isDiscount is exactly "1". Its text is set either
        // way, so it is already correct if a later rebind makes it visible.
        binding.tvPriceOld1.setVisibility("1".equals(month3.getIsDiscount()) ? View.VISIBLE : View.GONE);
        binding.tvPriceOld1.setText(month3OldPriceTemp);

        SpannableString month6SalePriceTemp = new SpannableString("¥" + month6.getSalePrice());
        month6SalePriceTemp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString month6OldPriceTemp = new SpannableString("¥" + month6.getOldPrice());
        month6OldPriceTemp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second row follows the same pattern for month6: the time label, a sale price with a
        // half-size currency sign, and an old price shown only when discounted.
        binding.tvPriceTime2.setText(getTimeText(month6));
        binding.tvPrice2.setText(month6SalePriceTemp);
        binding.tvPriceOld2.setVisibility("1".equals(month6.getIsDiscount()) ? View.VISIBLE : View.GONE);
        binding.tvPriceOld2.setText(month6OldPriceTemp);


        SpannableString month1SalePriceTemp = new SpannableString("¥" + month1.getSalePrice());
        month1SalePriceTemp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString month1OldPriceTemp = new SpannableString("¥" + month1.getOldPrice());
        month1OldPriceTemp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The third row is bound the same way from month1.
        binding.tvPriceTime3.setText(getTimeText(month1));
        binding.tvPrice3.setText(month1SalePriceTemp);
        binding.tvPriceOld3.setVisibility("1".equals(month1.getIsDiscount()) ? View.VISIBLE : View.GONE);
        binding.tvPriceOld3.setText(month1OldPriceTemp);


        SpannableString month12SalePriceTemp = new SpannableString("¥" + month12.getSalePrice());
        month12SalePriceTemp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString month12OldPriceTemp = new SpannableString("¥" + month12.getOldPrice());
        month12OldPriceTemp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The fourth row is bound from month12, which is index 0 in the normal group or index 4 in
        // the discounted group.
        binding.tvPriceTime4.setText(getTimeText(month12));
        binding.tvPrice4.setText(month12SalePriceTemp);
        binding.tvPriceOld4.setVisibility("1".equals(month12.getIsDiscount()) ? View.VISIBLE : View.GONE);
        binding.tvPriceOld4.setText(month12OldPriceTemp);

        // Preselection picks the first row whose isDiscount is "1", checking in the order
        // llPrice4, llPrice1, llPrice2, llPrice3. If none is discounted, llPrice1 is selected.
        if ("1".equals(month12.getIsDiscount())) {
            selectOneCharge(binding.llPrice4);
        } else if ("1".equals(month3.getIsDiscount())) {
            selectOneCharge(binding.llPrice1);
        } else if ("1".equals(month6.getIsDiscount())) {
            selectOneCharge(binding.llPrice2);
        } else if ("1".equals(month1.getIsDiscount())) {
            selectOneCharge(binding.llPrice3);
        } else {
            selectOneCharge(binding.llPrice1);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 4. 获取时间文本
    ///////////////////////////////////////////////////////////////////////////
    public final String getTimeText(ChargeInfo info) {
        // Maps timeType to a label. "1" has no count, while "2", "3" and "4" pass timeCount into
        // the days, months and years formats. For example, type "3" with count 6 uses the months
        // format with 6. A null info or any other type gives "".
        if (info == null) return "";
        String type = info.getTimeType();
        if ("1".equals(type)) return getString(R.string.ysai_free_forever);
        if ("2".equals(type))
            return getString(R.string.ysai_days_format, info.getTimeCount());
        if ("3".equals(type))
            return getString(R.string.ysai_months_format, info.getTimeCount());
        if ("4".equals(type))
            return getString(R.string.ysai_years_format, info.getTimeCount());
        return "";
    }

    ///////////////////////////////////////////////////////////////////////////
    // 5. 发起微信支付
    ///////////////////////////////////////////////////////////////////////////
    public final synchronized void startWxPay(PayDataInfo dataInfo) {
        // dataInfo is dereferenced right away, so callers must pass a non-null value.
        String orderId = dataInfo.getOrderId();
        PayData payData = dataInfo.getPayData();

        // A blank order id or missing pay data ends here with the failure dialog, before any
        // listener is registered or timeout posted.
        if (TextUtils2.isBlank(orderId) || payData == null) {
            showErrorDialog(getString(R.string.ysai_payment_failed), null);
            return;
        }

        // The lambda captures orderId so that the result event can start polling for this order.
        // It is put into the shared listener map under tag, so a later registration replaces this
        // one, and onPayEvent removes it by the same key.
        DataCallback payEventListener = event -> onPayEvent(orderId, event);
        ((ConcurrentHashMap) ConfigHolder.registry.listeners).put(tag, payEventListener);

        // Every PayReq field is copied unchanged from the server's pay data. Nothing is computed
        // on the device.
        PayReq request = new PayReq();
        request.appId = payData.getAppId();
        request.partnerId = payData.getPartnerId();
        request.prepayId = payData.getPrepayId();
        request.packageValue = payData.getPackageValue();
        request.nonceStr = payData.getNonceStr();
        request.timeStamp = payData.getTimeStamp();
        request.sign = payData.getSign();

        // When sendReq returns true, a non-cancellable loading dialog covers the screen until the
        // result, a failure or the timeout hides it.
        if (wxApi.sendReq(request)) {
            if (!loadingDialog.isAdded()) {
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), tag);
            }
            SharedDelegate mainHandler = CommonHolder.mainHandler;
            // The earlier callback is removed before posting, so repeated pay attempts keep one
            // pending 60000 ms timeout instead of stacking several.
            mainHandler.handler.removeCallbacks(timeoutRunnable);
            mainHandler.handler.postDelayed(timeoutRunnable, 60000L);
            paying = true;
            // Recorded after paying is set, so onResume can compute elapsed time against this
            // request.
            payStartTime = System.currentTimeMillis();
        } else {
            paying = false;
            // Clears any timeout from an earlier attempt, because no result is expected for a
            // request that was not sent.
            CommonHolder.mainHandler.handler.removeCallbacks(timeoutRunnable);
            showErrorDialog(getString(R.string.ysai_payment_failed), null);
        }
    }

    //支付结果回调，成功时请求服务器确认订单是否真的支付了
    public final void onPayEvent(String orderId, DaoProvider data) {
        // Only event type 100 is acted on. Other types fall through the switch without removing
        // the listener, so it stays registered for a later event.
        int type = data.getType();
        switch (type) {
            case 100:
                ((ConcurrentHashMap) ConfigHolder.registry.listeners).remove(tag);
                int code = data.getCode();
                String msg = (String) data.getPayload();
                Logger2.debug(tag,
                        "onEvent: type = " + type + ", code = " + code + ", msg = " + msg);
                // paying is cleared and the timeout is removed before branching, so the timeout
                // runnable cannot also report a failure for this result.
                paying = false;
                Handler handler = CommonHolder.mainHandler.handler;
                handler.removeCallbacks(timeoutRunnable);
                // Code 0 starts server-side confirmation. Code -2 posts AuthPayRunnable variant 1,
                // and any other code posts variant 2, each after 500 ms.
                if (code == 0) {
                    AuthPayResultHelper resultHelper = new AuthPayResultHelper(this);
                    // When the listener came from startWxPay, orderId is never blank, because
                    // startWxPay returns before registering in that case.
                    if (TextUtils2.isBlank(orderId)) {
                        Logger2.error("AuthPayViewModel", "checkOrderPayState error");
                        return;
                    }
                    // An earlier timer is cancelled so that only one poll runs for the view model.
                    // checkFinished is reset before the new AuthPayTimer starts for this order.
                    CountDownTimer checkTimer = viewModel.checkTimer;
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    viewModel.checkFinished = false;
                    viewModel.checkTimer = new AuthPayTimer(viewModel, orderId, resultHelper);
                    viewModel.checkTimer.start();
                } else if (code == -2) {
                    handler.postDelayed(new AuthPayRunnable(this, 1), 500);
                } else {
                    handler.postDelayed(new AuthPayRunnable(this, 2), 500);
                }
                break;
        }
    }

    public final void onPayCancelFromTimeout() {
        // Hides the loading dialog and shows the generic payment-failed message. paying is not
        // changed here.
        hideLoadingDialog();
        showErrorDialog(getString(R.string.ysai_payment_failed), null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 支付状态检查失败
    ///////////////////////////////////////////////////////////////////////////
    public final void onPayCheckFailed() {
        // After onSaveInstanceState a fragment transaction would throw IllegalStateException, so
        // the method returns early. In that case paying and the loading dialog are left as they
        // were.
        if (getSupportFragmentManager().isStateSaved()) return;
        paying = false;
        hideLoadingDialog();
        showErrorDialog(getString(R.string.ysai_payment_failed), null);
    }

    /**
     * The same hide-then-show order as the failure path, but with the cancel message.
     */
    public final void onPayCancel() {
        hideLoadingDialog();
        showErrorDialog(getString(R.string.ysai_pay_cancel), null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 6. 工具方法
    ///////////////////////////////////////////////////////////////////////////
    public final void showFreeTrialPrice(ChargeInfo info) {
        // The label is the free-trial string followed by getTimeText. The tag makes the row
        // selectable, since selectOneCharge ignores views without a ChargeInfo tag.
        binding.tvFreeTrialTime.setText(getString(R.string.ysai_free_trial) + getTimeText(info));
        binding.llFreeTrial.setVisibility(View.VISIBLE);
        binding.llFreeTrial.setTag(info);
    }

    public final void showErrorDialog(String message, DialogCallback2 listener) {
        // While the shared dialog is showing, any new message is dropped, not queued.
        if (commonDialog.isAdded()) return;
        // Every field is set on each call because the dialog instance is reused and would
        // otherwise keep values from an earlier message.
        commonDialog.iconRes = 0;
        commonDialog.showCancel = false;
        commonDialog.setCancelable(false);
        commonDialog.title = getString(R.string.ysai_tip);
        commonDialog.message = message;
        commonDialog.listener = listener;
        commonDialog.show(getSupportFragmentManager(), tag);
    }

    public final void showTipDialog(String message, DialogCallback2 listener) {
        // Shares showErrorDialog's dialog, so a tip shown while an error is on screen is dropped.
        showErrorDialog(message, listener);
    }

    public final void hideLoading() {
        hideLoadingDialog();
    }

    public final void dismissLoading() {
        hideLoadingDialog();
    }

    /** Back: the discount offer first, as the back button does. */
    public final void handleBack() {
        applyDiscount();
    }

    public final void onPaySuccess() {
        // A new helper is built per call, and its showAuthSuccess produces the success result.
        new AuthPayResultHelper(this).showAuthSuccess();
    }

    public final void onPayFailed() {
        // Goes through onPayCheckFailed, so it also returns early when the fragment state is
        // already saved.
        onPayCheckFailed();
    }

    /** The discount dialog's confirm: buys the option now selected. */
    public final void activate() {
        onPayClick();
    }

    //隐藏正在加载对话框
    public final void hideLoadingDialog() {
        // dismissAllowingStateLoss avoids the saved-state exception of a plain dismiss. Any
        // IllegalStateException that still occurs is only logged, so hiding never crashes the
        // caller.
        try {
            loadingDialog.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger2.error(tag, "hideLoadingDialog error");
        }
    }

    public void selectOneCharge(View view) {
        // A view without a ChargeInfo tag changes nothing. This is the case for llFreeTrial until
        // showFreeTrialPrice sets its tag.
        if (view.getTag() instanceof ChargeInfo) {
            selectedChargeInfo = (ChargeInfo) view.getTag();
            // All five rows are cleared before the chosen one is selected, so at most one row is
            // in the selected state at a time.
            binding.llPrice1.setSelected(false);
            binding.llPrice2.setSelected(false);
            binding.llPrice3.setSelected(false);
            binding.llPrice4.setSelected(false);
            binding.llFreeTrial.setSelected(false);
            view.setSelected(true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // [3. 绑定事件,and UI 优化]
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void initData() {
        // Passing this as the lifecycle owner ties the callback to the activity, so it stops
        // receiving back events once the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // Variant 0 handles the back icon. Variant 1 is shared by the four price rows and the
        // free-trial row.
        binding.ivBack.setOnClickListener(new AuthPayClickListener(this, 0));
        // The activate button uses its own listener class, not an AuthPayClickListener variant.
        binding.tvActivateNow.setOnClickListener(new AuthPayBackAction(this));
        binding.llPrice1.setOnClickListener(new AuthPayClickListener(this, 1));
        binding.llPrice2.setOnClickListener(new AuthPayClickListener(this, 1));
        binding.llPrice3.setOnClickListener(new AuthPayClickListener(this, 1));
        binding.llPrice4.setOnClickListener(new AuthPayClickListener(this, 1));
        // The demo-video row gets a separate listener, WebJumpAction.
        binding.llDemoVideo.setOnClickListener(new WebJumpAction(this));
        binding.llFreeTrial.setOnClickListener(new AuthPayClickListener(this, 1));
    }

    // 原价加删除线
    @Override
    public final void initView() {
        // The strike-through flag is ORed into the existing paint flags, so other flags already
        // set on the TextView are kept.
        TextView oldPrice1 = binding.tvPriceOld1;
        oldPrice1.setPaintFlags(oldPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView oldPrice2 = binding.tvPriceOld2;
        oldPrice2.setPaintFlags(oldPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView oldPrice3 = binding.tvPriceOld3;
        oldPrice3.setPaintFlags(oldPrice3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView oldPrice4 = binding.tvPriceOld4;
        oldPrice4.setPaintFlags(oldPrice4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * While a WeChat payment is pending, handler timing alone may not match real time after the
     * app returns. The remaining timeout is therefore recomputed from payStartTime.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (paying) {
            long elapsed = System.currentTimeMillis() - payStartTime;
            // More than 60000 ms since sendReq means the wait has already expired, so the
            // timeout's outcome is applied here directly.
            if (elapsed > 60000L) {
                paying = false;
                SharedDelegate mainHandler = CommonHolder.mainHandler;
                mainHandler.handler.removeCallbacks(timeoutRunnable);
                hideLoadingDialog();
                showErrorDialog(getString(R.string.ysai_payment_failed), null);
                return;
            }
            // Reposts for what is left. For example, a start 45000 ms ago gives 15000 ms. An
            // elapsed time of 0 or less leaves the earlier callback as it is.
            if (elapsed > 0L) {
                // 重新计算剩余的超时时间
                SharedDelegate mainHandler = CommonHolder.mainHandler;
                mainHandler.handler.removeCallbacks(timeoutRunnable);
                mainHandler.handler.postDelayed(timeoutRunnable, 60000L - elapsed);
            }
        }
    }

    public final void onBackClick(View view) {
        // The back icon follows the same path as the system back callback.
        applyDiscount();
    }

    /**
     * The first back press offers a discount. If userDiscount is already true, the screen finishes
     * instead. The offer is the first discounted entry among indices 4 to 7, checked in order.
     */
    public final void applyDiscount() {
        if (userDiscount) {
            finish();
        } else {
            if (viewModel.recordData == null) {
                viewModel.recordData = new androidx.lifecycle.MutableLiveData<>();
            }
            List<ChargeInfo> list = (List<ChargeInfo>) viewModel.recordData.getValue();
            ChargeInfo month3 = null;
            // With fewer than eight entries, or no discounted entry in 4 to 7, month3 stays null.
            // Nothing happens then: no offer, and the screen stays open.
            if (list != null && list.size() >= 8) {
                ChargeInfo month12 = list.get(4);
                ChargeInfo yellowMonth3 = list.get(5);
                ChargeInfo yellowMonth6 = list.get(6);
                ChargeInfo yellowMonth1 = list.get(7);
                // 检查 month12 的 isDiscount 是否为 "1"
                if ("1".equals(month12.getIsDiscount())) {
                    month3 = month12;
                } else {
                    // 检查 month3 的 isDiscount
                    if ("1".equals(yellowMonth3.getIsDiscount())) {
                        month3 = yellowMonth3;
                    } else if ("1".equals(yellowMonth6.getIsDiscount())) {
                        month3 = yellowMonth6;
                    } else if ("1".equals(yellowMonth1.getIsDiscount())) {
                        month3 = yellowMonth1;
                    }
                }
            }
            // Setting userDiscount before rebinding makes bindChargePrices show entries 4 to 7,
            // and makes the next back press finish the screen.
            if (month3 != null) {
                userDiscount = true;
                if (viewModel.recordData == null) {
                    viewModel.recordData = new androidx.lifecycle.MutableLiveData<>();
                }
                // Reads the same LiveData value again, so the rebind uses the list the offer was
                // chosen from.
                List<ChargeInfo> summaryData = (List<ChargeInfo>) viewModel.recordData.getValue();
                bindChargePrices(summaryData);
                PreferenceStore store = PreferenceStore.getInstance();
                if (store.loggedIn) {
                    UserInfo userInfo = store.getUserInfo();
                    PreferenceStore preference = PreferenceStore.getInstance();
                    // This is the same key that initListener reads, so the offer is shown only
                    // once per logged-in user. Users who are not logged in get no stored flag.
                    String key = "user_discount" + userInfo.getUid().hashCode();
                    ((SharedPreferences.Editor) preference.editor).putBoolean(key, true);
                    ((SharedPreferences.Editor) preference.editor).apply();
                }
                // The offer text uses the picked entry's time label and sale price, for example
                // the months label and its price for a type "3" entry.
                String discountText = getString(R.string.ysai_discount_format, getTimeText(month3), month3.getSalePrice());
                if (!discountDialog.isAdded()) {
                    discountDialog.discountText = discountText;
                    // AuthPayHolder is the dialog's listener. The activate method is what buys the
                    // option now selected.
                    discountDialog.listener = new AuthPayHolder(this);
                    discountDialog.show(getSupportFragmentManager(), tag);
                }
            }
        }
    }

    public final void onPayClick() {
        // The agreement box must be checked first. Otherwise it shakes, a warning toast appears,
        // and nothing is requested.
        if (!binding.cbUserAgreeCheck.isChecked()) {
            ViewAnimator.shake(binding.cbUserAgreeCheck);
            ToastUtils.showToast(this, getString(R.string.ysai_activation_agreement_warn));
            return;
        }
        if (selectedChargeInfo == null) {
            Logger2.error(tag, "selectedChargeInfo is null");
            return;
        }
        String chargeId = selectedChargeInfo.getChargeId();
        Logger2.info(tag, "selectedChargeInfo " + selectedChargeInfo.toString());
        // Charge id "0" takes the free-activation path. Any other id needs WeChat and goes through
        // getPayData.
        if (chargeId.equals("0")) {//充值id=0表示免费激活
            // The loading dialog is shown before the parameter check, so even the failure branch
            // below starts with it on screen.
            if (!loadingDialog.isAdded()) {
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), tag);
            }

            // Results of the free activation reach this presenter through DispatchAdapter variant
            // 16. Invalid parameters go to its onAuthFailure directly.
            AuthPayPresenter presenter = new AuthPayPresenter(this);
            String uid = PreferenceStore.getInstance().getUserInfo().getUid();
            String packageName = AppContext.context.getPackageName();
            Logger2.debug("AuthPayViewModel",
                    "userTrialActivation uid:" + uid + " chargeId:0 packageName:" + packageName + " bid:"
                            + deviceBid + " pid:" + devicePid + " mac:" + deviceMac + " deviceName:" + deviceName);
            // Requires a non-blank uid, package name, device name and MAC, and a non-null bid and
            // pid.
            if (!TextUtils2.isBlank(uid) && !TextUtils2.isBlank("0") && !TextUtils2.isBlank(packageName)
                    && deviceBid != null && devicePid != null && !TextUtils2.isBlank(deviceName)
                    && !TextUtils2.isBlank(deviceMac)) {
                // App version, system version and phone model come from the shared server settings
                // and go into the request.
                ServerSettings settings = ConfigHolder.config;
                ApiClient.getService().userTrialActivation(uid, "0", packageName, deviceBid, devicePid, deviceMac,
                        deviceName, "0", settings.appVersion, settings.systemVersion, settings.phoneModel)
                        .enqueue((retrofit2.Callback) new DispatchAdapter(16, presenter));
                return;
            }
            Logger2.error("AuthPayViewModel", "userTrialActivation params invalid");
            presenter.onAuthFailure();
            return;
        }

        // Checked only on the paid path, so free activation works without WeChat installed.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(this, getString(R.string.ysai_wechat_not_install));
            return;
        }

        // 1 : 微信支付
        AuthPayErrorHandler errorHandler = new AuthPayErrorHandler(this);
        // The debug log records every parameter sent with getPayData.
        Logger2.debug("AuthPayViewModel",
                "getPayData chargeId:" + chargeId + " payType:" + PAY_TYPE + " bid:" + deviceBid + " pid:"
                        + devicePid + " mac:" + deviceMac + " deviceName:" + deviceName);
        // On this path the MAC must pass MacChecker.isValidMac, while the free path only requires
        // it to be non-blank.
        if (!TextUtils2.isBlank(chargeId) && !TextUtils2.isBlank(PAY_TYPE) && deviceBid != null && devicePid != null
                && !TextUtils2.isBlank(deviceName) && MacChecker.isValidMac(deviceMac)) {
            ServerSettings settings = ConfigHolder.config;
            // The pay-data response goes to errorHandler through MultiTypeDispatcher variant 8. It
            // is the same handler whose onPayDataFailed is called below.
            ApiClient.getService().getPayData(chargeId, PAY_TYPE, deviceBid, devicePid, deviceMac, deviceName, "0",
                    settings.appVersion, settings.systemVersion, settings.phoneModel)
                    .enqueue(new MultiTypeDispatcher(8, errorHandler));
            return;
        }
        // Invalid parameters are reported through the same handler as a failed request, so both
        // failures show the same result.
        errorHandler.onPayDataFailed();
    }


}
