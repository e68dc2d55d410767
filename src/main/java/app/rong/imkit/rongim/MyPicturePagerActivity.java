/*
 * Shows one image message full-screen, or sends the user to the home screen when the intent
 * carries no message. The "message" extra must be a Message whose content is an ImageMessage, or
 * the casts below throw.
 */
package app.rong.imkit.rongim;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.service.tami.TamiService;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import app.util.ImageLoader;
import app.service.ServiceLocator;

import app.rong.imkit.config.R;

public class MyPicturePagerActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_mypicturepager);
        ImageView ivImage = (ImageView) findViewById(R.id.iv_image);
        // Without a parcelled message the home screen is started with request code 1001 and the
        // image view is left empty.
        if (getIntent().getParcelableExtra("message") == null) {
            ServiceLocator.getService(TamiService.class).startHomeActivity(this, 1001);
        } else {
            ImageMessage imageMessage = (ImageMessage) ((Message) getIntent().getParcelableExtra("message"))
                    .getContent();
            // The image is loaded from the message's remote URI with a placeholder, so the image
            // data need not be on the device.
            ImageLoader.loadUriWithPlaceholder(ivImage, imageMessage.getRemoteUri());
            // The whole image acts as a close button: one tap ends the activity.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
