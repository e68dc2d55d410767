/*
 * BaseAo subclass carrying two TamiSecretPicBean lists, one for secrets and one for albums.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;
import com.belrivex.tami.common.user.TamiSecretPicBean;

import java.util.List;

public class TamiEventPhotoEdit extends BaseAo {
    public List<TamiSecretPicBean> secrets;
    public List<TamiSecretPicBean> albums;
}
