/*
 * A settable holder in which null means empty. empty and create both start it null, of wraps a
 * given value, and callers may assign value directly at any time.
 */
package storage.image;

import java.util.NoSuchElementException;
import java.util.function.Consumer;

/** A mutable box that may be empty: the ad code keeps views, loaded ads and listeners in it. */
public final class OptionalHolder<T> {
    public T value;

    private OptionalHolder(T value) {
        this.value = value;
    }

    public static <T> OptionalHolder<T> empty() {
        return new OptionalHolder<>(null);
    }

    public static <T> OptionalHolder<T> create() {
        return new OptionalHolder<>(null);
    }

    public static <T> OptionalHolder<T> of(T value) {
        return new OptionalHolder<>(value);
    }

    public boolean isPresent() {
        return this.value != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        // value is read once into a local, so the null check and the call use the same object even
        // if value is reassigned meanwhile.
        T current = this.value;
        if (current != null) {
            consumer.accept(current);
        }
    }

    public T get() {
        T current = this.value;
        if (current == null) {
            throw new NoSuchElementException("No value present");
        }
        return current;
    }
}
