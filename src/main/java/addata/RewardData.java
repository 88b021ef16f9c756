package addata;

import storage.image.OptionalHolder;

/** What a reward video slot reports to: the app's listener, when one is set. */
public final class RewardData {
    public final OptionalHolder<Object> value = OptionalHolder.empty();
}
