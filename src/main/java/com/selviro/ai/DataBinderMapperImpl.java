/*
 * Data-binding mapper for the single layout ai_item_device. A layout resource id is first turned
 * into a local id. For this layout, the view's tag is checked, and an ExpandableItemBinding is
 * built from the three views collected into a bindings array. That binding is stored on the root
 * view and returned. Tags resolve to layout ids through LayoutIds, variable ids resolve to names
 * through BrIdNames, and the base-adapters mapper is listed as a dependency.
 */
package com.selviro.ai;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ExpandableItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is what
   * marks a layout as unmapped.
   */
  private static final int LAYOUT_AIITEMDEVICE = 1;

  public static final DataBinderMapperImpl instance = new DataBinderMapperImpl();

  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(R.layout.ai_item_device, LAYOUT_AIITEMDEVICE);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in LAYOUT_IDS gives 0, which skips the block and returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_AIITEMDEVICE: {
          // Only the exact tag "layout/ai_item_device_0" is accepted; any other non-null tag on
          // this layout throws IllegalArgumentException.
          if ("layout/ai_item_device_0".equals(tag)) {
            // The three slots are read back as ConstraintLayout, TextView and TextView in that
            // order, matching the constructor's parameters.
            Object[] bindings = new Object[3];
            ViewDataBinding.a(view, bindings, true);
            ExpandableItemBinding binding = new ExpandableItemBinding(view, (ConstraintLayout) bindings[0],
                (TextView) bindings[1], (TextView) bindings[2]);
            binding.dirtyFlags = -1L;
            // Tags on the child views are cleared once the binding holds references to them.
            binding.contentLayout.setTag(null);
            binding.nameView.setTag(null);
            binding.statusView.setTag(null);
            // The binding is stored on the root view under the dataBinding id from the
            // com.telrizo.control resources.
            view.setTag(com.telrizo.control.R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.c();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ai_item_device is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The base-adapters mapper is listed as a dependency so its bindings are available too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
