/*
 * Builds the settings page. It shows the installed version, opens the privacy policy activity on
 * tap, and keeps two switches, notification and screen, in step with booleans in the
 * "switch_settings" preferences. Views are looked up first, then the preferences are opened. The
 * switches are then loaded from them and given listeners that write each change back.
 */
package com.message.first.messenger.plus.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.base.BaseFragment;
import com.message.first.messenger.plus.nactivityplus.EPrivacyLinkPlusActivity;

public class SettingsFragment extends BaseFragment {
    private TextView versionText;
    private RelativeLayout privacyPolicyLayout;
    private SwitchCompat notificationSwitch;
    private SwitchCompat screenSwitch;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_settings, container, false);

        initViews(view);

        // prefs and editor must exist before initSwitches, which reads both; one editor is shared
        // by both switch listeners.
        prefs = getActivity().getSharedPreferences("switch_settings",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        initSwitches();

        return view;
    }

    private void initSwitches() {

        // Defaults to true, so a switch that was never set starts on.
        boolean swi_not = prefs.getBoolean("switch_notification", true);
        if (swi_not) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }
        // The listener is attached after the stored state is applied, so loading the switch does
        // not write the value back.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                editor.putBoolean("switch_notification", isChecked);
                // apply makes the value visible to readers of these preferences at once and writes
                // it to disk in the background.
                editor.apply();
                // The switch already holds isChecked here, and CompoundButton only notifies on a
                // real change, so this does not call the listener again.
                notificationSwitch.setChecked(isChecked);

            }
        });

        boolean swi_screen = prefs.getBoolean("switch_screen", true);

        if (swi_screen) {
            screenSwitch.setChecked(true);
        } else {
            screenSwitch.setChecked(false);
        }

        screenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                editor.putBoolean("switch_screen", isChecked);
                editor.apply();
                screenSwitch.setChecked(isChecked);

            }
        });

    }

    private void initViews(View view) {
        versionText = (TextView) view.findViewById(R.id.text_version_name);
        privacyPolicyLayout = (RelativeLayout) view.findViewById(R.id.relative_priacy_policy);
        notificationSwitch = (SwitchCompat) view.findViewById(R.id.switch_notification);
        screenSwitch = (SwitchCompat) view.findViewById(R.id.switch_screen);
        versionText.setText(getVersionName());
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyPolicy();
            }
        });
    }

    private void openPrivacyPolicy() {

        Intent intent = new Intent(getActivity(), EPrivacyLinkPlusActivity.class);
        startActivity(intent);
    }

    /**
     * Prefixes the package's version name with "v", so 1.2 gives "v1.2"; on any failure the empty
     * string is returned and the label is blank.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = "v" + info.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

}
