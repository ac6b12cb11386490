package app.observable;

import chart.binding.HandlerFactory;

/**
 * List of handlers kept in step with a bound item list: the factory makes one handler per item,
 * at the item's position, and handlers leave with their items.
 */
public final class HandlerList<H, I> extends ObservableList<H> implements ChangeObserver<I> {
    public final HandlerFactory<I, H> factory;
    public ObservableList<I> source;

    public HandlerList(HandlerFactory<I, H> factory) {
        this.factory = factory;
    }

    /**
     * Follows items from now on (and no longer the list bound before), rebuilding the handlers.
     */
    public final void bindTo(ObservableList<I> items) {
        if (source != null) {
            source.removeObserver(this);
        }
        source = items;
        clear();
        if (items != null) {
            for (I item : items) {
                add(factory.createHandler(item));
            }
            items.addObserver(this);
        }
    }

    @Override
    public final void onChanged(ObservableList<I> list, ChangeArgs<I> args) {
        switch (args.action) {
            case 1: {
                int index = args.newIndex;
                for (I item : args.newItems) {
                    add(index++, factory.createHandler(item));
                }
                break;
            }
            case 2:
                removeRange(args.oldIndex, args.oldIndex + args.oldItems.size());
                break;
            case 3:
                set(args.oldIndex, factory.createHandler(args.newItems.get(0)));
                break;
            default: {
                clear();
                for (I item : list) {
                    add(factory.createHandler(item));
                }
                break;
            }
        }
    }

    /**
     * The same as bindTo (the name the axis-tooltip callers use).
     */
    public final void setSource(ObservableList<I> items) {
        bindTo(items);
    }
}
