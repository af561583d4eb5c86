package cn.galtatix.lib_open.ui.status;

/** Result page: its icon, title, text, the two buttons' labels and the two buttons' actions. */
public interface StatusSource {
    int getIcon();

    String getTitle();

    String getText();

    String getFirstLabel();

    String getSecondLabel();

    StatusCallback getFirstAction();

    StatusCallback getSecondAction();
}
