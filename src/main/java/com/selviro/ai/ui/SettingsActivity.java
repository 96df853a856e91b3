/*
 * Runs the settings screen: it builds the view binding, fills each row from the shared
 * ServiceHolder and SpeakerHolder state, wires clicks and switches, and opens dialogs for choices,
 * permissions and licence actions. Choices go through one shared picker dialog. A show method
 * gives it option strings, a default index derived from current state and an onPicked adapter. The
 * apply methods match the chosen string, update ServiceHolder, persist through PreferenceStore and
 * refresh the row label, and language and theme changes then recreate every activity in
 * Defaults.activities. Auth and permission flows reuse a few CommonDialogFragment instances whose
 * fields are set just before each show and which are skipped while already added.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.sparkchain.core.SparkChain;
import com.selviro.ai.R;
import com.selviro.ai.data.DeviceInfo;
import com.selviro.ai.ui.base.BaseActivity;

import app.util.TextUtils2;
import app.util.WindowUtils;
import network.NetworkUtils;
import app.util.AppContext;
import app.util.DeviceUtils;
import app.util.LangUtils;

import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import app.state.ExecutorHolder;
import app.state.Defaults;
import app.state.SpeakerHolder;
import app.state.StorageHolder;

import app.connectivity.PreferenceStore;
import app.log.UserAgreement;
import app.log.ToastUtils;
import app.log.Logger2;

import app.ui.binding.SettingsPageBinding;
import app.ui.listener.SettingsRunnable;
import app.ui.listener.SettingsLongClickListener;
import app.ui.listener.SettingsClickListener;
import app.ui.listener.SettingsStaticCheckedListener;
import app.ui.listener.SettingsCallbackAdapter;
import app.ui.listener.CheckListener;

import app.voice.dialog.PickerDialogFragment;
import app.voice.dialog.LoadingDialogFragment;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.ChatHistoryDialogFragment;

import app.model.PlayType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 设置页面
 *
 */
public class SettingsActivity extends BaseActivity<SettingsPageBinding> {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    // 语速、广播偏好、服务器类型、语言 的选项列表（在 initListener 中初始化）
    public List broadcastOptions;
    public List languageOptions;
    public List serverTypeOptions;
    public List themeOptions;
    public List speedOptions;

    // 选择器弹窗（共用一个 dialog，根据场景传入不同的选项）
    public final PickerDialogFragment pickerDialog = new PickerDialogFragment();
    // 加载中弹窗（用于切换授权码等耗时操作时显示等待提示，不可手动取消）
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    // 授权相关弹窗（共用一个 dialog，根据场景改变标题和文案复用）
    public final CommonDialogFragment authDialog = new CommonDialogFragment();
    // 录音/蓝牙权限提示弹窗（共用一个 dialog，用场景切换文案）
    public final CommonDialogFragment permissionDialog = new CommonDialogFragment();
    public final ChatHistoryDialogFragment speechDialog = new ChatHistoryDialogFragment();
    // 设备授权确认弹窗
    public final CommonDialogFragment deviceDialog = new CommonDialogFragment();

    // 当前授权模式：1=解绑，其他=激活
    public int authMode = 1;
    /** The language and theme pickers open only while this is set. */
    public boolean pickersEnabled = true;

    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed and before it starts, which the Activity Result API requires. The result of a
     * launch with ScanQrResultContract goes to a SettingsCallbackAdapter built with code 4.
     */
    public final ActivityResultLauncher pickLauncher = registerForActivityResult(new ScanQrResultContract(), new SettingsCallbackAdapter(this, 4));

    /**
     * runOnUiThread runs SettingsRunnable code 1 at once when called on the main thread and posts
     * it otherwise. switchLicense calls this as its last step, so it can be reached from any
     * thread.
     */
    public final void recreateOnUiThread() {
        runOnUiThread(new SettingsRunnable(this, 1));
    }

    /**
     * Turns an activation or unbind result into the text of the auth dialog: a message chosen by
     * resultCode, the code itself between the two escaped bracket characters, a newline, then
     * resultMsg as given. Example: code 105 with message "x" shows the expired text, then 105,
     * then "x" on the next line. showAuthDialog skips while the auth dialog is already added, so a
     * result that arrives during another auth message is not shown at all.
     */
    public final void showAuthResult(int resultCode, String resultMsg) {
        String base = "";
        // Several codes share a text. 103, 107 and -1 all give the generic auth failure, and 110
        // and 112 both give the duplicate-use failure. The 500 to 502 codes each have their own
        // network failure text.
        switch (resultCode) {
            case 0: {
                base = getString(R.string.ysai_auth_success);
                break;
            }
            case 500: {
                base = getString(R.string.ysai_activation_failed_network_error);
                break;
            }
            case 501: {
                base = getString(R.string.ysai_activation_failed_network_error_duplicate);
                break;
            }
            case 502: {
                base = getString(R.string.ysai_activation_failed_network_error_triple);
                break;
            }
            case 103:
            case 107: {
                base = getString(R.string.ysai_auth_fail);
                break;
            }
            case 101: {
                base = getString(R.string.ysai_activation_failed_license_invalid);
                break;
            }
            case 102: {
                base = getString(R.string.ysai_activation_failed_license_used);
                break;
            }
            case 106: {
                base = getString(R.string.ysai_activation_failed_license_format_error);
                break;
            }
            case 104: {
                base = getString(R.string.ysai_activation_failed_param_incomplete);
                break;
            }
            case 105: {
                base = getString(R.string.ysai_activation_failed_expired);
                break;
            }
            case 110:
            case 112: {
                base = getString(R.string.ysai_activation_failed_license_used_duplicate);
                break;
            }
            case 113: {
                base = getString(R.string.ysai_activation_failed_header_data_error);
                break;
            }
            case 114: {
                base = getString(R.string.ysai_activation_failed_request_data_error);
                break;
            }
            case 108: {
                base = getString(R.string.ysai_unbind_failed_already_bound);
                break;
            }
            case 109: {
                base = getString(R.string.ysai_unbind_failed_not_activated);
                break;
            }
            case 111: {
                base = getString(R.string.ysai_unbind_failed_remote_server_error);
                break;
            }
            // Any code without its own case lands here, and the text then depends on authMode.
            // Example: 999 with authMode 1 gives the unbind failure, and with any other mode the
            // auth failure. Placing default above case -1 does not change matching, so -1 always
            // gives the auth failure whatever the mode.
            default: {
                base = (authMode == 1) ? getString(R.string.ysai_unbind_failed) : getString(R.string.ysai_auth_fail);
                break;
            }
            case -1: {
                base = getString(R.string.ysai_auth_fail);
                break;
            }
        }
        // The message text comes first, then the numeric code, so the user sees the reason and the
        // raw value together, with the server message on its own line.
        final StringBuilder sb = new StringBuilder();
        sb.append(base);
        sb.append("\uff08");
        sb.append(resultCode);
        sb.append("\uff09");
        sb.append("\n");
        sb.append(resultMsg);
        showAuthDialog(sb.toString());
    }

