package placement;

/**
 * Names the ad SDK knows a placement by. No placement is given another name anywhere in the app,
 * so a placement is known by its id.
 */
public final class PlacementRegistry {
    private static final PlacementRegistry INSTANCE = new PlacementRegistry();

    private PlacementRegistry() {
    }

    public static PlacementRegistry getInstance() {
        return INSTANCE;
    }

    public String getPlacementName(String placementId) {
        return placementId;
    }
}
