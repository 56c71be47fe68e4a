// Stand-in for an ACRA report field (ch.acra:acra fork): the content of the app's default preferences.
package org.acra.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DefaultSharedPreferencesField extends SharedPreferencesField {
    public DefaultSharedPreferencesField(Context context) {
        super("default");
    }

    @Override
    protected SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
