/*
 * Declares an empty Activity subclass that adds no behavior of its own.
 */
package app.rong.imkit;

import android.app.Activity;

public class MainActivity extends Activity {

}
