package n;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okio.ByteString;

public abstract class RequestBody {
  /** Returns the Content-Type header for this body. */
  @Nullable public abstract x contentType();

  /**
   * Returns the number of bytes that will be written to {@code sink} in a call to {@link #writeTo},
   * or -1 if that count is unknown.
   */
  public long contentLength() throws IOException {
    // Subclasses whose size is known ahead should override this; -1 means unknown.
    return -1;
  }

  /** Writes the content of this request to {@code sink}. */
  public abstract void writeTo(o.d_2 sink) throws IOException;

  /**
   * Returns a new request body that transmits {@code content}. If {@code contentType} is non-null
   * and lacks a charset, this will use UTF-8.
   */
  public static RequestBody create(@Nullable x contentType, String content) {
    Charset charset = n.i0.c_2.j;
    // With a null content type the text is encoded with the default charset and no type is sent.
    if (contentType != null) {
      charset = contentType.a();
      if (charset == null) {
        charset = n.i0.c_2.j;
        // Appending the charset keeps the sent header in line with the charset used to encode the
        // text.
        contentType = x.d(contentType + "; charset=utf-8");
      }
    }
    byte[] bytes = content.getBytes(charset);
    return create(contentType, bytes);
  }

  /** Returns a new request body that transmits {@code content}. */
  public static RequestBody create(@Nullable final x contentType, ByteString content) {
    return new RequestBody() {
      @Override public x contentType() {
        return contentType;
      }

      @Override public long contentLength() throws IOException {
        // The length is the byte string's size, so writeTo emits exactly that many bytes.
        return content.size();
      }

      @Override public void writeTo(o.d_2 sink) throws IOException {
        sink.M0(content);
      }
    };
  }

  /** Returns a new request body that transmits {@code content}. */
  public static RequestBody create(@Nullable x contentType, byte[] content) {
    return create(contentType, content, 0, content.length);
  }

  /** Returns a new request body that transmits {@code content}. */
  public static RequestBody create(@Nullable final x contentType, final byte[] content,
      final int offset, final int byteCount) {
    if (content == null) throw new NullPointerException("content == null");
    n.i0.c_2.f(content.length, offset, byteCount);
    // The array is kept by reference, so changes made to it before writing are sent.
    return new RequestBody() {
      @Override public x contentType() {
        return contentType;
      }

      @Override public long contentLength() {
        // Only the slice counts, e.g. offset 2 and byteCount 5 on a 10-byte array sends bytes 2 to
        // 6.
        return byteCount;
      }

      @Override public void writeTo(o.d_2 sink) throws IOException {
        sink.write(content, offset, byteCount);
      }
    };
  }

  /** Returns a new request body that transmits the content of {@code file}. */
  public static RequestBody create(@Nullable final x contentType, final File file) {
    if (file == null) throw new NullPointerException("content == null");

    return new RequestBody() {
      @Override public x contentType() {
        return contentType;
      }

      @Override public long contentLength() {
        // Read on every call, so it follows the file's current size; a missing file reports 0.
        return file.length();
      }

      @Override public void writeTo(o.d_2 sink) throws IOException {
        o.w source = null;
        try {
          // The file is opened anew on each write, so the body can be written more than once.
          source = o.o_2.k(file);
          sink.M(source);
        } finally {
          // Runs even when opening or copying throws, in which case source may still be null.
          n.i0.c_2.g(source);
        }
      }
    };
  }
}
