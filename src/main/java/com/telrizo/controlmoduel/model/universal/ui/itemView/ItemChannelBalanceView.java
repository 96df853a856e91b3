/*
 * Renders the channel balance item, a balance control with title and value text resolved in init
 * into binding. A static helper turns a signed balance into a side-tagged label. formatBalance
 * does not touch the view, so it can be used without an instance.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.CustomBalanceView;

import binding.ChannelBalanceBinding;
import viewutil.ViewFinder;
import texts.DialogTextUtils;

public class ItemChannelBalanceView extends RelativeLayout {
    public static final int TYPE = 0;
    public ChannelBalanceBinding binding;

    public ItemChannelBalanceView(Context context) {
        super(context);
        init(context);
    }

    public ItemChannelBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemChannelBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Zero yields the plain string "0". A positive value goes to DialogTextUtils.format with the
     * "R" tag. A negative value is negated before being appended after the "L" prefix, so -7
     * appends 7 and the side is carried by the tag alone.
     */
    public static String formatBalance(int balance) {
        if (balance == 0) {
            return "0";
        }
        if (balance > 0) {
            return DialogTextUtils.format("R", balance);
        } else {
            return DialogTextUtils.prefix("L").append(-balance).toString();
        }
    }
    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_channel_balance, this, false);
        addView(v);
        // Lookups run in the order balance control, title, value. The first null stops the chain,
        // with id still naming that child.
        int id = R.id.sb_channel_balance;
        CustomBalanceView balanceView = (CustomBalanceView) ViewFinder.findView(v, id);
        if (balanceView != null) {
            id = R.id.tv_balance_title;
            TextView tvTitle = (TextView) ViewFinder.findView(v, id);
            if (tvTitle != null) {
                id = R.id.tv_balance_value;
                TextView tvValue = (TextView) ViewFinder.findView(v, id);
                if (tvValue != null) {
                    // All three children are kept in the binding, together with the root.
                    binding = new ChannelBalanceBinding((RelativeLayout) v, balanceView, tvTitle, tvValue, 5);
                    return;
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the resource name of that
        // child's id.
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public interface Callback {
    }
}
