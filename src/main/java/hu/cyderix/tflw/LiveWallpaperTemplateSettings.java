/*
 * Settings screen that shows the preferences defined in an XML resource and stores them under the
 * wallpaper's shared-preferences name. Clicking the "customPref" entry writes a "clear" flag of
 * true into those same preferences and shows a toast. The activity registers itself as a change
 * listener in onCreate and unregisters in onDestroy, though its handler does nothing.
 */
package hu.cyderix.tflw;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.widget.Toast;

public class LiveWallpaperTemplateSettings extends PreferenceActivity implements OnSharedPreferenceChangeListener {
	
	SharedPreferences customSharedPreference;
	private Editor shEditor;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must run before addPreferencesFromResource so the preferences bind to the named file
		// instead of the default one.
		getPreferenceManager().setSharedPreferencesName(
				LiveWallpaperTemplate.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		this.shEditor = getApplicationContext().getSharedPreferences(
				LiveWallpaperTemplate.SHARED_PREFS_NAME, MODE_PRIVATE).edit();
		Preference customPref = findPreference("customPref");
        customPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                		// commit() writes synchronously; returning true marks the click as
                		// handled.
                		shEditor.putBoolean("clear", true);
                		shEditor.commit();
            			Toast.makeText(getBaseContext(), "The screen has been cleared.", Toast.LENGTH_LONG).show();
                        return true;
                }

        });
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
	}

}
