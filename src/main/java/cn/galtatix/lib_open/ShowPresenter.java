package cn.galtatix.lib_open;

/** Presenter of ShowActivity. */
public interface ShowPresenter {
}
