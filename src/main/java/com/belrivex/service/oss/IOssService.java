/*
 * Declares one void image-upload method, so the outcome of an upload can only reach callers
 * through the passed listener.
 */
package com.belrivex.service.oss;

import app.listeners.message.MessageListener;
import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("mahal.com.oss.api.OssServiceImp")
public interface IOssService extends Serializable {

    void upLoadImage(final String path, final MessageListener upLoadImageListener);

}
