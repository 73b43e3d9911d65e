/*
 * Shows the settings screen and keeps the summaries of the two server address preferences equal to
 * their stored text.
 */
package com.daltato.mcpetploader;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

// The addresses of the download server and the update server that MainActivity reads
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		for (String key : new String[] { "downloadServer", "updateServer" }) {
			EditTextPreference preference = (EditTextPreference) findPreference(key);
			preference.setSummary(preference.getText());
			preference
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference preference,
								Object newValue) {
							preference.setSummary((String) newValue);
							// The listener runs before the value is stored, so the summary is set
							// from newValue; returning true lets the store go ahead.
							return true;
						}
					});
		}
	}
}
