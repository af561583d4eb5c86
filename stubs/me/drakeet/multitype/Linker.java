// Stand-in for MultiType 3.x (me.drakeet.multitype): picks one of the binders registered for a class by index.
package me.drakeet.multitype;

public interface Linker<T> {
    int index(T t);
}
