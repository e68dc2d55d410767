/*
 * Copies a Serializable object by writing it to an in-memory byte array and reading it back.
 */
package d.g0.a.a.r.dialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 通过序列化深拷贝一个对象；失败时返回 null
 */
public class DeepCopyUtil {

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Every object reachable from source must also be Serializable; otherwise this throws
            // and copy returns null.
            out.writeObject(source);
            // Closing flushes the stream, so the byte array is complete before it is read back.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
