/*
 * Source-only annotation whose int constants are the action codes PopLevelManager switches on for
 * its floating views.
 */
package app.room.floatview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FloatActionType {
    int SHOW_CONTENT = 1;
    int HIDE_CONTENT = 2;
    int START_ROTATE = 3;
    int STOP_ROTATE = 4;
    int REMOVE_CONTENT = 5;

    int value();
}
