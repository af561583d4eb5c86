/*
 * One-method contract that takes a Runnable to run.
 */
package cn.galtatix.lib_open.ui.contract;

public interface TaskExecutor {
    void execute(Runnable runnable);
}
