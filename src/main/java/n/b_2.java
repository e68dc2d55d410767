/*
 * One-method interface whose method may return null; field a is an implementation that always
 * returns null.
 */
package n;

import java.io.IOException;

import javax.annotation.Nullable;

public interface b_2 {
  b_2 a = new b_2() {
    @Nullable @Override public b0 a(f0 request, d0 options) {
      return null;
    }
  };

  @Nullable b0 a(f0 request, d0 options) throws IOException;
}
