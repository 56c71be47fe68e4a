package co.sylavik.app.android.inappmessage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * An in-app message shown on a fragment; activity results come back to the fragment.
 */
class FragmentContextWrapper extends ContextWrapper {
    private final Fragment fragment;

    FragmentContextWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    Context getContext() {
        return fragment.getContext();
    }

    @Override
    void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    void startActivityForResult(Intent intent) {
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
