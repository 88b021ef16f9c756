package callback;

import java.util.function.Consumer;

/** A consumer handed to {@code OptionalHolder.ifPresent}. */
public interface ViewCallback extends Consumer<Object> {
}
