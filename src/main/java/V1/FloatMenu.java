/*
 * Keeps one floating menu per activity in a weak map, so an activity that is gone can drop its
 * menu. A caller gets the menu with of, builds its views with create, then adds them to the window
 * with show; show needs create first, since it adds the views create made. Item taps go to one
 * static listener shared by all menus.
 */
package V1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hnsy.zgxqqfds.mi.R;

import java.util.WeakHashMap;

import Z.FloatMenuClickListener;

/**
 * The floating menu over a screen: a logo (R.id.float_menu_logo_view) that opens and closes the
 * menu, whose items go to {@link #menuClickListener}.
 */
public final class FloatMenu {
    private static final WeakHashMap<Activity, FloatMenu> MENUS = new WeakHashMap<>();

    public static FloatMenuClickListener menuClickListener;

    public Activity activity;
    public View menuView;
    public boolean shown;
    private View logoView;

    public static synchronized FloatMenu of(Activity activity) {
        FloatMenu menu = MENUS.get(activity);
        if (menu == null) {
            menu = new FloatMenu();
            MENUS.put(activity, menu);
        }
        // Set on every call, not only when the menu is first made.
        menu.activity = activity;
        return menu;
    }

    /** Builds the logo and the menu; the menu starts closed. */
    public void create() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        logoView = inflater.inflate(R.layout.float_menu_logo, null);
        menuView = inflater.inflate(R.layout.float_menu, null);
        menuView.setVisibility(View.INVISIBLE);
        // A logo tap flips the menu between visible and invisible; INVISIBLE keeps its layout
        // space, unlike GONE.
        logoView.setOnClickListener(v -> menuView.setVisibility(
                menuView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE));
        // The listener is read at tap time, so one set after create still gets the taps; while it
        // is null, taps do nothing.
        View.OnClickListener item = v -> {
            if (menuClickListener != null) {
                menuClickListener.onClick(v);
            }
        };
        menuView.findViewById(R.id.float_menu_privacy).setOnClickListener(item);
        menuView.findViewById(R.id.float_menu_agreement).setOnClickListener(item);
    }

    /** Puts the logo and the menu over the screen. */
    public void show() {
        // Stops a second call from adding the same views again, since adding a view that already
        // has a parent throws.
        if (shown) {
            return;
        }
        activity.getWindow().addContentView(logoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.getWindow().addContentView(menuView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shown = true;
    }

    /** Takes the menu off the screen. */
    public void detach() {
        // Removes only the menu view; the logo stays attached and shown is left unchanged.
        if (menuView != null && menuView.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
    }
}
