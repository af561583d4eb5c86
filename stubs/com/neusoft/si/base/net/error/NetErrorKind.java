// Stand-in for the Neusoft base net library (com.neusoft.si.base.net): kinds of request failure.
package com.neusoft.si.base.net.error;

public enum NetErrorKind {
    NETWORK, HTTP, CONVERSION, UNEXPECTED
}
