/*
 * Collects user feedback: a problem text capped at 2000 characters with a live counter, a contact
 * field capped at 50, a device chosen from a spinner, and up to three pictures. Each picture slot
 * launches the system image picker with request code 1, 2 or 3. onActivityResult passes the chosen
 * image to compressAndSave with slot index 0, 1 or 2, which writes a recompressed JPEG into the
 * external cache and records its path in picturePath1..3. An empty path string marks an empty
 * slot, and the remove buttons and resetForm restore that state. Posting is handed to
 * ButtonClickAction, and showPostProgress drives a single progress dialog from a percent value.
 */
package com.telrizo.controlmoduel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import click.ActivityClickListener;
import click.ButtonClickAction;
import com.telrizo.controlmoduel.views.CommonDialog;
import fragment.DeviceModelList;
import listener.SureClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 反馈页面
 */

public class FeedbackActivity extends BaseAppCompatActivity {
    public ImageView picture1View, picture2View, picture3View;
    public RelativeLayout remove1Layout, remove2Layout, remove3Layout;
    public TextView lengthCounter;
    public EditText problemInput, contactInput;
    public Spinner deviceSpinner;
    /**
     * Absolute paths of the cached JPEG for each slot; an empty string means the slot has no
     * picture.
     */
    public String picturePath1 = "", picturePath2 = "", picturePath3 = "";
    public String[] deviceNames;
    /**
     * Holds the spinner position, so it indexes deviceNames, the filtered list, not any one of the
     * source arrays.
     */
    public int selectedDevice = 0;
    public CommonDialog progressDialog;

