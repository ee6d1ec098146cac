/*
 * Keeps one process-wide FIFO of items that callers append with add and read by position from the
 * head. Items leave either from the front through deleteItems or by being marked and then removed
 * by deleteMarked. add, delete, markForDelete and deleteMarked lock on the class object. A single
 * refilled listener hears every addition, and consumed listeners hear when a delete leaves the
 * queue empty.
 */
package com.elvinex.carrier.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class LocationsQueue<T> {

    private static volatile LocationsQueue locationsQueue;

    private RefilledListener refilledListener;
    private final Set<ConsumedListener> consumedListeners = new HashSet<>();

    private LinkedList<T> items = new LinkedList<T>();
    private List<T> toDeleteItems = new ArrayList<T>();

    private LocationsQueue() {
    }

    public static LocationsQueue getInstance() {
        if (locationsQueue == null) {
            synchronized (LocationsQueue.class) {
                if (locationsQueue == null) {
                    locationsQueue = new LocationsQueue();
                }
            }
        }
        return locationsQueue;
    }

    /**
     * Every add calls the refilled listener registered through addRefilledListener, if one is.
     */
    public final boolean add(T item) {
        synchronized (LocationsQueue.class) {
            boolean isItemAdded = items.add(item);
            if (refilledListener != null) refilledListener.onRefilled();
            return isItemAdded;
        }
    }

    public final T head() {
        T peek = null;
        if (items != null && items.isEmpty() != true) {
            peek = items.getFirst();
        }
        return peek;
    }

    public final T tail() {
        T peek = null;
        if (items != null && items.isEmpty() != true) {
            peek = items.getLast();
        }
        return peek;
    }

    public final T get(int position) {
        T peek = null;
        // A position at or past the end gives null rather than an exception.
        if (items != null && items.isEmpty() != true && items.size() > position) {
            peek = items.get(position);
        }
        return peek;
    }

    /**
     * This is the live list, not a copy, so changes made through it skip the class lock and the
     * listeners.
     */
    public LinkedList<T> getItems() {
        return items;
    }

    public final int size() {
        return items.size();
    }

    public final void deleteItems(int count) {
        if (items.isEmpty()) {
            return;
        }

        // Removes up to count items from the front and stops once the list runs out. For example,
        // 5 items with count 8 removes all 5, and a count of 0 or less removes none.
        for (int pos = 0; pos < count; pos++) {
            try {
                items.removeFirst();
            } catch (NoSuchElementException ex) {
                break;
            }
        }
    }

    public final boolean delete(T item) {
        synchronized (LocationsQueue.class) {
            boolean isItemRemoved = items.remove(item);
            // Fires whenever the list is empty after the call, even if the item was not present.
            if (items.size() == 0) {
                for (ConsumedListener consumedListener : consumedListeners) {
                    consumedListener.onConsumed();
                }
            }
            return isItemRemoved;
        }
    }

    public final void markForDelete(T item) {
        synchronized (LocationsQueue.class) {
            toDeleteItems.add(item);
        }
    }

    public final void deleteMarked() {
        synchronized (LocationsQueue.class) {
            Iterator<T> it = toDeleteItems.iterator();
            while (it.hasNext()) {
                // delete takes the same class lock again, which Java allows because synchronized
                // locks are reentrant. Each delete removes only the first equal item and may
                // notify the consumed listeners.
                delete(it.next());
            }
            toDeleteItems.clear();
        }
    }

    public final void removeAll() {
        if (items == null)
            return;

        while (items.isEmpty() != true)
            items.remove();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Only one refilled listener is kept, so a later call replaces the earlier one.
     */
    public void addRefilledListener(RefilledListener refilledListener) {
        this.refilledListener = refilledListener;
    }

    public void removeRefilledListener(RefilledListener refilledListener) {
        // Clears only when the same instance is passed, so an old listener cannot unregister its
        // replacement.
        if (this.refilledListener == refilledListener) this.refilledListener = null;
    }


    public interface RefilledListener {
        public void onRefilled();
    }

    public interface ConsumedListener {
        public void onConsumed();
    }
}
