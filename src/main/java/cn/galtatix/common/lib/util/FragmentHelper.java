package cn.galtatix.common.lib.util;

/** Fragment helpers. */
public class FragmentHelper {
    private FragmentHelper() {
    }

    /** What a fragment has gone through: its view is created once onViewCreated has run. */
    public static class HelperState {
        public boolean viewCreated;
    }
}
