package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Stand-in for the Rong IM SDK's picture plugin: lets the user pick a picture and sends it to the
 * input bar's conversation as an image message.
 */
public class ImagePlugin implements IPluginModule {
    public static final int REQUEST_CODE = 0x1ea;
    private RongExtension extension;

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        currentFragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        ImageMessage content = ImageMessage.obtain(uri, uri);
        content.setRemoteUri(uri);
        RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), content), null, null, null);
    }
}
