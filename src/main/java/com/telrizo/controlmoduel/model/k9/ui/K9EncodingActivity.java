/*
 * Shows six codec rows with a checkbox each and returns the user's choice to the caller as one
 * integer bitmask. The mask comes in through the "value" extra, and createDataByValue decodes it
 * into per-row selected flags. Each tap toggles a row, and updateValue rebuilds the mask from all
 * rows. finish hands the mask back through setResult. initViews attaches the adapter before
 * initData builds the list, so the adapter reports zero items until the list exists.
 */
package com.telrizo.controlmoduel.model.k9.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;
import com.telrizo.controlmoduel.model.bta30.bean.Encoding;

import java.util.Arrays;
import java.util.List;

public class K9EncodingActivity extends BaseAppCompatActivity {

  public static final int REQUEST_CODE=4096;
  /**
   * finish always sets this result code, also when the navigation icon closes the screen, so the
   * caller receives a mask on that exit path.
   */
  public static final int RESULT_CODE=4097;
  private EncodingAdapter mAdapter=new EncodingAdapter();
  private List<Encoding> mList;
  /**
   * Bitmask of selected rows: bit 0 aptX-adaptive, 1 AAC, 2 LDAC, 3 aptX, 4 aptX-LL, 5 aptX-HD. It
   * is read from the intent and rewritten after every toggle.
   */
  private int mValue;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initToolbar();
    initViews();
    // A missing extra defaults to 0, which decodes to every row unselected.
    mValue=getIntent().getIntExtra("value",0);
    initData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_bta_encoding;
  }

  @Override
  public void finish() {
    // The current mask is returned even if the user changed nothing, so the caller gets back the
    // same value it passed in.
    Intent intent=new Intent();
    intent.putExtra("value",mValue);
    setResult(RESULT_CODE,intent);
    super.finish();
    // Called after super.finish so the slide-out animation replaces the default exit transition.
    overridePendingTransition(0,R.anim.push_right_out);
  }

  private void initToolbar(){
    Toolbar toolbar=findViewById(R.id.tb_toolbar);
    TextView toolbar_title=findViewById(R.id.tv_toolbar);
    toolbar_title.setText(getString(R.string.state_bluetooth_select_title));
    toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    ImageView ib_control=(ImageView) findViewById(R.id.ib_control);
    ib_control.setVisibility(View.GONE);
  }

  private void initViews(){
    RecyclerView recyclerView=findViewById(R.id.rv_setting_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
    recyclerView.setAdapter(mAdapter);
    ((TextView)findViewById(R.id.tv_point2)).setVisibility(View.GONE);
  }

  private void initData(){
    // The list is built only once per instance, so a second call keeps the user's toggles instead
    // of re-decoding mValue.
    if(mList==null){
      mList=createDataByValue(mValue);
    }
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Tests one bit per row. For example, value 6 (binary 110) selects AAC and LDAC and leaves the
   * rest unselected. Arrays.asList gives a fixed-size list, but the Encoding objects in it stay
   * mutable, which selectItem relies on.
   */
  private List<Encoding> createDataByValue(int value){
    return Arrays.asList(
            new Encoding("aptX-adaptive",(value&1)!=0),
            new Encoding("AAC",(value&2)!=0),
            new Encoding("LDAC",(value&4)!=0),
            new Encoding("aptX",(value&8)!=0),
            new Encoding("aptX-LL",(value&16)!=0),
            new Encoding("aptX-HD",(value&32)!=0)
    );
  }


  /**
   * Reads the outer activity's mList directly, so every change to that list must be followed by a
   * notify call.
   */
  private class EncodingAdapter extends RecyclerView.Adapter<EncodingAdapter.EncodingViewHolder>{


    @NonNull
    @Override
    public EncodingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new EncodingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_encoding,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final EncodingViewHolder holder, int position) {
      holder.tv_setting_title.setText(getTitle(position));
      holder.iv_checkbox.setBackgroundResource(isSelected(position)?R.drawable.btn_list_selet_p:R.drawable.btn_list_selet_n);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Uses the holder's adapter position at click time instead of the bound position, so the
          // click acts on the row as it currently stands.
          selectItem(holder.getAdapterPosition());
        }
      });
    }

    @Override
    public int getItemCount() {
      return mList!=null?mList.size():0;
    }

    private String getTitle(int position){
      return mList.get(position).getTitle();
    }

    private boolean isSelected(int position){
      return mList.get(position).isSelected();
    }

    private class EncodingViewHolder extends RecyclerView.ViewHolder{
      ImageView iv_checkbox;
      TextView tv_setting_title;
      public EncodingViewHolder(@NonNull View itemView) {
        super(itemView);
        iv_checkbox=itemView.findViewById(R.id.iv_checkbox);
        tv_setting_title=itemView.findViewById(R.id.tv_setting_title);

      }
    }
  }

  /**
   * Flips one row's flag, redraws only that row, then recomputes mValue so it matches the list at
   * all times.
   */
  private void selectItem(int position){
    boolean isSelect=mList.get(position).isSelected();
    mList.get(position).setSelected(!isSelect);
    mAdapter.notifyItemChanged(position);
    updateValue();
  }

  /**
   * Maps titles back to bits, so these strings must match the titles in createDataByValue exactly;
   * a title that matches no case adds nothing. For example, AAC and aptX-HD selected give 2 + 32 =
   * 34.
   */
  private void updateValue(){
    int value=0;
    for (Encoding encoding:mList
    ) {
      if (!encoding.isSelected())continue;
      switch (encoding.getTitle()){
        case "aptX-adaptive":
          value+=1;
          break;
        case "AAC":
          value+=2;
          break;
        case "LDAC":
          value+=4;
          break;
        case "aptX":
          value+=8;
          break;
        case "aptX-LL":
          value+=16;
          break;
        case "aptX-HD":
          value+=32;
          break;
      }
    }
    mValue=value;
  }
}
