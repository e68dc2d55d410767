package app.photo.crop;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TakePhotoOptions;

import p.b.a.c.a_2;

/**
 * takephoto的配置帮助类
 */
public class TakePhotoHelper {

    private TakePhotoHelper() {
        init();
    }

    private void configureCompress(a_2 takePhoto, int maxWidth, int maxHeight) {
        CompressConfig compressConfig;
        // 2000 * 1024 = 2,048,000 bytes.
        int maxSize = 2000 * 1024;
        compressConfig = CompressConfig.ofLuban(new LubanOptions.Builder()
                .b(maxHeight)
                .d(maxWidth)
                .c(maxSize)
                .a());
        compressConfig.enableReserveRaw(true);
        takePhoto.d(compressConfig, true);
    }

    /**
     * 拍照选项配置
     */
    private void configureTakePhoto(a_2 takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.c(true);
        takePhoto.f(builder.a());
    }

    /**
     * 拍照剪裁配置
     */
    private CropOptions buildCropOptions() {
        // These values match the 1024 x 1348 limits that takeCroppedPhoto passes to
        // configureCompress, so change them together.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.d(1024).e(1348);
        builder.b(1024).c(1348);
        builder.f(true);
        return builder.a();
    }

    /**
     * 获取TakePhotoHelper实例
     */
    public static TakePhotoHelper getInstance() {
        return new TakePhotoHelper();
    }

    private void init() {
    }

    /**
     * 拍照并剪裁
     */
    public void takeCroppedPhoto(a_2 takePhoto) {
        // Each shot gets its own timestamped file under /temp, and the directory is created on
        // first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        configureCompress(takePhoto, 1024, 1348);
        configureTakePhoto(takePhoto);
        takePhoto.k(imageUri, buildCropOptions());
    }

    /**
     * 拍照不剪裁
     */
    public void takePhoto(a_2 takePhoto) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // 2000 x 2634 keeps about the same ratio (1.317) as the cropped size 1024 x 1348 (1.316).
        configureCompress(takePhoto, 2000, 2634);
        configureTakePhoto(takePhoto);
        takePhoto.l();
    }
}
