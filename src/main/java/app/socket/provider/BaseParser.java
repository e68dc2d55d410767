/*
 * Base for parsers that turn a wrapper into a model object; register maps a message type to a
 * model class, which subclasses look up through getClassFor.
 */
package app.socket.provider;

import android.util.SparseArray;

/**
 * 对原始数据进行解析的基类
 *
 * @param <T> 数据包装体
 */
public abstract class BaseParser<T> implements ParserRegistry {

    private SparseArray<Class> classes;

    public BaseParser() {
        classes = new SparseArray<>();
    }

    @Override
    public void register(int msgType, Class clazz) {
        classes.put(msgType, clazz);
    }

    public Class getClassFor(int msgType) {
        return classes.get(msgType);
    }

    public abstract Object parse(T dataWraper);
}
