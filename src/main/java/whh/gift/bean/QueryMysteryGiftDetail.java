/*
 * Serializable type that declares no fields or methods of its own.
 */
package whh.gift.bean;

import java.io.Serializable;
import java.util.List;

public class QueryMysteryGiftDetail implements Serializable {

}
