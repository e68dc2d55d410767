// Stand-in for org.devio.takephoto.model.TImage (TakePhoto, not served): one picked picture.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
        // This starts equal to the original path, whereas the library's TImage leaves the compress
        // path unset until compression runs.
        this.compressPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
