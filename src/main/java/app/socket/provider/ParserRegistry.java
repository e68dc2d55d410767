/*
 * Registration contract that maps an integer command or type to a model class.
 */
package app.socket.provider;

public interface ParserRegistry {

    void register(int cmd, Class model);
}
