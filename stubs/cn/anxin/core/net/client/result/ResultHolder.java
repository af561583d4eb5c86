// Stand-in for the anxin CTID SDK's call result (cn.anxin.core.net.client.result.ResultHolder).
package cn.anxin.core.net.client.result;

/** The outcome of one server call: code "0" is success with value; any other code carries msg. */
public class ResultHolder<T> {
    public String code;
    public String msg;
    public T value;

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
