package cn.galtatix.lib_open.ui.presenter.model;

public class ViewState {
    public boolean hasError;

    /**
     * Empty rather than null, so readers can use it without a null check; new states are visible
     * and error-free.
     */
    public String message = "";

    public boolean visible = true;

    /** Whether the presenter is set up; status is the text shown while the flow runs. */
    public boolean ready;

    public String status;
}
