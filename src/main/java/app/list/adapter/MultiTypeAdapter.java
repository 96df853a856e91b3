/*
 * One adapter class serves three lists. The type fixed at construction decides, for every row,
 * which layout is inflated, which holder wraps it, and how the item is cast and bound. Type 0
 * shows devices through a data-bound layout, type 1 shows template names, and any other value
 * shows language names. Types 1 and other share the ai_item_btn layout but use different holder
 * classes. Each row click goes to an ActionClickListener with a per-type code, and device rows
 * also take long presses.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.DeviceListItem;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.TemplateItem;

import androidx.databinding.DataBinderMapper;
import com.selviro.ai.DataBinderMapperImpl;
import app.parcel.ViewBindingBase;
import app.ui.binding.DeviceItemBinding;
import app.ui.binding.ExpandableItemBinding;
import app.ui.binding.DualTextBinding;

import app.ui.listener.ItemLongClickListener;

import ui.listener.ActionClickListener;

public final class MultiTypeAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * Set once in the constructor; the submitted list must hold only items of the class this type
     * casts to, or the getItem casts fail at bind time.
     */
    public final int type;
    public Object data;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        switch (this.type) {
            case 0: {
                DeviceViewHolder holder = (DeviceViewHolder) vh;
                DeviceListItem item = (DeviceListItem) getItem(i);

                DeviceItemBinding binding = holder.binding;
                DeviceListItem boundItem = (DeviceListItem) getItem(i);
                // The device binding must really be an ExpandableItemBinding for this cast to
                // hold; deviceItem is set and bit 1 of dirtyFlags is raised under the binding's
                // lock before scheduleRebind is called.
                ExpandableItemBinding bindingImpl = (ExpandableItemBinding) binding;
                bindingImpl.deviceItem = boundItem;
                synchronized (bindingImpl) {
                    bindingImpl.dirtyFlags |= 1L;
                }
                synchronized (bindingImpl) {
                }
                bindingImpl.scheduleRebind();
                // The click target is the content layout, while the long press is on the whole
                // root.
                binding.contentLayout.setOnClickListener(new ActionClickListener(this, 7, item));

                ItemLongClickListener listener = new ItemLongClickListener(this, item);
                holder.binding.root.setOnLongClickListener(listener);
                break;
            }
            case 1: {
                DualTextHolder item = (DualTextHolder) vh;
                TemplateItem templateItem = (TemplateItem) getItem(i);

                DualTextBinding binding = item.binding;
                binding.label.setText(templateItem.getTemplateName());
                binding.label.setSelected(templateItem.isSelect());
                item.itemView.setOnClickListener(new ActionClickListener(this, 12, templateItem));
                break;
            }
            default: {
                ChatItemZHolder holder = (ChatItemZHolder) vh;
                LanguageListItem item = (LanguageListItem) getItem(i);
                DualTextBinding binding = holder.binding;
                // Unlike template rows, the text comes from a string resource id resolved through
                // the row's context, and the click code is 13 instead of 12.
                binding.label.setText(holder.itemView.getContext().getString(item.getLangNameResId()));
                binding.label.setSelected(item.getIsSelect());
                holder.itemView.setOnClickListener(new ActionClickListener(this, 13, item));
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.type) {
            case 0: {
                LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                int sdkInt = android.os.Build.VERSION.SDK_INT;
                DataBinderMapper mapper = DataBinderMapperImpl.instance;
                int layoutId = R.layout.ai_item_device;
                boolean useChoreographer = ViewBindingBase.USE_CHOREOGRAPHER;

                // The mapper gets a null component, the inflated view and the layout id; its
                // result is cast to DeviceItemBinding here and further to ExpandableItemBinding
                // when binding.
                DeviceItemBinding deviceItemBinding = (DeviceItemBinding) DataBinderMapperImpl.instance.getDataBinder(null, layoutInflater.inflate(layoutId, viewGroup, false), layoutId);
                return new DeviceViewHolder(deviceItemBinding);
            }
            case 1: {
                LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                // The layout's root is itself the TextView, so it fills both fields of
                // DualTextBinding.
                View inflated = layoutInflater.inflate(R.layout.ai_item_btn, viewGroup, false);
                // A null inflation result ends in a NullPointerException with the message rootView
                // instead of a holder.
                if (inflated != null) {
                    TextView textView = (TextView) inflated;
                    return new DualTextHolder(new DualTextBinding(textView, textView));
                }
                throw new NullPointerException("rootView");
            }
            default: {
                LayoutInflater layoutInflater1 = LayoutInflater.from(viewGroup.getContext());
                int itemBtn = R.layout.ai_item_btn;
                View inflatedView = layoutInflater1.inflate(itemBtn, viewGroup, false);
                if (inflatedView != null) {
                    TextView tvLanguage = (TextView) inflatedView;
                    return new ChatItemZHolder(new DualTextBinding(tvLanguage, tvLanguage));
                }
                throw new NullPointerException("rootView");
            }
        }
    }

    public MultiTypeAdapter(DiffUtil.ItemCallback<Object> config, int i) {
        super(config);
        this.type = i;
    }
}
