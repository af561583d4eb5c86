// Stand-in for MultiType 3.x (me.drakeet.multitype): picks one of the binders registered for a class by binder class.
package me.drakeet.multitype;

public interface ClassLinker<T> {
    Class<? extends ItemViewBinder<T, ?>> index(T t);
}
