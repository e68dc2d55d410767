/*
 * Configures a TakePhoto instance from the takephoto library before starting a capture or gallery
 * pick, applying Luban compression limits and the library's own gallery and crop screens.
 * getInstance returns a fresh helper on every call, and the helper holds no state. Each public
 * method builds a timestamped temp/<millis>.jpg path under external storage, creating the folder
 * if needed, and then applies its compression and options.
 */
package app.photo.crop;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TakePhotoOptions;

import org.devio.takephoto.app.TakePhoto;

/**
 * takephoto的配置帮助类
 */
public class TakePhotoHelper {

    private TakePhotoHelper() {
        init();
    }

    private void configureCompress(TakePhoto takePhoto, int maxWidth, int maxHeight) {
        CompressConfig compressConfig;
        // 2000 * 1024 = 2,048,000, passed to Luban as its size limit together with the maximum
        // width and height.
        int maxSize = 2000 * 1024;
        compressConfig = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(maxHeight)
                .setMaxWidth(maxWidth)
                .setMaxSize(maxSize)
                .create());
        // Keeps the raw image when compressing.
        compressConfig.enableReserveRaw(true);
        takePhoto.onEnableCompress(compressConfig, true);
    }

    /**
     * 拍照选项配置
     */
    private void configureTakePhoto(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 拍照剪裁配置
     */
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // The output size and the aspect ratio are both 1024:1348 (about 0.76 wide to 1 tall), so
        // the crop frame matches the output size exactly.
        builder.setOutputX(1024).setOutputY(1348);
        builder.setAspectX(1024).setAspectY(1348);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * 获取TakePhotoHelper实例
     */
    public static TakePhotoHelper getInstance() {
        // Builds a new instance each time, so no configuration carries over between calls.
        return new TakePhotoHelper();
    }

    private void init() {
    }

    /**
     * 拍照并剪裁
     */
    public void takeCroppedPhoto(TakePhoto takePhoto) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // The compression limits match the crop output of 1024 by 1348, so a cropped image is not
        // compressed past its cropped size.
        configureCompress(takePhoto, 1024, 1348);
        configureTakePhoto(takePhoto);
        takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
    }

    /**
     * 拍照不剪裁
     */
    public void takePhoto(TakePhoto takePhoto) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Uses larger limits of 2000 by 2634, close to the same 1024:1348 ratio, because this
        // image is not cropped first.
        configureCompress(takePhoto, 2000, 2634);
        configureTakePhoto(takePhoto);
        takePhoto.onPickFromGallery();
    }
}