    /**
     * Request codes 1, 2 and 3 select the slot that onActivityResult fills. Each cancel layout
     * clears the image, the path and its own remove button for its slot.
     */
    public final View.OnClickListener clickListener = view -> {
        Intent intent;
        int id = view.getId();
        if (id == R.id.iv_1) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } else if (id == R.id.iv_2) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        } else if (id == R.id.iv_3) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 3);
        } else if (id == R.id.rl_cancel1) {
            remove1Layout.setVisibility(View.GONE);
            picture1View.setImageResource(R.drawable.img_feedback_picture);
            picturePath1 = "";
        } else if (id == R.id.rl_cancel2) {
            remove2Layout.setVisibility(View.GONE);
            picture2View.setImageResource(R.drawable.img_feedback_picture);
            picturePath2 = "";
        } else if (id == R.id.rl_cancel3) {
            remove3Layout.setVisibility(View.GONE);
            picture3View.setImageResource(R.drawable.img_feedback_picture);
            picturePath3 = "";
        }
    };

    public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            selectedDevice = position;
        }

        @Override
        public final void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // The fixed 2000 matches the LengthFilter on problemInput, so the counter cannot go
            // past 2000/2000.
            lengthCounter.setText(s.length() + "/2000");
        }

        @Override
        public final void afterTextChanged(Editable s) {

        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Merges all three model-name arrays in order, so the spinner lists the main models, then
        // the more models, then the other models.
        List<String> nameList = new ArrayList<>();
        nameList.addAll(Arrays.asList(DeviceModelList.MODEL_NAMES));
        nameList.addAll(Arrays.asList(DeviceModelList.MORE_MODEL_NAMES));
        nameList.addAll(Arrays.asList(DeviceModelList.OTHER_MODEL_NAMES));

        // Removes every empty entry, not just the first. Example: A, empty, B becomes A, B.
        nameList.removeAll(Collections.singletonList(""));

        deviceNames = nameList.toArray(new String[0]);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new ActivityClickListener(5, this));
        picture1View = findViewById(R.id.iv_1);
        picture1View.setOnClickListener(clickListener);
        picture2View = findViewById(R.id.iv_2);
        picture2View.setOnClickListener(clickListener);
        picture3View = findViewById(R.id.iv_3);
        picture3View.setOnClickListener(clickListener);
        remove1Layout = findViewById(R.id.rl_cancel1);
        remove1Layout.setOnClickListener(clickListener);
        remove2Layout = findViewById(R.id.rl_cancel2);
        remove2Layout.setOnClickListener(clickListener);
        remove3Layout = findViewById(R.id.rl_cancel3);
        remove3Layout.setOnClickListener(clickListener);
        lengthCounter = findViewById(R.id.tv_problem_length);
        problemInput = findViewById(R.id.et_problem);
        problemInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(2000)
        });
        problemInput.addTextChangedListener(textWatcher);
        contactInput = findViewById(R.id.et_contact);
        contactInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50)
        });
        // The same item layout serves both the closed spinner and its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_device, deviceNames);
        adapter.setDropDownViewResource(R.layout.item_device);
        deviceSpinner = findViewById(R.id.sp_device);
        deviceSpinner.setAdapter(adapter);
        deviceSpinner.setOnItemSelectedListener(spinnerListener);
        Button postButton = findViewById(R.id.btn_post);
        postButton.setOnClickListener(new ButtonClickAction(24, this));
    }


    /**
     * Decodes the picked image and re-encodes it as JPEG in the external cache as
     * feedback_img_<index>.jpg. It records that path for the slot and returns a file URI, or null
     * on IOException or when the image cannot be decoded.
     */
    public final Uri compressAndSave(Uri uri, int index) {
        // The try-with-resources closes the input stream even on failure; a URI the resolver
        // cannot open raises an IOException, and the method returns null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decoding with default options loads the full-size bitmap; a stream that is not a
            // decodable image yields null.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // This first full-quality encoding only measures the image size in KB.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            int size = byteArrayOutputStream.toByteArray().length / 1024;
            // lower the JPEG quality by 10 for each doubling of the size above 100 KB
            int compressLevel = (int) (Math.log(size / 100) / Math.log(2));
            // Example: 850 KB gives 850 / 100 = 8 and log2(8) = 3, so the quality is 90 - 30 = 60;
            // 150 KB gives 1 and level 0, so the quality is 90. Below 100 KB the integer division
            // yields 0, Math.log(0) is negative infinity and the int cast gives the minimum int,
            // which this branch clamps to 0. The upper clamp at 9 gives quality 0.
            if (compressLevel <= 0) {
                compressLevel = 0;
            } else if (compressLevel >= 9) {
                compressLevel = 9;
            }
            // Reset drops the measuring bytes, so the stream holds only the final encoding that is
            // written to the file below.
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90 - compressLevel * 10, byteArrayOutputStream);

            String imgPath = getExternalCacheDir() + File.separator + "feedback_img_" + index + ".jpg";
            File destFile = new File(imgPath);
            // Each slot reuses one file name, so this removes the earlier picture for the same
            // slot before the new one is written.
            destFile.delete();

            // Index 0, 1 and 2 map to the three path fields; any other index still writes the file
            // but records no path.
            switch (index) {
                case 0:
                    picturePath1 = imgPath;
                    break;
                case 1:
                    picturePath2 = imgPath;
                    break;
                case 2:
                    picturePath3 = imgPath;
                    break;
                default:
                    break;
            }

            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
            byteArrayOutputStream.writeTo(fileOutputStream);
            in.close();
            byteArrayOutputStream.close();
            fileOutputStream.close();
            // The pixels are freed once encoded; the view later loads the image from the returned
            // file URI, not from this bitmap.
            bitmap.recycle();
            return Uri.fromFile(destFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the form to its empty state: texts, all three paths, placeholder images and hidden
     * remove buttons. The spinner selection is kept.
     */
    public final void resetForm() {
        problemInput.setText("");
        contactInput.setText("");
        picturePath1 = "";
        picturePath2 = "";
        picturePath3 = "";
        picture1View.setImageResource(R.drawable.img_feedback_picture);
        picture2View.setImageResource(R.drawable.img_feedback_picture);
        picture3View.setImageResource(R.drawable.img_feedback_picture);
        remove1Layout.setVisibility(View.GONE);
        remove2Layout.setVisibility(View.GONE);
        remove3Layout.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the slot as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode){
            case 1:
            case 2:
            case 3:
                // Request code 1 fills slot 0, 2 fills slot 1 and 3 fills slot 2. If the picker
                // gives no URI or compression fails, the slot keeps its previous picture.
                Uri uri = data.getData();
                if(uri == null){
                    return;
                }
                if(requestCode == 1){
                    Uri destUri1 = compressAndSave(uri , 0);
                    if(destUri1 == null){
                        return;
                    }
                    // ImageView skips setImageURI when the URI equals the one it already shows,
                    // and each slot reuses one file path. Clearing the drawable first resets that
                    // URI, so a newly picked picture is displayed.
                    picture1View.setImageDrawable(null);
                    picture1View.setImageURI(destUri1);
                    remove1Layout.setVisibility(View.VISIBLE);
                }else if(requestCode == 2){
                    Uri destUri2 = compressAndSave(uri , 1);
                    if(destUri2 == null){
                        return;
                    }
                    picture2View.setImageDrawable(null);
                    picture2View.setImageURI(destUri2);
                    remove2Layout.setVisibility(View.VISIBLE);
                }else {
                    Uri destUri3 = compressAndSave(uri, 2);
                    if(destUri3 == null){
                        return;
                    }
                    picture3View.setImageDrawable(null);
                    picture3View.setImageURI(destUri3);
                    remove3Layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Maps percent to three dialog states. 100 or more shows the success text and confirm button,
     * exactly -1 shows the failure text and button, and any other value, including other
     * negatives, shows the progress bar and percent text. Example: 42 sets the bar to 42 and the
     * text to 42%.
     */
    public static void showPostProgress(FeedbackActivity activity, int percent) {
        if (activity.progressDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(activity);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_feedback);
            builder.setGravity(Gravity.CENTER);
            builder.cancelable = false;
            // The dialog and its confirm listener are created on the first call only, so the
            // listener keeps the percent passed on that call, and later calls reuse them.
            builder.setOnClickListener(R.id.btn_sure, new SureClickListener(activity, percent, 8));
            activity.progressDialog = builder.build();
        }
        // Showing only when hidden lets repeated progress updates refresh the views without
        // showing the dialog again.
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
        TextView textView = (TextView) activity.progressDialog.getView(R.id.tv_title);
        TextView percentView = (TextView) activity.progressDialog.getView(R.id.tv_percent);
        SeekBar progressSeek = (SeekBar) activity.progressDialog.getView(R.id.sb_progress);
        Button sureButton = (Button) activity.progressDialog.getView(R.id.btn_sure);
        if (percent >= 100) {
            textView.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
            progressSeek.setVisibility(View.GONE);
            percentView.setVisibility(View.GONE);
            textView.setText(activity.getString(R.string.post_success));
        } else if (percent == -1) {
            textView.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
            progressSeek.setVisibility(View.GONE);
            percentView.setVisibility(View.GONE);
            textView.setText(activity.getString(R.string.post_fail));
        } else {
            textView.setVisibility(View.GONE);
            sureButton.setVisibility(View.GONE);
            progressSeek.setVisibility(View.VISIBLE);
            percentView.setVisibility(View.VISIBLE);
            progressSeek.setProgress(percent);
            percentView.setText(percent + "%");
        }
    }
}
