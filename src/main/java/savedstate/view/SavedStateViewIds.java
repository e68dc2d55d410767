/*
 * A holder that cannot be instantiated, for one int view ID equal to SavedStateIds' value.
 */
package savedstate.view;

public final class SavedStateViewIds {
    private SavedStateViewIds() {}

    public static final class ViewIds {
        /**
         * Because it is initialized on its declaration, this is a compile-time constant that javac
         * copies into any code that reads it.
         */
        public static final int view_tree_saved_state_registry_owner = 2131365485;

        private ViewIds() {}
    }
}
