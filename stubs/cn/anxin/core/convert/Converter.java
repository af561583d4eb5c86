// Stand-in for the anxin CTID SDK's data converter interface (cn.anxin.core.convert.Converter).
package cn.anxin.core.convert;

/** Turns a request's data into the text sent to the server. */
public interface Converter {
    String a(Object data);
}
