/*
 * Turns a Uri into a singly linked chain of segment nodes: first the scheme with "://" appended,
 * then the host, then each slash-separated path piece. Two chains are compared node by node. A
 * node whose value starts with a colon accepts any value, and argument() gives its name without
 * the colon.
 */
package com.midanor.dtrouter;

import android.net.Uri;

public class Path {

    private final String value;

    private Path next;

    private Path(String value) {
        this.value = value;
    }

    /**
     * a is the pattern: only its colon nodes act as wildcards, and chains with different node
     * counts never match.
     */
    public static boolean match(Path a, Path b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.length() != b.length()) {
            return false;
        }
        while (a != null) {
            if (!a.match(b)) {
                return false;
            }
            a = a.next;
            b = b.next;
        }
        return true;
    }

    public static Path create(Uri uri) {
        Path head = new Path(uri.getScheme().concat("://"));

        String path = uri.getPath();
        if (path == null) {
            path = "";
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        path = uri.getHost() + path;

        parse(head, path);

        return head;
    }

    private static void parse(Path head, String path) {
        String[] arr = path.split("/");
        for (String s : arr) {
            head.next = new Path(s);
            head = head.next;
        }
    }

    public Path next() {
        return next;
    }

    public int length() {
        int length = 1;
        Path p = this;
        while (p.next != null) {
            p = p.next;
            length++;
        }
        return length;
    }

    private boolean match(Path other) {
        return isArgument() || value.equals(other.value);
    }

    public boolean isArgument() {
        return value.startsWith(":");
    }

    public String argument() {
        return value.substring(1);
    }

    public String value() {
        return value;
    }

    public boolean isHttp() {
        String p1 = "http://";
        String p2 = "https://";
        String testValue = value.toLowerCase();
        return testValue.startsWith(p1) || testValue.startsWith(p2);
    }
}
