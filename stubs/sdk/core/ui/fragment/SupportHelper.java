// Stand-in for the vendor fragment helper (sdk.core.ui.fragment.SupportHelper): only the state type.
package sdk.core.ui.fragment;

public class SupportHelper {
    private SupportHelper() {
    }

    /** What a fragment has gone through: its view is created once onViewCreated has run. */
    public static class FragmentState {
        public boolean viewCreated;
    }
}
