package cn.galtatix.contrarywind.view;

/**
 * A Runnable tied to a single WheelView; its run reports the selected item to that view's listener.
 */
class WheelView$1 implements Runnable {
    final WheelView view;

    WheelView$1(WheelView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.onItemSelectedListener.onItemSelected(view.getCurrentItem());
    }
}
