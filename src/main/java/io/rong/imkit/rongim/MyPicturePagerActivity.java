/*
 * Shows a single image message full screen: it loads the remote URI of the ImageMessage carried in
 * the "message" intent extra, with a placeholder, and finishes when the image is tapped.
 */
package io.rong.imkit.rongim;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.service.ServiceLocator;
import com.belrivex.service.tami.TamiService;
import app.util.ImageLoader;

import io.rong.imkit.R;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class MyPicturePagerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypicturepager);

        ImageView imageView = (ImageView)findViewById(R.id.iv_image);
        // Without a "message" extra, the home screen is started instead and no tap listener is
        // set; this activity does not finish itself.
        if (getIntent().getParcelableExtra("message")==null){
            ServiceLocator.getService(TamiService.class).startHomeActivity(this,1001);
            return;
        }
        // The cast assumes the message content is an ImageMessage; any other content type throws
        // ClassCastException.
        ImageLoader.loadUriWithPlaceholder(imageView, ((ImageMessage)((Message)getIntent().getParcelableExtra("message")).getContent()).getRemoteUri());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }
}
