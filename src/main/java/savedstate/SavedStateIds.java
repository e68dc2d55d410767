package savedstate;

/**
 * A holder that cannot be instantiated, for a single int view ID constant.
 */
public final class SavedStateIds {
    private SavedStateIds() {}

    public static final class ViewIds {
        public static final int view_tree_saved_state_registry_owner;

        static {
            // Because the value is assigned in a static block rather than on the declaration, the
            // field is not a compile-time constant, and readers load it at runtime.
            view_tree_saved_state_registry_owner = 2131365485;
        }

        private ViewIds() {}
    }
}
