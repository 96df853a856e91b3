/*
 * Presents a full-screen, searchable list of country and phone codes read from the phoneCode.json
 * asset. onCreateDialog checks the layout, builds the binding and attaches a CountryCodeAdapter
 * built with the flag from DeviceUtils.isChinese. It then parses the asset into countryCodes with
 * Gson and shows the full list. Search text reaches filterCountries through a MenuHolder query
 * listener, which narrows the stored list by Chinese name, English name or phone code and submits
 * the result. Item events go to a WebViewApiHandler, and the back button to a ViewClickAction.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import viewutil.ViewFinder;
import app.dialog.SafeDialogFragment;
import app.list.adapter.CountryCodeAdapter;
import app.log.GsonHolder;
import app.menu.MenuHolder;
import app.ui.binding.CountryCodeDialogBinding;
import app.util.DeviceUtils;
import app.util.TextUtils2;

import com.selviro.ai.R;
import com.selviro.ai.data.CountryCodeAndPhoneCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountryCodeDialog extends SafeDialogFragment {
    /**
     * Holds the root, back button, recycler and search view once onCreateDialog has run, and is
     * null before that.
     */
    public CountryCodeDialogBinding binding;
    public CountryCodeAdapter adapter;
    /**
     * The full parsed list, kept as the source for every filter pass. filterCountries builds new
     * lists and never modifies this one.
     */
    public List countryCodes;
    public StringCallback selectListener;


    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_country_code, (ViewGroup) null, false);
        int i = R.id.cl_title_bar;
        if (((ConstraintLayout) ViewFinder.find(view, i)) != null) {
            i = R.id.iv_back;
            ImageView backButton = (ImageView) ViewFinder.find(view, i);
            if (backButton != null) {
                i = R.id.rv_code;
                RecyclerView recycler = (RecyclerView) ViewFinder.find(view, i);
                if (recycler != null) {
                    i = R.id.sv_search;
                    SearchView searchView = (SearchView) ViewFinder.find(view, i);
                    if (searchView != null) {
                        i = R.id.tv_title;
                        if (((TextView) ViewFinder.find(view, i)) != null) {
                            FrameLayout root = (FrameLayout) view;
                            this.binding = new CountryCodeDialogBinding(root, backButton, recycler, searchView);
                            // Expanding the search view shows its input field at once. Clearing
                            // focus afterward keeps the field from holding focus when the dialog
                            // appears.
                            searchView.onActionViewExpanded();
                            this.binding.searchView.clearFocus();
                            requireContext();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                            this.binding.recycler.setLayoutManager(layoutManager);
                            RecyclerView recyclerView = this.binding.recycler;
                            boolean isChinese = DeviceUtils.isChinese(requireContext());
                            CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(isChinese);
                            this.adapter = countryCodeAdapter;
                            recyclerView.setAdapter(countryCodeAdapter);
                            this.binding.searchView.setOnQueryTextListener(new MenuHolder(1, this));
                            this.adapter.listener = new WebViewApiHandler(2, this);
                            Context context = requireContext();
                            // Lines are joined without separators. For JSON this is harmless,
                            // because line breaks between tokens are only whitespace.
                            StringBuilder jsonBuilder = new StringBuilder();
                            try {
                                AssetManager assets = context.getAssets();
                                InputStreamReader streamReader = new InputStreamReader(assets.open("phoneCode.json"));
                                BufferedReader bufferedReader = new BufferedReader(streamReader);
                                while (true) {
                                    String line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    jsonBuilder.append(line);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String json = jsonBuilder.toString();
                            // The Type from CountryCodeListType tells Gson which list to build.
                            // filterCountries later treats each element as a
                            // CountryCodeAndPhoneCode.
                            Type type = new CountryCodeListType().getType();
                            this.countryCodes = (List) GsonHolder.gson.fromJson(json, type);
                            this.adapter.submitList(this.countryCodes);
                            this.binding.backButton.setOnClickListener(new app.ui.listener.ViewClickAction(18, this));
                            builder.setView(this.binding.root);
                            Dialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.getWindow().setDimAmount(0.4f);
                            return dialog;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }


    /**
     * Tests each stored entry against the query and submits the matches as a new list. For
     * example, the query "ger" matches the English name "Germany" once both are lowercased. A
     * blank query first submits the full stored list. The loop still runs afterward and its result
     * is submitted last. For the empty string every entry matches, because every string contains
     * "".
     */
    public final void filterCountries(String query) {
        ArrayList filteredList = new ArrayList();
        if (TextUtils2.isBlank(query)) {
            this.adapter.submitList(this.countryCodes);
        }
        for (CountryCodeAndPhoneCode item : (List<CountryCodeAndPhoneCode>) this.countryCodes) {
            // Only the English name comparison lowercases both sides. The Chinese name and phone
            // code checks are exact substring tests, so case matters for them.
            if (item.getChineseName().contains(query) || item.getEnglishName().toLowerCase().contains(query.toLowerCase()) || item.getPhoneCode().contains(query)) {
                filteredList.add(item);
            }
        }
        this.adapter.submitList(filteredList);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams attrs = window.getAttributes();
                // The dialog fills both the width and the height of the screen.
                attrs.gravity = Gravity.BOTTOM;
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attrs);
            }
        }
    }
}
