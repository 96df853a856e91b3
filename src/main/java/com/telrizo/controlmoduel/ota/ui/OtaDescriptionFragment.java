/*
 * Shows a two-row menu with a local guide and an online guide. A tap hands the host
 * OtaUpgradeActivity a title and a guide image address. The address depends on the device type and
 * the app's language. deviceType is set from outside before any tap, and OtaDescriptionAdapter
 * routes each tap to showLocalDescription or showOnlineDescription. Each of these picks one of
 * four address pairs by type and uses isChinese to choose within the pair.
 */
package com.telrizo.controlmoduel.ota.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.changeLanguage.LanguageUtils;

import java.util.Locale;

public class OtaDescriptionFragment extends OtaBaseFragment<OtaDescriptionFragment.OtaDescriptionAdapter> {
    private static final String TAG = OtaDescriptionFragment.class.getSimpleName();

    private static final String URL_DESCRIPTION_LOCAL = "http://resources.example/UTWS3/utws3_local_upgrade_ch.png";
    private static final String URL_DESCRIPTION_ONLINE = "http://resources.example/UTWS3/utws3_online_upgrade_ch.png";
    private static final String URL_DESCRIPTION_LOCAL_EN = "http://resources.example/UTWS3/utws3_local_upgrade_en.png";
    private static final String URL_DESCRIPTION_ONLINE_EN = "http://resources.example/UTWS3/utws3_online_upgrade_en.png";

    private static final String URL_Q5STC_DESCRIPTION_LOCAL = "http://resources.example/Q5sTC/Q5sTC_local_ch.png";
    private static final String URL_Q5STC_DESCRIPTION_ONLINE = "http://resources.example/Q5sTC/Q5sTC_online_ch.png";
    private static final String URL_Q5STC_DESCRIPTION_LOCAL_EN = "http://resources.example/Q5sTC/Q5sTC_local_en.png";
    private static final String URL_Q5STC_DESCRIPTION_ONLINE_EN = "http://resources.example/Q5sTC/Q5sTC_online_en.png";

    private static final String URL_K9PRO_DESCRIPTION_LOCAL = "http://resources.example/K9PRO/K9PRO_local_ch.png";
    private static final String URL_K9PRO_DESCRIPTION_ONLINE = "http://resources.example/K9PRO/K9PRO_online_ch.png";
    private static final String URL_K9PRO_DESCRIPTION_LOCAL_EN = "http://resources.example/K9PRO/K9PRO_local_en.png";
    private static final String URL_K9PRO_DESCRIPTION_ONLINE_EN = "http://resources.example/K9PRO/K9PRO_online_en.png";

    private static final String URL_UTWS5_DESCRIPTION_LOCAL = "http://resources.example/UTWS5/UTWS5_local_ch.png";
    private static final String URL_UTWS5_DESCRIPTION_ONLINE = "http://resources.example/UTWS5/UTWS5_online_ch.png";
    private static final String URL_UTWS5_DESCRIPTION_LOCAL_EN = "http://resources.example/UTWS5/UTWS5_local_en.png";
    private static final String URL_UTWS5_DESCRIPTION_ONLINE_EN = "http://resources.example/UTWS5/UTWS5_online_en.png";
    // 7: UTWS3, 11: Q5sTC, 12: K9PRO, 13: UTWS5
    private int deviceType = 7;

    /**
     * Only 7, 11, 12 and 13 lead to an image; any other value makes a row tap do nothing. Stays 7
     * if never set.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Hides the back row that the shared layout includes; this screen offers no back
        // navigation of its own.
        rl_backward.setVisibility(View.GONE);
    }

    /**
     * Nothing to load: the two rows are fixed by getItemCount and need no data.
     */
    @Override
    public void initData() {

    }

    @Override
    public OtaDescriptionAdapter getAdapter() {
        return new OtaDescriptionAdapter();
    }

    public class OtaDescriptionAdapter extends RecyclerView.Adapter<OtaDescriptionAdapter.DescriptionViewHolder> {

