/*
 * Lists device authorization entries, each row showing device name, MAC address, a colored
 * activation status and a validity period. onCreateViewHolder inflates the row layout and checks
 * every required child by ID before building the binding, throwing if any is absent.
 * onBindViewHolder formats the item's fields into localized strings taken from the row's context.
 * Row clicks go to ActionClickListener together with this adapter and the item.
 */
package app.list.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListAdapter;

import com.selviro.ai.R;
import com.selviro.ai.data.AuthDeviceInfoListItem;

import app.bridge3.ActionDispatcher;

import viewutil.ViewFinder;
import app.ui.binding.AuthDeviceItemBinding;
import ui.listener.ActionClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备授权信息
 * Device Authorization Information
 */
public final class AuthDeviceAdapter extends ListAdapter<AuthDeviceInfoListItem, AuthDeviceViewHolder> {
    public ActionDispatcher callback;

    public AuthDeviceAdapter(@NonNull AsyncDifferConfig<AuthDeviceInfoListItem> config) {
        super(config);
    }

    @NonNull
    @Override
    public AuthDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ai_item_device_auth_info, parent, false);
        // id tracks the view currently being looked up, so the exception at the end names the
        // first missing child. cl_device_activation and iv_vip_bg only have to exist; they are not
        // stored in the binding.
        int id = R.id.cl_device_activation;
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.iv_vip_bg;
            if ((ImageView) ViewFinder.findChildViewById(view, id) != null) {
                id = R.id.tv_activation_status;
                TextView statusText = (TextView) ViewFinder.findChildViewById(view, id);
                if (statusText != null) {
                    id = R.id.tv_device_mac;
                    TextView macText = (TextView) ViewFinder.findChildViewById(view, id);
                    if (macText != null) {
                        id = R.id.tv_device_name;
                        TextView nameText = (TextView) ViewFinder.findChildViewById(view, id);
                        if (nameText != null) {
                            id = R.id.tv_validity;
                            TextView validityText = (TextView) ViewFinder.findChildViewById(view, id);
                            if (validityText != null) {
                                // The inflated root must be a ConstraintLayout for this cast to
                                // succeed.
                                AuthDeviceItemBinding binding = new AuthDeviceItemBinding((ConstraintLayout) view, statusText, macText, nameText, validityText);
                                AuthDeviceViewHolder viewHolder = new AuthDeviceViewHolder(binding);
                                return viewHolder;
                            }
                        }
                    }
                }
            }
        }
        // 找不到必需的子视图
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull AuthDeviceViewHolder holder, int position) {
        AuthDeviceInfoListItem item = getItem(position);
        AuthDeviceItemBinding binding = holder.binding;
        // The row root's context is used for every string, format and color lookup below, so text
        // follows the locale and theme of the list.
        Context context = binding.root.getContext();
        // 名称
        binding.nameText.setText(item.getName());
        // MAC
        binding.macText.setText(String.format(context.getString(R.string.ysai_mac_format), item.getMac()));
        // 状态
        {
            // The label and its color are both chosen from isActivation: an active device gets the
            // activated label and color, and any other device gets the expired pair.
            String statusFormat = context.getString(R.string.ysai_activation_format);
            String status = context.getString(item.isActivation() ? R.string.ysai_activated : R.string.ysai_expired);
            int color = context.getColor(item.isActivation() ? R.color.ai_color_activated : R.color.ai_color_expired);
            String statusText = String.format(statusFormat, status);
            SpannableStringBuilder builder = new SpannableStringBuilder(statusText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // The chosen label is compiled as a case-insensitive regular expression and searched
            // for in the formatted line, so the color is placed on the label part while the
            // surrounding template text keeps its default color.
            Pattern pattern = Pattern.compile(status, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(statusText);
            while (matcher.find()) {
                // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of the match from
                // taking on the color.
                builder.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.statusText.setText(builder);
        }
        // 有效期
        {
            // Permanent authorizations show the permanent label in place of a date value;
            // otherwise getValidity is inserted into the validity template.
            String validity = String.format(context.getString(R.string.ysai_validity_format), item.isPermanent() ? context.getString(R.string.ysai_permanent) : item.getValidity());
            binding.validityText.setText(validity);
        }
        // A new listener on each bind captures this row's item; the value 9 is handed unchanged to
        // ActionClickListener as its action code.
        ActionClickListener listener = new ActionClickListener(this, 9, item);
        binding.root.setOnClickListener(listener);
    }
}
