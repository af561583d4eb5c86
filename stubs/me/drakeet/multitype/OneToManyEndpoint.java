// Stand-in for MultiType 3.x (me.drakeet.multitype): ends a one-to-many registration with its linker.
package me.drakeet.multitype;

public class OneToManyEndpoint<T> {
    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;
    private final ItemViewBinder<T, ?>[] binders;

    OneToManyEndpoint(MultiTypeAdapter adapter, Class<? extends T> clazz, ItemViewBinder<T, ?>[] binders) {
        this.adapter = adapter;
        this.clazz = clazz;
        this.binders = binders;
    }

    public void withLinker(Linker<T> linker) {
        adapter.registerAll(clazz, binders, linker);
    }

    public void withClassLinker(final ClassLinker<T> classLinker) {
        withLinker(new Linker<T>() {
            @Override
            public int index(T t) {
                Class<?> c = classLinker.index(t);
                for (int i = 0; i < binders.length; i++) {
                    if (binders[i].getClass() == c) {
                        return i;
                    }
                }
                // No match throws IllegalStateException here; MultiType throws
                // IndexOutOfBoundsException.
                throw new IllegalStateException(c + " is not among the binders registered for " + clazz);
            }
        });
    }
}
