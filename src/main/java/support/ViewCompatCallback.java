package support;

/**
 * A font request's callback (androidx.core's TypefaceCompat.ResourcesCallbackAdapter under
 * another name): the view-side font callback it delivers to.
 */
public class ViewCompatCallback {
    public Object view;
}
