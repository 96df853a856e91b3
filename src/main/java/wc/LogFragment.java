/*
 * Shows the firmware list for deviceType in a plain TextView. The host activity's upgradeHelper
 * fetches the list on an IO thread, and the result is written on the main thread with each "@"
 * turned into a line break.
 */
package wc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The firmware history of the device type on LinkedUpgradeActivity, as the firmware server lists it. */
public class LogFragment extends upgrade.LogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code rather than inflated, so the fragment needs no layout.
        TextView text = new TextView(inflater.getContext());
        // requireActivity is cast straight to LinkedUpgradeActivity, so hosting this fragment in
        // any other activity throws here. The subscription goes into the inherited disposable
        // field. A failed fetch is only printed and leaves the text empty.
        disposable = ((LinkedUpgradeActivity) requireActivity()).upgradeHelper.getFirmwareList(deviceType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> text.setText(String.valueOf(list).replace("@", "\n")), Throwable::printStackTrace);
        return text;
    }
}
