package platform;

public final class AdPlatformTypes {
    private AdPlatformTypes() {
    }

    /** The platform ids 1 to count, in order. */
    public static int[] getTypeIds(int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i + 1;
        }
        return ids;
    }
}
