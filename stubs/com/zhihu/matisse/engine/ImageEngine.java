// Stand-in for Matisse (com.zhihu.matisse.engine): the thumbnail loader a selection uses.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
