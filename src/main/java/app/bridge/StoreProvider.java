/*
 * Hands out the holder's current store, read on each call and passed to androidx.lifecycle.k0_2.l
 * first; getStore and get behave alike.
 */
package app.bridge;

public final class StoreProvider implements ValueFactory {
    public final StoreHolder holder;

    public final Store getStore() {
        Store store = this.holder.store;
        androidx.lifecycle.k0_2.l(store);
        return store;
    }

    @Override
    public final Object get() {
        Store store = this.holder.store;
        androidx.lifecycle.k0_2.l(store);
        return store;
    }

    public StoreProvider(StoreHolder holder) {
        this.holder = holder;
    }
}