        @NonNull
        @Override
        public DescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the shared settings row layout; only its title view is used.
            return new DescriptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_utws_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DescriptionViewHolder holder, int position) {
            // The position is captured once at bind time and reused by the click listener below.
            // Row 0 maps to the local guide and any other row to the online guide.
            final int index = holder.getAdapterPosition();
            if (index==0) {
                holder.tv_setting_title.setText(getString(R.string.ota_upgrade_local_guild));
            } else {
                holder.tv_setting_title.setText(getString(R.string.ota_upgrade_online_guild));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0) {
                        showLocalDescription();
                    } else  {
                        showOnlineDescription();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Fixed at two rows: local at 0 and online at 1.
            return 2;
        }

        class DescriptionViewHolder extends RecyclerView.ViewHolder {
            TextView tv_setting_title;
            public DescriptionViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_setting_title = itemView.findViewById(R.id.tv_setting_title);
            }
        }
    }

    protected void showLocalDescription() {
        // Does nothing when the fragment is detached or hosted by another activity, because the
        // cast to OtaUpgradeActivity would otherwise fail.
        if (getActivity()!=null && getActivity() instanceof OtaUpgradeActivity) {
            // Example: with deviceType 12 and a Chinese locale, it passes the local title and the
            // Chinese local address for type 12. With any other locale it passes that type's
            // English address.
            if (deviceType == 7) {
                ((OtaUpgradeActivity) getActivity()).showGuideImage(getString(R.string.ota_upgrade_local_guild), isChinese() ?
                                                                                                     URL_DESCRIPTION_LOCAL : URL_DESCRIPTION_LOCAL_EN);
            }else if (deviceType == 11) {
                ((OtaUpgradeActivity) getActivity()).showGuideImage(getString(R.string.ota_upgrade_local_guild), isChinese() ?
                                                                                                     URL_Q5STC_DESCRIPTION_LOCAL : URL_Q5STC_DESCRIPTION_LOCAL_EN);
            }else if (deviceType == 12) {
                ((OtaUpgradeActivity) getActivity()).showGuideImage(getString(R.string.ota_upgrade_local_guild), isChinese() ?
                                                                                                     URL_K9PRO_DESCRIPTION_LOCAL : URL_K9PRO_DESCRIPTION_LOCAL_EN);
            } else if (deviceType == 13) {
                ((OtaUpgradeActivity) getActivity()).showGuideImage(getString(R.string.ota_upgrade_local_guild), isChinese() ?
                                                                                                     URL_UTWS5_DESCRIPTION_LOCAL : URL_UTWS5_DESCRIPTION_LOCAL_EN);
            }
        }
    }

    protected void showOnlineDescription() {
        // Same host check and type branches as showLocalDescription, but with the online title and
        // the online addresses.
        if (getActivity()!=null && getActivity() instanceof OtaUpgradeActivity) {
            if (deviceType == 7) {
                ((OtaUpgradeActivity) getActivity()).showGuideImage(getString(R.string.ota_upgrade_online_guild), isChinese() ?
                                                                                                     URL_DESCRIPTION_ONLINE : URL_DESCRIPTION_ONLINE_EN);
            }else if (deviceType == 11) {
                ((OtaUpgradeActivity) getActivity()).showGuideImage(getString(R.string.ota_upgrade_online_guild), isChinese() ?
                                                                                                     URL_Q5STC_DESCRIPTION_ONLINE : URL_Q5STC_DESCRIPTION_ONLINE_EN);
            }else if (deviceType == 12) {
                ((OtaUpgradeActivity) getActivity()).showGuideImage(getString(R.string.ota_upgrade_online_guild), isChinese() ?
                                                                                                     URL_K9PRO_DESCRIPTION_ONLINE :URL_K9PRO_DESCRIPTION_ONLINE_EN);
            } else if (deviceType == 13) {
                ((OtaUpgradeActivity) getActivity()).showGuideImage(getString(R.string.ota_upgrade_online_guild), isChinese() ?
                                                                                                     URL_UTWS5_DESCRIPTION_ONLINE : URL_UTWS5_DESCRIPTION_ONLINE_EN);
            }
        }
    }

    /**
     * Decides the image language. It reads the app's chosen locale through LanguageUtils and
     * requires both country CN and language zh, compared without case. Example: zh_CN gives true,
     * while zh_TW or en_CN give false and select the English image. No context, or a null locale,
     * also gives false.
     */
    private boolean isChinese() {
        if (getContext() != null) {
            Locale locale = LanguageUtils.getSetValue(getContext());
            return locale != null && locale.getCountry().equalsIgnoreCase("CN") && locale.getLanguage().equalsIgnoreCase("zh");
        }
        return false;
    }
}
