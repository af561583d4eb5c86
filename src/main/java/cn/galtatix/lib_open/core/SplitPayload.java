/*
 * Decodes the string with CodecUtil and splits the bytes into a fixed 18-byte header and the
 * remaining body, keeping the whole decoded array as payload.
 */
package cn.galtatix.lib_open.core;

import cn.galtatix.common.lib.codec.CodecUtil;

import java.nio.charset.StandardCharsets;

/** 切割数据包 */
public class SplitPayload {

    private int offset = -1;
    public final byte[] header;
    public final byte[] body;
    public final byte[] payload;

    /** The body as text. */
    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public SplitPayload(String payload) {
        this.payload = CodecUtil.decode(payload);
        // Decoded input shorter than 18 bytes makes the header copy throw; exactly 18 bytes leaves
        // an empty body.
        int valHeadLen = 2 + 8 + 8;
        header = new byte[valHeadLen];
        System.arraycopy(this.payload, 0, header, 0, header.length);
        body = new byte[this.payload.length - header.length];
        System.arraycopy(this.payload, header.length, body, 0, body.length);
    }
}
