package io.rong.imkit.plugin;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * Stand-in for the Rong IM SDK's input bar plugin: started by a tap, finished by the result of the
 * screen it opened.
 */
public interface IPluginModule {
    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
