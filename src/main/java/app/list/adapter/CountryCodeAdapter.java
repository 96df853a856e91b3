/*
 * Lists country dialling codes to pick from, each row showing a country name and its phone code.
 * The constructor fixes whether the Chinese or the English name is shown. Each click goes through
 * an ActionClickListener with code 5, carrying the row's entry.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.CountryCodeAndPhoneCode;

import viewutil.ViewFinder;

import app.ui.binding.CountryCodeBinding;

import app.voice.dialog.WebViewApiHandler;

import ui.listener.ActionClickListener;

/**
 * 国家码选择列表 Adapter
 */
public final class CountryCodeAdapter extends ListAdapter<CountryCodeAndPhoneCode, RecyclerView.ViewHolder> {

    /**
     * Set once by the constructor, so the language of the names cannot change for this adapter's
     * lifetime.
     */
    public final boolean useChineseName;
    public WebViewApiHandler listener;

    public CountryCodeAdapter(boolean useChineseName) {
        super(new ItemDiffCallback(1));
        this.useChineseName = useChineseName;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_country_code, parent, false);

        // id tracks the ID looked up last, so if tv_phone_code is missing, the exception names
        // tv_phone_code rather than tv_country_name.
        int id = R.id.tv_country_name;
        TextView tv = (TextView) ViewFinder.findChildViewById(itemView, id);
        if (tv != null) {
            id = R.id.tv_phone_code;
            TextView tvPhone = (TextView) ViewFinder.findChildViewById(itemView, id);
            if (tvPhone != null) {
                CountryCodeBinding binding = new CountryCodeBinding(
                        (ConstraintLayout) itemView,
                        tv,
                        tvPhone
                );
                return new CountryCodeHolder(binding);
            }
        }
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryCodeHolder h = (CountryCodeHolder) holder;
        CountryCodeAndPhoneCode code = getItem(position);
        CountryCodeBinding binding = h.binding;
        // The phone code is shown with a leading plus sign. For example, a phone code of 44
        // displays as "+44".
        binding.phoneCode.setText("+" + code.getPhoneCode());

        if (useChineseName) {
            binding.countryName.setText(code.getChineseName());
        } else {
            binding.countryName.setText(code.getEnglishName());
        }
        // The listener is replaced on every bind, so a recycled row selects its current entry.
        binding.root.setOnClickListener(new ActionClickListener(this, 5, code));
    }

}
