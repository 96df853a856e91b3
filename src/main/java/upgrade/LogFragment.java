/*
 * Shows the firmware list for deviceType as text. When the view is created, it asks the host
 * activity's firmwareHelper for the list on an IO thread and writes the result into a TextView on
 * the main thread. The host must be an OtaUpgradeActivity and must set deviceType beforehand.
 */
package upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** The firmware history of the device type, as the firmware server lists it. */
public class LogFragment extends Fragment {
    public int deviceType;
    public Disposable disposable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // Each @ in the list's string form becomes a line break. A failed request only prints its
        // stack trace and leaves the text empty.
        disposable = ((OtaUpgradeActivity) requireActivity()).firmwareHelper.getFirmwareList(deviceType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> text.setText(String.valueOf(list).replace("@", "\n")), Throwable::printStackTrace);
        return text;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing keeps a late result from writing into a TextView that is no longer shown.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
