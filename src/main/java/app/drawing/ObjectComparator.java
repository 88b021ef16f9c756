package app.drawing;

import java.util.Comparator;

/**
 * Natural order of comparable values, for the TreeSet that ObjectFactory builds.
 */
public final class ObjectComparator implements Comparator<Object> {
    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        return ((Comparable<Object>) a).compareTo(b);
    }
}
