package cn.galtatix.lib_identify.third;

/** Outcome of an identity call: code 0 is success, with value; any other code carries msg. */
public class Result<T> {
    public int code = -1;
    public String msg;
    public T value;
}
