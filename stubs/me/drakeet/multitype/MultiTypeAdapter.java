// Stand-in for MultiType 3.x (me.drakeet.multitype) on the support RecyclerView: view types by item class (and linker).
package me.drakeet.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike MultiType's adapter, forwards no item ids or attach, detach and failed-recycle calls to
 * binders, so ids stay RecyclerView's default.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final Linker<Object> SINGLE = new Linker<Object>() {
        @Override
        public int index(Object o) {
            return 0;
        }
    };
    private List<?> items;
    private final List<Class<?>> classes;
    private final List<ItemViewBinder<?, ?>> binders;
    private final List<Linker<?>> linkers;

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this(items, 0);
    }

    public MultiTypeAdapter(@NonNull List<?> items, int initialCapacity) {
        this.items = items;
        classes = new ArrayList<>(initialCapacity);
        binders = new ArrayList<>(initialCapacity);
        linkers = new ArrayList<>(initialCapacity);
    }

    @SuppressWarnings("unchecked")
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        registerAll(clazz, new ItemViewBinder[]{binder}, (Linker<T>) (Linker<?>) SINGLE);
    }

    @NonNull
    public <T> OneToManyFlow<T> register(@NonNull Class<? extends T> clazz) {
        return new OneToManyFlow<>(this, clazz);
    }

    <T> void registerAll(Class<? extends T> clazz, ItemViewBinder<T, ?>[] group, Linker<T> linker) {
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i) == clazz) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
        for (ItemViewBinder<T, ?> binder : group) {
            binder.adapter = this;
            classes.add(clazz);
            binders.add(binder);
            linkers.add(linker);
        }
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int first = firstIndexOf(item.getClass());
        int index = ((Linker<Object>) linkers.get(first)).index(item);
        if (index < 0 || first + index >= classes.size() || classes.get(first + index) != classes.get(first)) {
            throw new IllegalStateException("The linker gave " + index + " for " + item.getClass());
        }
        return first + index;
    }

    private int firstIndexOf(Class<?> clazz) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        // MultiType throws its own BinderNotFoundException here instead.
        throw new IllegalStateException("Have you registered the " + clazz.getName() + " type and its binder?");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder =
                (ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position), payloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType())).onViewRecycled(holder);
    }
}
