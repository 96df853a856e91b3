/*
 * Shows the language list in a three-column bottom sheet and marks the first item as selected each
 * time the view is created. The binding is valid only between onCreateView and onDestroyView.
 * onViewCreated fills the list and wires item clicks and the confirm button through handler
 * objects built around this fragment.
 */
package app.voice.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import language.LanguageUtil;
import app.list.adapter.ItemDiffCallback;
import app.list.adapter.MultiTypeAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.ui.binding.BottomSheetSelectBinding;

import com.selviro.ai.R;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.CardSummaryHelperThree;

import java.util.ArrayList;

// 语言选择器
public class LanguageSelectDialogFragment extends BottomSheetDialogFragment {

    public BottomSheetSelectBinding binding;

    public CardSummaryHelperThree languageAdapter;

    public ArrayList<LanguageListItem> languages;

    public MultiTypeAdapter recyclerAdapter;

    /**
     * Starts as the first list item and stays null when the language list is null or empty.
     */
    public LanguageListItem selectedLanguage;


    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用自定义主题
        setStyle(STYLE_NORMAL, com.selviro.ai.R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = BottomSheetSelectBinding.inflate(inflater, container);
        binding.titleText.setText(R.string.ysai_language_select);
        return binding.root;
    }

    @Override
    public final void onDestroyView( ) {
        super.onDestroyView();
        // Dropping the binding here stops the fragment from holding the destroyed view tree.
        this.binding = null;
    }

    @Override
    public final void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化数据
        languages = LanguageUtil.getLanguageList();
        if (languages != null && !languages.isEmpty()) {
            // Every flag is cleared before item 0 is marked, so exactly one item shows as selected
            // whatever flags the items carried in.
            for (LanguageListItem language : languages) {
                language.setIsSelect(false);
            }
            languages.get(0).setIsSelect(true);
            selectedLanguage = languages.get(0);
        }
        recyclerAdapter = new MultiTypeAdapter(new ItemDiffCallback(12), 2);
        binding.itemList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.itemList.setAdapter(recyclerAdapter);
        // 提交语言列表
        recyclerAdapter.submitList(new ArrayList<>(languages));
        // 向 RecyclerView 注册点击事件监听器
        recyclerAdapter.data = new WebViewApiHandler(1, this);
        binding.confirmText.setOnClickListener(new app.ui.listener.ViewClickAction(17, this));
    }

}
