/*
 * Implements the image upload of the service interface by handing the path and listener to the
 * shared OSSHelper singleton.
 */
package mahal.com.oss.api;

import com.belrivex.service.oss.IOssService;

import app.listeners.message.MessageListener;

import java.io.Serializable;

import mahal.com.oss.OSSHelper;

public class OssServiceImp implements IOssService, Serializable {
    @Override
    public void upLoadImage(String filePath, MessageListener ossListener) {
        OSSHelper.getInstance().uploadHeadImage(filePath, ossListener);
    }
}