    @Override
    public final void initListener() {
        // The position of each string in these lists is the index the pickers use. Speed 0..2
        // matches 30, 50 and 70, broadcast 0..2 matches the values applyBroadcastPreference
        // stores, and theme 0..2 matches mode. Reordering a list means changing its show and apply
        // code too. The strings are in the locale active when this runs, and the apply methods
        // compare against getString at pick time, so both must come from the same locale.
        this.speedOptions = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                getString(R.string.ysai_slow),
                getString(R.string.ysai_normal),
                getString(R.string.ysai_fast)
        )));
        this.broadcastOptions = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                getString(R.string.ysai_follow_system),
                getString(R.string.ysai_speaker),
                getString(R.string.ysai_earphone)
        )));
        this.serverTypeOptions = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                getString(R.string.ysai_auto),
                getString(R.string.ysai_server_type_china),
                getString(R.string.ysai_server_type_europe),
                getString(R.string.ysai_server_type_singapore)
        )));
        // The twenty entries line up with the indices showLanguagePicker computes. Index 0 is
        // follow-system, 1 English, 2 and 3 the two Chinese variants, and 18 Persian, which
        // matches selected = 18 for language "fa".
        this.languageOptions = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                getString(R.string.ysai_follow_system),
                getString(R.string.ysai_language_select_english),
                getString(R.string.ysai_language_select_chinese_simplified),
                getString(R.string.ysai_language_select_chinese_traditional),
                getString(R.string.ysai_language_select_french),
                getString(R.string.ysai_language_select_german),
                getString(R.string.ysai_language_select_russian),
                getString(R.string.ysai_language_select_vietnamese),
                getString(R.string.ysai_language_select_japanese),
                getString(R.string.ysai_language_select_italian),
                getString(R.string.ysai_language_select_spanish),
                getString(R.string.ysai_language_select_ukrainian),
                getString(R.string.ysai_language_select_thai),
                getString(R.string.ysai_language_select_korean),
                getString(R.string.ysai_language_select_indonesian),
                getString(R.string.ysai_language_select_czech),
                getString(R.string.ysai_language_select_arabic),
                getString(R.string.ysai_language_select_polish),
                getString(R.string.ysai_language_select_persian),
                getString(R.string.ysai_language_select_turkish)
        )));
        this.themeOptions = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                getString(R.string.ysai_theme_mode_follow_system),
                getString(R.string.ysai_theme_mode_light),
                getString(R.string.ysai_theme_mode_dark)
        )));
    }

    /**
     * ACTION_SENDTO with a mailto: URI is answered only by mail apps. When none is installed, the
     * ActivityNotFoundException is logged and nothing else happens.
     */
    public final void onEmailClick(View view) {
        final String serviceEmail = "service@company.example";
        Uri uri = Uri.parse("mailto:" + serviceEmail);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.logError(this.tag, "No email client installed.");
        }
    }

    /**
     * pickerDialog is shared by all five pickers, so the isAdded check stops a second picker from
     * replacing the items and callback of one already on screen. items is replaced only when the
     * list exists, so before initListener has run the dialog would show whatever items it last
     * held.
     */
    public final void showSpeedPicker() {
        if (pickerDialog.isAdded()) {
            return;
        }
        if (speedOptions != null) {
            pickerDialog.items = speedOptions;
        }
        pickerDialog.onPicked = new SettingsCallbackAdapter(this, 5);
        int idx;
        // Maps the stored speed value to its list index: 30 to 0, 50 to 1 and 70 to 2. Any other
        // value, such as 40, opens with index 0, the slow entry, preselected.
        switch (ServiceHolder.instance.retryCount) {
            case 30: {
                idx = 0;
                break;
            }
            default: {
                idx = 0;
                break;
            }
            case 50: {
                idx = 1;
                break;
            }
            case 70: {
                idx = 2;
                break;
            }
        }
        pickerDialog.defaultPosition = idx;
        pickerDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * Matches the picked label text rather than its position. The value is set in ServiceHolder,
     * saved under "tts_voice_speed" and shown in the row. A string matching none of the three
     * labels changes nothing.
     */
    public final void applySpeed(int position, String selectedValue) {
        if (selectedValue.equals(getString(R.string.ysai_slow))) {
            ServiceHolder.instance.retryCount = 30;
            PreferenceStore.getInstance().putInt(30, "tts_voice_speed");
            binding.tvTtsSpeed.setText(getString(R.string.ysai_slow));
        } else if (selectedValue.equals(getString(R.string.ysai_normal))) {
            ServiceHolder.instance.retryCount = 50;
            PreferenceStore.getInstance().putInt(50, "tts_voice_speed");
            binding.tvTtsSpeed.setText(getString(R.string.ysai_normal));
        } else if (selectedValue.equals(getString(R.string.ysai_fast))) {
            ServiceHolder.instance.retryCount = 70;
            PreferenceStore.getInstance().putInt(70, "tts_voice_speed");
            binding.tvTtsSpeed.setText(getString(R.string.ysai_fast));
        }
    }

    public final void showBroadcastPicker() {
        if (pickerDialog.isAdded()) {
            return;
        }
        if (broadcastOptions != null) {
            pickerDialog.items = broadcastOptions;
        }
        pickerDialog.onPicked = new SettingsCallbackAdapter(this, 3);
        // maxRetries is used directly as the index. applyBroadcastPreference only ever writes 0, 1
        // or 2, the positions of follow-system, speaker and earphone in broadcastOptions.
        pickerDialog.defaultPosition = ServiceHolder.instance.maxRetries;
        pickerDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * The number kept in maxRetries and saved under "broadcast_preference" is the label's index in
     * broadcastOptions, which lets the picker reopen on it without any mapping.
     */
    public final void applyBroadcastPreference(int position, String selectedValue) {
        if (selectedValue.equals(getString(R.string.ysai_follow_system))) {
            binding.tvBroadcastPreference.setText(R.string.ysai_follow_system);
            ServiceHolder.instance.maxRetries = 0;
            PreferenceStore.getInstance().putInt(0, "broadcast_preference");
        } else if (selectedValue.equals(getString(R.string.ysai_speaker))) {
            binding.tvBroadcastPreference.setText(R.string.ysai_speaker);
            ServiceHolder.instance.maxRetries = 1;
            PreferenceStore.getInstance().putInt(1, "broadcast_preference");
        } else if (selectedValue.equals(getString(R.string.ysai_earphone))) {
            binding.tvBroadcastPreference.setText(R.string.ysai_earphone);
            ServiceHolder.instance.maxRetries = 2;
            PreferenceStore.getInstance().putInt(2, "broadcast_preference");
        }
    }

    public final void onLanguageClick(View view) {
        showLanguagePicker();
    }

    /**
     * serverType is used as the default index as it stands. Auto is 0 at index 0, and whether the
     * PlayType values equal the positions of China, Europe and Singapore in serverTypeOptions is
     * decided by PlayType.
     */
    public final void showServerTypePicker() {
        if (pickerDialog.isAdded()) {
            return;
        }
        if (serverTypeOptions != null) {
            pickerDialog.items = serverTypeOptions;
        }
        pickerDialog.onPicked = new SettingsCallbackAdapter(this, 0);
        pickerDialog.defaultPosition = ServiceHolder.instance.serverType;
        pickerDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * Singapore is tested before Europe, which makes no difference since each branch compares
     * against its own label. After any pick, even one matching no label, SettingsRunnable code 2
     * starts on a new background thread. Its work therefore runs off the main thread and may
     * finish after this method returns.
     */
    public final void applyServerTypeSelection(int position, String selectedValue) {
        if (selectedValue.equals(getString(R.string.ysai_auto))) {
            binding.tvServerType.setText(R.string.ysai_auto);
            ServiceHolder.instance.applyServerType(0);
        } else if (selectedValue.equals(getString(R.string.ysai_server_type_china))) {
            binding.tvServerType.setText(R.string.ysai_server_type_china);
            ServiceHolder.instance.applyServerType(PlayType.CHINA);
        } else if (selectedValue.equals(getString(R.string.ysai_server_type_singapore))) {
            binding.tvServerType.setText(R.string.ysai_server_type_singapore);
            ServiceHolder.instance.applyServerType(PlayType.SINGAPORE);
        } else if (selectedValue.equals(getString(R.string.ysai_server_type_europe))) {
            binding.tvServerType.setText(R.string.ysai_server_type_europe);
            ServiceHolder.instance.applyServerType(PlayType.EUROPE);
        }
        new Thread(new SettingsRunnable(this, 2)).start();
    }

    public final void showLanguagePicker() {
        if (pickerDialog.isAdded()) {
            return;
        }
        if (!pickersEnabled) {
            return;
        }
        if (languageOptions != null) {
            pickerDialog.items = languageOptions;
        }
        pickerDialog.onPicked = new SettingsCallbackAdapter(this, 1);

        int selected = 0;
        // The default index comes from the locale DeviceUtils reports. Chinese must match both
        // language and country, so zh-CN gives 2 and zh-TW gives 3, while zh-HK, like any language
        // not listed, leaves 0 (follow system). Every other language matches on the language code
        // alone, so fr-CA still gives 4.
        final Locale locale = DeviceUtils.getLocale();
        if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            selected = 1;
        } else if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            selected = 2;
        } else if (locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            selected = 3;
        } else if (locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            selected = 4;
        } else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            selected = 5;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("ru").getLanguage())) {
            selected = 6;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("vi").getLanguage())) {
            selected = 7;
        } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            selected = 8;
        } else if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            selected = 9;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("es").getLanguage())) {
            selected = 10;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("uk").getLanguage())) {
            selected = 11;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("th").getLanguage())) {
            selected = 12;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("ko").getLanguage())) {
            selected = 13;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("id").getLanguage())) {
            selected = 14;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("cs").getLanguage())) {
            selected = 15;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("ar").getLanguage())) {
            selected = 16;
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("pl").getLanguage())) {
            selected = 17;
        } else if (locale.getLanguage().equals("fa")) {
            selected = 18;
        } else if (locale.getLanguage().equals("tr")) {
            selected = 19;
        }
        pickerDialog.defaultPosition = selected;
        pickerDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * Each if compares the picked label with one option string. The checks are not chained with
     * else, so all of them are evaluated on every pick.
     */
    public final void applyLanguage(int position, String selectedValue) {

        if (selectedValue.equals(getString(R.string.ysai_language_select_english))) {
            // Locale constants such as ENGLISH, FRENCH or JAPANESE, and locales from a single-code
            // tag such as "ru", carry no country. Only the two Chinese entries and the explicit
            // Persian and Turkish pairs pass a region.
            DeviceUtils.setLocale(this, Locale.ENGLISH.getLanguage(), Locale.ENGLISH.getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_chinese_simplified))) {
            DeviceUtils.setLocale(this, Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE.getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_chinese_traditional))) {
            DeviceUtils.setLocale(this, Locale.TRADITIONAL_CHINESE.getLanguage(), Locale.TRADITIONAL_CHINESE.getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_french))) {
            DeviceUtils.setLocale(this, Locale.FRENCH.getLanguage(), Locale.FRENCH.getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_german))) {
            DeviceUtils.setLocale(this, Locale.GERMAN.getLanguage(), Locale.GERMAN.getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_russian))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("ru").getLanguage(), Locale.forLanguageTag("ru").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_vietnamese))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("vi").getLanguage(), Locale.forLanguageTag("vi").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_japanese))) {
            DeviceUtils.setLocale(this, Locale.JAPANESE.getLanguage(), Locale.JAPANESE.getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_italian))) {
            DeviceUtils.setLocale(this, Locale.ITALIAN.getLanguage(), Locale.ITALIAN.getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_spanish))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("es").getLanguage(), Locale.forLanguageTag("es").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_ukrainian))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("uk").getLanguage(), Locale.forLanguageTag("uk").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_thai))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("th").getLanguage(), Locale.forLanguageTag("th").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_korean))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("ko").getLanguage(), Locale.forLanguageTag("ko").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_indonesian))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("id").getLanguage(), Locale.forLanguageTag("id").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_czech))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("cs").getLanguage(), Locale.forLanguageTag("cs").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_arabic))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("ar").getLanguage(), Locale.forLanguageTag("ar").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_polish))) {
            DeviceUtils.setLocale(this, Locale.forLanguageTag("pl").getLanguage(), Locale.forLanguageTag("pl").getCountry());
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_persian))) {
            DeviceUtils.setLocale(this, "fa", "IR");
        }
        if (selectedValue.equals(getString(R.string.ysai_language_select_turkish))) {
            DeviceUtils.setLocale(this, "tr", "TR");
        }
        if (selectedValue.equals(getString(R.string.ysai_follow_system))) {
            DeviceUtils.setLocale(this, "", "");
        }

        // Recreates every activity tracked in Defaults.activities, this one included, so open
        // screens reload their resources under the new locale. A pick matching no label still
        // triggers the recreate.
        for (final Activity activity : Defaults.activities) {
            activity.recreate();
        }
    }

    public final void showThemePicker() {
        if (pickerDialog.isAdded()) {
            return;
        }
        if (!pickersEnabled) {
            return;
        }
        if (themeOptions != null) {
            pickerDialog.items = themeOptions;
        }
        pickerDialog.onPicked = new SettingsCallbackAdapter(this, 2);

        int selected;
        // Modes 0, 1 and 2 map to the same position in themeOptions. Any other stored value
        // preselects follow-system.
        switch (ServiceHolder.instance.mode) {
            case 2: {
                selected = 2;
                break;
            }
            case 0: {
                selected = 0;
                break;
            }
            case 1: {
                selected = 1;
                break;
            }
            default: {
                selected = 0;
                break;
            }
        }
        pickerDialog.defaultPosition = selected;
        pickerDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * Each branch keeps the mode in ServiceHolder, saves it under "theme_mode" only while
     * PreferenceStore is initialized, updates the label and sets the night mode. Follow-system
     * calls AppCompatDelegate directly, while light and dark go through WindowUtils.setNightMode
     * with MODE_NIGHT_NO or MODE_NIGHT_YES.
     */
    public final void applyTheme(int position, String selectedValue) {
        if (selectedValue.equals(getString(R.string.ysai_theme_mode_follow_system))) {
            ServiceHolder.instance.mode = 0;
            if (PreferenceStore.getInstance().initialized) {
                PreferenceStore.getInstance().putInt(0, "theme_mode");
            }
            binding.tvTheme.setText(R.string.ysai_theme_mode_follow_system);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (selectedValue.equals(getString(R.string.ysai_theme_mode_light))) {
            ServiceHolder.instance.mode = 1;
            if (PreferenceStore.getInstance().initialized) {
                PreferenceStore.getInstance().putInt(1, "theme_mode");
            }
            binding.tvTheme.setText(R.string.ysai_theme_mode_light);
            WindowUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (selectedValue.equals(getString(R.string.ysai_theme_mode_dark))) {
            ServiceHolder.instance.mode = 2;
            if (PreferenceStore.getInstance().initialized) {
                PreferenceStore.getInstance().putInt(2, "theme_mode");
            }
            binding.tvTheme.setText(R.string.ysai_theme_mode_dark);
            WindowUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        // As with language, every tracked activity is recreated after the change, even when no
        // label matched.
        for (final Activity activity : Defaults.activities) {
            activity.recreate();
        }
    }

    /**
     * Returns true when the caller should stop. With no network it shows the non-cancelable
     * connect tip, unless the auth dialog is already up, and returns true either way. With a
     * network it returns true, with a toast, only when ServiceHolder is paused,
     * refreshBluetoothState returns false and the speaker deviceId is not empty. In every other
     * case it returns false.
     */
    public final boolean checkEarphoneRequired() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (!authDialog.isAdded()) {
                authDialog.iconRes = 0;
                authDialog.setCancelable(false);
                authDialog.showCancel = false;
                authDialog.title = getString(R.string.ysai_tip);
                authDialog.message = getString(R.string.ysai_connect_tip);
                authDialog.show(getSupportFragmentManager(), this.tag);
            }
            return true;
        }
        final String mac = SpeakerHolder.instance.deviceId;
        // The && chain short-circuits. refreshBluetoothState is called only when paused is true,
        // and the deviceId is checked only when that refresh returns false.
        if (ServiceHolder.instance.paused && !ServiceHolder3.defaultInstance.refreshBluetoothState() && !LangUtils.isEmpty(mac)) {
            ToastUtils.showToast(this, getString(R.string.ysai_use_earphone_tip));
            return true;
        }
        return false;
    }

    /**
     * A blank key stops here with a failure message chosen by authMode. Otherwise a
     * SwitchLicenseConfirm is made for the key and the user is asked to confirm the device. The
     * device is named by the primary DeviceInfo's name and MAC when both are present.
     */
    public final void showDeviceAuthConfirm(String licenseKey) {
        if (TextUtils2.isBlank(licenseKey)) {
            if (authMode == 1) {
                showAuthDialog(getString(R.string.ysai_unbind_failed));
                return;
            } else {
                showAuthDialog(getString(R.string.ysai_auth_fail));
                return;
            }
        }
        final SwitchLicenseConfirm listener = new SwitchLicenseConfirm(this, licenseKey);
        String mac2 = "";
        String deviceName = "";
        final DeviceInfo deviceInfo = (DeviceInfo) ExecutorHolder.instance.primary;
        if (null != deviceInfo) {
            mac2 = deviceInfo.getMac();
            deviceName = deviceInfo.getDeviceName();
        }
        // The shared device dialog is checked only after the device info is read. A call while the
        // confirm dialog is already open returns without changing its title, message or listener.
        if (deviceDialog.isAdded()) {
            return;
        }
        deviceDialog.title = getString(R.string.ysai_tip);
        String content;
        // Fallback when either value is blank or no DeviceInfo is set: the same format string gets
        // LangUtils.mask of the speaker deviceId as its first argument and the deviceId itself as
        // the second.
        if (!TextUtils2.isBlank(mac2) && !TextUtils2.isBlank(deviceName)) {
            content = getString(R.string.ysai_auth_device_confirm_tip, deviceName, mac2);
        } else {
            final String deviceId = SpeakerHolder.instance.deviceId;
            content = getString(R.string.ysai_auth_device_confirm_tip, LangUtils.mask(deviceId), deviceId);
        }
        deviceDialog.message = content;
        deviceDialog.listener = listener;
        deviceDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * isPressed is true only while the user is touching the switch, so setChecked calls made by
     * code, such as those in initView, do not reach the preference write. The flag goes to
     * ServiceHolder.loggingEnabled and is saved under "auto_broadcast".
     */
    public static void onAutoBroadcastChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        ServiceHolder.instance.loggingEnabled = isChecked;
        final PreferenceStore store = PreferenceStore.getInstance();
        store.editor.putBoolean("auto_broadcast", isChecked);
        store.editor.apply();
    }

    /**
     * Uses the same isPressed guard. It saves the assistant flag under "voice_assistant_show" and
     * keeps wake-up consistent with it. Turning the assistant off also clears debugMode and saves
     * "voice_wake_up" as false. Turning it on reads "voice_wake_up" back, with a default derived
     * from the locale.
     */
    public final void onVoiceAssistantChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        ServiceHolder.instance.ready = isChecked;
        final PreferenceStore store = PreferenceStore.getInstance();
        store.editor.putBoolean("voice_assistant_show", isChecked);
        store.editor.apply();
        if (!isChecked) {
            ServiceHolder.instance.debugMode = false;
            final PreferenceStore wakeUpStore = PreferenceStore.getInstance();
            wakeUpStore.editor.putBoolean("voice_wake_up", false);
            wakeUpStore.editor.apply();
        } else {
            final PreferenceStore wakeUpStore = PreferenceStore.getInstance();
            final Context appContext = AppContext.context;
            final Locale locale = DeviceUtils.getLocale();
            // 未设置语言时按设备判断，否则中文默认开启语音唤醒
            final boolean defaultWakeUp = TextUtils2.isBlank(locale.getLanguage()) ? DeviceUtils.isChineseWakeWord(appContext)
                    : Locale.CHINESE.getLanguage().equals(locale.getLanguage());
            // The default counts only when the key was never saved. Example: after the assistant
            // is switched off, "voice_wake_up" holds false, so switching it back on restores false
            // even for a Chinese locale. On a fresh install the default is false for a French
            // locale and true for zh.
            ServiceHolder.instance.debugMode = ((SharedPreferences) wakeUpStore.sharedPreferences).getBoolean("voice_wake_up", defaultWakeUp);
        }
        // The wake-up row is shown only while the assistant is on. The setChecked(false) below is
        // not a press on the wake-up switch, so a handler guarded by isPressed, such as
        // onVoiceWakeUpChanged, ignores it. The wake-up state was already cleared and saved above.
        binding.llVoiceWakeup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (!isChecked) {
            binding.swVoiceWakeUp.setChecked(false);
        }
    }

    /**
     * Wake-up is stored as on only when the assistant flag ready is also on. Checking the switch
     * while the assistant is off therefore saves false.
     */
    public static void onVoiceWakeUpChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        ServiceHolder.instance.debugMode = ServiceHolder.instance.ready && isChecked;
        final PreferenceStore store = PreferenceStore.getInstance();
        store.editor.putBoolean("voice_wake_up", ServiceHolder.instance.debugMode);
        store.editor.apply();
    }

    /**
     * Shows the loading dialog with no isAdded check of its own; startLoading is the guarded path.
     */
    public final void showLoading() {
        loadingDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * Does nothing while the loading dialog is already added. Otherwise it makes the dialog
     * non-cancelable first, then hands SettingsRunnable code 0 to runOnUiThread. When called off
     * the main thread, that work runs after this method returns.
     */
    public final void startLoading() {
        if (loadingDialog.isAdded()) {
            return;
        }
        loadingDialog.setCancelable(false);
        runOnUiThread(new SettingsRunnable(this, 0));
    }

    /**
     * Unlike showAuthDialog, this message can be dismissed by back or an outside touch because
     * setCancelable is true. Its text follows authMode, and its listener is an
     * EmptyDialogCallback2.
     */
    public final void showAuthSuccess() {
        if (authDialog.isAdded()) {
            return;
        }
        authDialog.iconRes = 0;
        authDialog.setCancelable(true);
        authDialog.showCancel = false;
        authDialog.title = getString(R.string.ysai_tip);
        String msg = (authMode == 1) ? getString(R.string.ysai_unbind_suceess) : getString(R.string.ysai_auth_success);
        authDialog.message = msg;
        authDialog.listener = new EmptyDialogCallback2();
        authDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * Order matters. The loading dialog goes up first. Then, only when SpeakerHolder still holds a
     * valid auth, the stored preferences reference is dropped, SparkChain and AiHelper are shut
     * down, PreferenceStore is marked uninitialized and the licence is removed. The recreate on
     * the UI thread comes last and runs even when no licence was valid.
     */
    public final void switchLicense() {
        startLoading();
        if (SpeakerHolder.instance.isAuthValid()) {
            final String licenseKey = SpeakerHolder.instance.licenseKey;
            final PreferenceStore store = PreferenceStore.getInstance();
            store.sharedPreferences = null;
            SparkChain.getInst().unInit();
            AiHelper.getInst().unInit();
            // While initialized is false, applyTheme stops saving "theme_mode".
            store.initialized = false;
            SpeakerHolder.instance.removeLicense();
        }
        recreateOnUiThread();
    }

    /**
     * Non-cancelable, with no cancel button and a NoOpCallback listener. Because the auth dialog
     * is shared, a message that arrives while it is already added is dropped rather than queued.
     */
    public final void showAuthDialog(String message) {
        if (authDialog.isAdded()) {
            return;
        }
        authDialog.iconRes = 0;
        authDialog.setCancelable(false);
        authDialog.showCancel = false;
        authDialog.title = getString(R.string.ysai_tip);
        authDialog.message = message;
        authDialog.listener = new NoOpCallback();
        authDialog.show(getSupportFragmentManager(), this.tag);
    }

    /**
     * Builds the runtime permissions the voice features need and runs onPermissionGranted only
     * when every one is granted. Otherwise a prompt opens whose SettingsPermissionCallback carries
     * both the list and the callback for the request that follows.
     */
    public final void requestVoicePermission(ActionCallback2 onPermissionGranted) {
        List permissions;
        boolean hasBluetoothPermission;
        // SDK_INT above R means API 31 or newer, where BLUETOOTH_CONNECT is a runtime permission.
        // On older versions only RECORD_AUDIO is listed and hasBluetoothPermission is false, so
        // the bluetooth check below is skipped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            permissions = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT
            )));
            hasBluetoothPermission = true;
        } else {
            permissions = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                    Manifest.permission.RECORD_AUDIO
            )));
            hasBluetoothPermission = false;
        }

        // When everything needed is granted, the callback
        // runs at once and no dialog appears.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (!hasBluetoothPermission || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted.onTrigger();
                return;
            }
        }

        requestPermissionDialog(
                getString(R.string.ysai_voice_assistant_permission_prompt),
                new SettingsPermissionCallback(this, permissions, onPermissionGranted)
        );
    }

    /**
     * Unlike the auth dialogs, the permission dialog shows a cancel button, and its cancelable
     * flag is not set here. If it is already added, the new request is dropped together with its
     * callback.
     */
    private void requestPermissionDialog(String message, SettingsPermissionCallback listener) {
        if (permissionDialog.isAdded()) {
            return;
        }
        permissionDialog.iconRes = 0;
        permissionDialog.showCancel = true;
        permissionDialog.title = getString(R.string.ysai_tip);
        permissionDialog.message = message;
        permissionDialog.listener = listener;
        permissionDialog.show(getSupportFragmentManager(), this.tag);
    }

    /** The callbacks' hideLoading ends this screen's own loading dialog (BaseActivity's is another). */
    @Override
    public final void hideLoading() {
        dismissLoading();
    }

    /**
     * Any exception from dismissSafely is caught and only its message is logged, so closing the
     * loading dialog does not throw into the caller.
     */
    public final void dismissLoading() {
        try {
            loadingDialog.dismissSafely();
        } catch (Exception e) {
            Logger2.logError(this.tag, e.getMessage());
        }
    }

    public final void onBroadcastClick(View v) {
        showBroadcastPicker();
    }

    /**
     * Reveals the stored licence key in the licence row. Returning true consumes the long press,
     * so no click event follows it.
     */
    public final boolean onLicenseLongClick(View v) {
        binding.tvAiLicense.setText(SpeakerHolder.instance.licenseKey);
        binding.tvAiLicense.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * The licence action runs only once the voice permissions are granted, either at once or after
     * the permission prompt.
     */
    public final void onLicenseClick(View v) {
        requestVoicePermission(new SettingsLicenseAction(this));
    }

    public final void onRateClick(View v) {
        final String packageName = getPackageName();
        // The market: scheme is tried first so a store app can open the page. NO_HISTORY keeps
        // that screen out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a
        // task of its own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without an app for market: URIs, the same store page opens over https, normally in a
            // browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Returning true consumes the long press.
     */
    public final boolean onLogLongClick(View v) {
        startActivity(new Intent(this, LogFileActivity.class));
        return true;
    }

    /**
     * pendingRequests is read as a map from language code to policy URL, keyed by the app locale
     * from DeviceUtils.getAppLocale rather than DeviceUtils.getLocale. Example: app locale "de"
     * with no entry falls back to the "en" entry, and if that is also missing WebActivity gets an
     * empty url extra.
     */
    public final void onPrivacyClick(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        final Locale appLocale = DeviceUtils.getAppLocale(this);
        String privacyUrl = (String) ServiceHolder.instance.pendingRequests.get(appLocale.getLanguage());
        String url = "";
        if (privacyUrl == null) {
            privacyUrl = "";
        }
        // 当前语言没有隐私政策地址时回退到英文
        if (TextUtils2.isBlank(privacyUrl)) {
            privacyUrl = (String) ServiceHolder.instance.pendingRequests.get(Locale.ENGLISH.getLanguage());
            if (privacyUrl != null) {
                url = privacyUrl;
            }
        } else {
            url = privacyUrl;
        }
        intent.putExtra("title", getString(R.string.ysai_privacy_policy));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public final void onUserAgreementClick(View v) {
        UserAgreement.openUserAgreement(this);
    }

    public final void onSpeedClick(View v) {
        showSpeedPicker();
    }

    public final void onThemeClick(View v) {
        showThemePicker();
    }

    /**
     * Reuses the shared auth dialog with a SwitchServerAction listener. Only title, message and
     * listener are set here, so the icon, cancelable and cancel-button settings stay as the
     * previous auth dialog left them.
     */
    public final void onServerSwitchClick(View v) {
        if (authDialog.isAdded()) {
            return;
        }
        authDialog.title = getString(R.string.ysai_tip);
        authDialog.message = getString(R.string.ysai_server_switch_tip);
        authDialog.listener = new SwitchServerAction(this);
        authDialog.show(getSupportFragmentManager(), this.tag);
    }

    public final void onFeedbackClick(View v) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    /**
     * Like the licence action, clearing the cache waits for the voice permissions.
     */
    public final void onClearCacheClick(View view) {
        requestVoicePermission(new SettingsClearCacheAction(this));
    }

    /**
     * Inflates the layout without a parent and looks up each required view in a fixed order.
     * Inside the labeled block, any failed lookup breaks out with id still holding the view that
     * was not found, so the NullPointerException names the first missing resource. Some ids, such
     * as cl_title_bar, sv_content and tv_ai_model_name, are only checked for presence and are not
     * passed to the binding.
     */
    @Override
    public final SettingsPageBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.ai_activity_settings, null, false);
        int id;
        missingId:
        {
            id = R.id.cl_title_bar;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ll_ai_model_info;
            LinearLayout llAiModelInfo = ViewBindings.findChildViewById(rootView, id);
            if (llAiModelInfo == null) {
                break missingId;
            }
            id = R.id.ll_automatic_broadcast;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.ll_broadcast_preference;
            ShapeLinearLayout llBroadcastPreference = ViewBindings.findChildViewById(rootView, id);
            if (llBroadcastPreference == null) {
                break missingId;
            }
            id = R.id.ll_contact_us;
            ShapeLinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
            if (llContactUs == null) {
                break missingId;
            }
            id = R.id.ll_feedback;
            ShapeLinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }
            id = R.id.ll_language_select;
            ShapeLinearLayout llLanguageSelect = ViewBindings.findChildViewById(rootView, id);
            if (llLanguageSelect == null) {
                break missingId;
            }
            id = R.id.ll_privacy_policy;
            ShapeLinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacyPolicy == null) {
                break missingId;
            }
            id = R.id.ll_server_type;
            ShapeLinearLayout llServerType = ViewBindings.findChildViewById(rootView, id);
            if (llServerType == null) {
                break missingId;
            }
            id = R.id.ll_start_auth;
            ShapeLinearLayout llStartAuth = ViewBindings.findChildViewById(rootView, id);
            if (llStartAuth == null) {
                break missingId;
            }
            id = R.id.ll_switch_license;
            ShapeLinearLayout llSwitchLicense = ViewBindings.findChildViewById(rootView, id);
            if (llSwitchLicense == null) {
                break missingId;
            }
            id = R.id.ll_theme_select;
            ShapeLinearLayout llThemeSelect = ViewBindings.findChildViewById(rootView, id);
            if (llThemeSelect == null) {
                break missingId;
            }
            id = R.id.ll_user_agreement;
            ShapeLinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (llUserAgreement == null) {
                break missingId;
            }
            id = R.id.ll_version;
            ShapeLinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
            if (llVersion == null) {
                break missingId;
            }
            id = R.id.ll_voice_assistant;
            ShapeLinearLayout llVoiceAssistant = ViewBindings.findChildViewById(rootView, id);
            if (llVoiceAssistant == null) {
                break missingId;
            }
            id = R.id.ll_voice_speed;
            ShapeLinearLayout llVoiceSpeed = ViewBindings.findChildViewById(rootView, id);
            if (llVoiceSpeed == null) {
                break missingId;
            }
            id = R.id.ll_voice_wakeup;
            ShapeLinearLayout llVoiceWakeup = ViewBindings.findChildViewById(rootView, id);
            if (llVoiceWakeup == null) {
                break missingId;
            }
            id = R.id.sv_content;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.sw_automatic_broadcast;
            Switch swAutomaticBroadcast = ViewBindings.findChildViewById(rootView, id);
            if (swAutomaticBroadcast == null) {
                break missingId;
            }
            id = R.id.sw_voice_assistant;
            Switch swVoiceAssistant = ViewBindings.findChildViewById(rootView, id);
            if (swVoiceAssistant == null) {
                break missingId;
            }
            id = R.id.sw_voice_wake_up;
            Switch swVoiceWakeUp = ViewBindings.findChildViewById(rootView, id);
            if (swVoiceWakeUp == null) {
                break missingId;
            }
            id = R.id.tv_ai_license;
            TextView tvAiLicense = ViewBindings.findChildViewById(rootView, id);
            if (tvAiLicense == null) {
                break missingId;
            }
            id = R.id.tv_ai_model_code;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tv_ai_model_name;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tv_broadcast_preference;
            TextView tvBroadcastPreference = ViewBindings.findChildViewById(rootView, id);
            if (tvBroadcastPreference == null) {
                break missingId;
            }
            id = R.id.tv_contact_us_tip;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tv_language;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }
            id = R.id.tv_server_type;
            TextView tvServerType = ViewBindings.findChildViewById(rootView, id);
            if (tvServerType == null) {
                break missingId;
            }
            id = R.id.tv_theme;
            TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvTheme == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_tts_speed;
            TextView tvTtsSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvTtsSpeed == null) {
                break missingId;
            }
            id = R.id.tv_version_name;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }
            id = R.id.tv_wake_up_tip;
            TextView tvWakeUpTip = ViewBindings.findChildViewById(rootView, id);
            if (tvWakeUpTip == null) {
                break missingId;
            }
            // Arguments must follow the order of the SettingsPageBinding constructor. The root is
            // cast to ConstraintLayout, so the layout's root element must be one.
            return new SettingsPageBinding((ConstraintLayout) rootView, ivBack, llAiModelInfo, llBroadcastPreference,
                    llContactUs, llFeedback, llLanguageSelect, llPrivacyPolicy, llServerType, llStartAuth,
                    llSwitchLicense, llThemeSelect, llUserAgreement, llVersion, llVoiceAssistant, llVoiceSpeed,
                    llVoiceWakeup, swAutomaticBroadcast, swVoiceAssistant, swVoiceWakeUp, tvAiLicense,
                    tvBroadcastPreference, tvLanguage, tvServerType, tvTheme, tvTitle, tvTtsSpeed, tvVersionName,
                    tvWakeUpTip);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fills every row from the in-memory state in ServiceHolder and SpeakerHolder without writing
     * any preference.
     */
    @Override
    public final void initView() {
        // A speed value other than 30, 50 or 70 shows the normal label here, while showSpeedPicker
        // preselects index 0 for it.
        switch (ServiceHolder.instance.retryCount) {
            case 30: {
                binding.tvTtsSpeed.setText(getString(R.string.ysai_slow));
                break;
            }
            default: {
                binding.tvTtsSpeed.setText(getString(R.string.ysai_normal));
                break;
            }
            case 50: {
                binding.tvTtsSpeed.setText(getString(R.string.ysai_normal));
                break;
            }
            case 70: {
                binding.tvTtsSpeed.setText(getString(R.string.ysai_fast));
                break;
            }
        }
        // Values outside 0..2 leave the text the layout gives the row.
        switch (ServiceHolder.instance.maxRetries) {
            case 0: {
                binding.tvBroadcastPreference.setText(R.string.ysai_follow_system);
                break;
            }
            case 1: {
                binding.tvBroadcastPreference.setText(R.string.ysai_speaker);
                break;
            }
            case 2: {
                binding.tvBroadcastPreference.setText(R.string.ysai_earphone);
                break;
            }
        }
        // A serverType matching none of the four values keeps the layout's text.
        final int serverType = ServiceHolder.instance.serverType;
        if (serverType == 0) {
            binding.tvServerType.setText(R.string.ysai_auto);
        } else if (serverType == PlayType.CHINA) {
            binding.tvServerType.setText(R.string.ysai_server_type_china);
        } else if (serverType == PlayType.SINGAPORE) {
            binding.tvServerType.setText(R.string.ysai_server_type_singapore);
        } else if (serverType == PlayType.EUROPE) {
            binding.tvServerType.setText(R.string.ysai_server_type_europe);
        }
        // These setChecked calls are not presses, so the isPressed guards in the change handlers
        // keep them from saving anything.
        binding.swAutomaticBroadcast.setChecked(ServiceHolder.instance.loggingEnabled);
        binding.swVoiceAssistant.setChecked(ServiceHolder.instance.ready);
        binding.swVoiceWakeUp.setChecked(ServiceHolder.instance.debugMode);
        // The wake phrase put into the tip depends on DeviceUtils.isChineseWakeWord, not on the
        // language chosen in the picker.
        binding.tvWakeUpTip.setText(getString(R.string.ysai_voice_wake_up_tip, DeviceUtils.isChineseWakeWord(this) ? "小星小星" : "Xiaoxing Xiaoxing"));
        // The privacy, user-agreement, broadcast, contact and version rows are hidden
        // unconditionally. The click listeners that initData sets on them take effect only if the
        // row is shown elsewhere.
        binding.llPrivacyPolicy.setVisibility(View.GONE);
        binding.llUserAgreement.setVisibility(View.GONE);
        binding.llBroadcastPreference.setVisibility(View.GONE);
        binding.llContactUs.setVisibility(View.GONE);
        binding.llFeedback.setVisibility(ServiceHolder.instance.active ? View.VISIBLE : View.GONE);
        binding.llVersion.setVisibility(View.GONE);
        binding.llVoiceAssistant.setVisibility(ServiceHolder.instance.visible ? View.VISIBLE : View.GONE);
        // The wake-up row shows only when the assistant row is visible and the assistant is on,
        // matching the visibility rule in onVoiceAssistantChanged.
        binding.llVoiceWakeup.setVisibility((!ServiceHolder.instance.visible || !ServiceHolder.instance.ready) ? View.GONE : View.VISIBLE);
        boolean deviceVisible = false;
        // The switch-licence row needs persistent plus an authType of 0 or 1. The start-auth row
        // needs the same authType range but no valid auth yet. Example: authType 1 with valid auth
        // and persistent true shows switch and hides start, while authType 2 hides both.
        if (ServiceHolder.instance.persistent) {
            final int authType = SpeakerHolder.instance.authType;
            if (authType == 0 || authType == 1) {
                deviceVisible = true;
            } else {
                deviceVisible = false;
            }
        }
        binding.llSwitchLicense.setVisibility(deviceVisible ? View.VISIBLE : View.GONE);
        binding.llStartAuth.setVisibility((!SpeakerHolder.instance.isAuthValid() && (SpeakerHolder.instance.authType == 0 || SpeakerHolder.instance.authType == 1)) ? View.VISIBLE : View.GONE);
        // When serverTypeEnabled is false, the server row keeps the visibility the layout gives
        // it. Otherwise it shows only with valid auth and a licence type of LICENSE_TYPE_ACTIVE.
        if (ServiceHolder.instance.serverTypeEnabled) {
            binding.llServerType.setVisibility((SpeakerHolder.instance.isAuthValid() && SpeakerHolder.instance.licenseType == PlayType.LICENSE_TYPE_ACTIVE) ? View.VISIBLE : View.GONE);
        }
        binding.llLanguageSelect.setVisibility(ServiceHolder.instance.connected ? View.VISIBLE : View.GONE);
        binding.llThemeSelect.setVisibility(ServiceHolder.instance.showThemeSelect ? View.VISIBLE : View.GONE);
        String versionName;
        try {
            // If the package is not found, versionName stays empty and the label reads just "V".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logError("AppUtil", "Package name not found " + e.getMessage());
            versionName = "";
        }
        binding.tvVersionName.setText("V" + versionName);
        // Korean is tested through Locale.KOREAN, and the languages come in a different order than
        // in showLanguagePicker. Each branch matches the same codes, so the label and the picker
        // default agree. Chinese with a country other than CN or TW shows follow-system.
        final Locale locale = DeviceUtils.getLocale();
        Logger2.logDebug("initLanguageView ", locale.getLanguage() + " " + locale.getCountry());
        if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_english);
        } else if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_chinese_simplified);
        } else if (locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_chinese_traditional);
        } else if (locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_french);
        } else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_german);
        } else if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_italian);
        } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_japanese);
        } else if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_korean);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("es").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_spanish);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("ru").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_russian);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("vi").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_vietnamese);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("uk").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_ukrainian);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("th").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_thai);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("id").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_indonesian);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("cs").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_czech);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("ar").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_arabic);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("pl").getLanguage())) {
            binding.tvLanguage.setText(R.string.ysai_language_select_polish);
        } else if (locale.getLanguage().equals("fa")) {
            binding.tvLanguage.setText(R.string.ysai_language_select_persian);
        } else if (locale.getLanguage().equals("tr")) {
            binding.tvLanguage.setText(R.string.ysai_language_select_turkish);
        } else {
            binding.tvLanguage.setText(R.string.ysai_follow_system);
        }
        // Uses the same mode mapping as showThemePicker, with unknown values shown as
        // follow-system.
        switch (ServiceHolder.instance.mode) {
            case 0: {
                binding.tvTheme.setText(R.string.ysai_theme_mode_follow_system);
                break;
            }
            case 1: {
                binding.tvTheme.setText(R.string.ysai_theme_mode_light);
                break;
            }
            case 2: {
                binding.tvTheme.setText(R.string.ysai_theme_mode_dark);
                break;
            }
            default: {
                binding.tvTheme.setText(R.string.ysai_theme_mode_follow_system);
                break;
            }
        }
    }

    @Override
    public final void initData() {
        // Each listener class is built with a distinct integer per view. Only the voice-assistant
        // switch gets a listener holding this activity; the wake-up and automatic-broadcast
        // switches get SettingsStaticCheckedListener with codes 0 and 1 and no activity reference.
        binding.tvTitle.setOnLongClickListener(new SettingsLongClickListener(this, 1));
        binding.ivBack.setOnClickListener(new SettingsClickListener(this, 0));
        binding.llVoiceSpeed.setOnClickListener(new SettingsClickListener(this, 1));
        binding.llBroadcastPreference.setOnClickListener(new SettingsClickListener(this, 2));
        binding.swVoiceAssistant.setOnCheckedChangeListener(new CheckListener(this, 1));
        binding.swVoiceWakeUp.setOnCheckedChangeListener(new SettingsStaticCheckedListener(0));
        binding.swAutomaticBroadcast.setOnCheckedChangeListener(new SettingsStaticCheckedListener(1));
        binding.llPrivacyPolicy.setOnClickListener(new SettingsClickListener(this, 3));
        binding.llUserAgreement.setOnClickListener(new SettingsClickListener(this, 4));
        binding.llContactUs.setOnClickListener(new SettingsClickListener(this, 5));
        binding.llFeedback.setOnClickListener(new SettingsClickListener(this, 6));
        binding.llVersion.setOnClickListener(new SettingsClickListener(this, 7));
        binding.llServerType.setOnClickListener(new SettingsClickListener(this, 8));
        binding.llLanguageSelect.setOnClickListener(new SettingsClickListener(this, 9));
        binding.llThemeSelect.setOnClickListener(new SettingsClickListener(this, 10));
        binding.llStartAuth.setOnClickListener(new SettingsClickListener(this, 11));
        binding.llSwitchLicense.setOnClickListener(new SettingsClickListener(this, 12));
        binding.llAiModelInfo.setOnLongClickListener(new SettingsLongClickListener(this, 0));
    }

    /** After a server switch the session is dropped: the same logout as the logout callback. */
    public final void finishLogout() {
        new SettingsLogoutCallback(this).logout();
    }

    public final void navigateToLogin() {
        // finish follows the start, so going back from the login screen does not return to
        // settings.
        app.bluetooth2.ActivityNavigator.start(this, LoginActivity.class);
        finish();
    }

    /** A task is pending while its loading dialog is shown. */
    public final boolean hasPendingTask() {
        return loadingDialog.isAdded();
    }
}
