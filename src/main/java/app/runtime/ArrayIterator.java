/*
 * Read-only iterator over an array, walking indexes from 0 upward. remove always throws.
 */
package app.runtime;

import checks.CallbackDispatcher;
import core.contract.Contract;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, Contract {
    public final T[] array;
    public int index;

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ArrayIterator(T[] array) {
        CallbackDispatcher.checkParameterNotNull(array, "array");
        this.array = array;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // java.util.Iterator
    public final T next() {
        try {
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoing the increment keeps index at the array length, so a failed next leaves
            // hasNext false and the iterator unchanged.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
