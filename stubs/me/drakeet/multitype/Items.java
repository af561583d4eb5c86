// Stand-in for MultiType 3.x (me.drakeet.multitype) on the support RecyclerView: the list of items.
package me.drakeet.multitype;

import java.util.ArrayList;
import java.util.Collection;

public class Items extends ArrayList<Object> {
    public Items() {
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(Collection<?> c) {
        super(c);
    }
}
