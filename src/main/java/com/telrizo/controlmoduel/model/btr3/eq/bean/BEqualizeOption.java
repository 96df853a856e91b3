/*
 * Keeps the equalizer's on/off flag and selected preset index in private shared preferences, and
 * builds a list of eight named preset items. Each item's in-use flag comes from the stored index.
 * The list is built once, in the constructor, so it reflects the index stored at that moment.
 * Later calls to setUsedIndex persist a new index but do not touch the items. changeUseIndex flips
 * the flags in memory without persisting anything.
 */
package com.telrizo.controlmoduel.model.btr3.eq.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrizo.controlmoduel.R;

import java.util.ArrayList;
import java.util.List;

public class BEqualizeOption {
    private Context mContext;
    private static final String TAG = "EqualizeOption";
    private SharedPreferences mOption;
    private List<Item> mItems;

    /**
     * Creates a new instance on every call, so each caller gets its own item list built from the
     * preferences as they are now.
     */
    public static BEqualizeOption get(Context context) {
        return new BEqualizeOption(context);
    }

    private BEqualizeOption(Context context) {
        mContext = context;
        mOption = mContext.getSharedPreferences("com.telrizo.btreqlizer", Context.MODE_PRIVATE);
        initItems();
    }

    public boolean isOpen() {
        return mOption.getBoolean("com.telrizo.eqisopen", false);
    }

    public void setOpen(boolean open) {
        // commit() writes synchronously; its boolean result is discarded.
        mOption.edit().putBoolean("com.telrizo.eqisopen", open).commit();
    }

    public int getUsedIndex() {
        // With nothing stored the index defaults to 4, so the item at position 4 (the custom name
        // resource) is marked as used.
        return mOption.getInt("com.telrizo.eqindex", 4);
    }

    public void setUsedIndex(int index) {
        mOption.edit().putInt("com.telrizo.eqindex", index).commit();
    }

    public List<Item> getItems() {
        return mItems;
    }

    private void initItems() {
        mItems = new ArrayList<>();
        // The index is read once, so exactly one item matches it. For example, a stored 2 marks
        // only the pop item. A stored value outside 0 to 7 leaves every item unmarked.
        int usedIndex = getUsedIndex();
        mItems.add(0, new Item(mContext.getResources().getString(R.string.eq_classical), usedIndex == 0));
        mItems.add(1, new Item(mContext.getResources().getString(R.string.eq_jazz), usedIndex == 1));
        mItems.add(2, new Item(mContext.getResources().getString(R.string.eq_pop), usedIndex == 2));
        mItems.add(3, new Item(mContext.getResources().getString(R.string.eq_rock), usedIndex == 3));
        mItems.add(4, new Item(mContext.getResources().getString(R.string.eq_custom), usedIndex == 4));
        mItems.add(5, new Item(mContext.getResources().getString(R.string.eq_dance), usedIndex == 5));
        // These last two names are literal strings, so unlike the others they are not localized.
        mItems.add(6, new Item("R&B", usedIndex == 6));
        mItems.add(7, new Item("HipHop", usedIndex == 7));
    }

    /**
     * Both indices must lie within 0 to 7, or get() throws IndexOutOfBoundsException. The change
     * stays in memory only.
     */
    private void changeUseIndex(int preIndex, int newIndex) {
        mItems.get(preIndex).setUseed(false);
        mItems.get(newIndex).setUseed(true);
    }

    public static class Item {

        public Item(){}

        public Item(String name, boolean isUseed) {
            Name = name;
            this.isUseed = isUseed;
        }

        /**
         * 显示名称	不同语言环境下显示不同的语言
         */
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public boolean isUseed() {
            return isUseed;
        }

        public void setUseed(boolean useed) {
            isUseed = useed;
        }

        /**
         * 是否被使用
         */
        private boolean isUseed;
    }
}
