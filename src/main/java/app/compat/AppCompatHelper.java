/*
 * Packs several unrelated helpers into one class. Whichever constructor is used fills the two
 * untyped fields, primary and secondary, and each method casts them to the types its own role
 * needs. The roles shown here are an emoji-aware EditText setup, a reflective OAID lookup through
 * KeyguardManager, an ActionMode callback wrapper, an int table with full-span items kept in step
 * with list inserts and removals, emoji glyph checks, OAID connection-failure and cleanup
 * callbacks, handler-posted dispatch results, a JSON result reporter and an ad show counter. A
 * method called on an instance built for another role fails at its first cast with
 * ClassCastException, or with NullPointerException where the field is null. The kind field is
 * switched on only by onConnectionFailed and clearCallback.
 */
package app.compat;

import storage.image.ConfigStore;
import androidx.appcompat.view.ActionMode;

import support.TaskHolder;
import support.ViewCompatCallback;
import core.TableRef;

import emoji.EmojiEditTextWatcher;
import emoji.EmojiWatcherFactory;

import fonts.DispatchResult;
import app.dispatch.SwitchRunnable;
import app.dispatch.ViewRunnable;

import geometry.TextBoundsHolder;

import graphics.TextPaintCache;

import identity.OaidBackend;

import app.oaid.OaidHelper2;

import android.view.Menu;

import oaid.callback.OaidCallback;
import oaid.callback.OaidException;

import oaid.provider.LegacyOaidProvider;
import oaid.provider.OaidProvider;

import report.AdReporter;

import oaid.core.OaidSource;

import oaid.provider2.DeviceIdHelper;

import ads.scheduler.AdEventManager;
import ads.scheduler.ResourceWrapper;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionModeDelegate;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.ActionModeFadeOutEnd;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.emoji2.text.GlyphPaint;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.EmojiRasterizer;
import androidx.recyclerview.widget.FullSpanItem;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the OAID callback and backend interfaces and ActionMode.Callback at once. Which of
 * these methods can work depends on the constructor that filled the two fields.
 */
public class AppCompatHelper implements OaidCallback, OaidBackend, ActionMode.Callback {

    /**
     * Role-dependent payload, for example a service, EditText, Context, wrapped callback, int
     * table, TaskHolder or event name; every method casts it to the type its role expects.
     */
    public Object primary;
    /**
     * Second role-dependent payload, read alongside primary by the same methods, for example the
     * watcher, KeyguardManager, delegate, full-span list, Handler or nested helper.
     */
    public Object secondary;
    // selects the role of this instance and the branch taken by the shared switch methods
    public final int kind;

    public static DataReportResult lastReport;
    public static AppCompatHelper sharedInstance;

    /**
     * Kind 29 leaves both fields null. ensureCapacity copes with a null primary by allocating the
     * table, but most other methods fail on it until the public fields are assigned.
     */
    public AppCompatHelper() {
        this.kind = 29;
    }

    /**
     * Kind 0: primary and secondary receive the BugTrackMessageService and DataReportService
     * objects returned for the same endpoint-configured parameters.
     */
    public AppCompatHelper(Context context, String endpoint) {
        this.kind = 0;
        this.primary = null;
        this.secondary = null;
        aa rpcParams = new aa();
        rpcParams.a(endpoint);
        h rpcFactory = new h(context);
        this.primary = (BugTrackMessageService) rpcFactory.a(BugTrackMessageService.class, rpcParams);
        this.secondary = (DataReportService) rpcFactory.a(DataReportService.class, rpcParams);
    }

    /**
     * Kind 3: primary holds the EditText and secondary the emoji watcher added as its text
     * listener; the editable factory is installed last.
     */
    public AppCompatHelper(EditText editText) {
        this.kind = 3;
        this.primary = editText;
        EmojiEditTextWatcher emojiEditTextWatcher = new EmojiEditTextWatcher(editText);
        this.secondary = emojiEditTextWatcher;
        editText.addTextChangedListener(emojiEditTextWatcher);
        // Double-checked lazy setup of the process-wide factory. The first test skips the lock
        // once a factory exists, and the second test under the lock stops two threads from both
        // creating one.
        if (EmojiWatcherFactory.factory == null) {
            synchronized (EmojiWatcherFactory.lock) {
                if (EmojiWatcherFactory.factory == null) {
                    EmojiWatcherFactory newFactory = new EmojiWatcherFactory();
                    try {
                        // Loads the class without initialising it and with the factory's class
                        // loader. If the lookup throws, watcherClass keeps its previous value and
                        // setup continues.
                        EmojiWatcherFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                EmojiWatcherFactory.class.getClassLoader());
                    } catch (Throwable e) {
                        // the watcher class is optional; the factory works without it
                    }
                    // Assigned only after the lookup attempt, so the outer null test keeps sending
                    // callers into the lock until setup is complete.
                    EmojiWatcherFactory.factory = newFactory;
                }
            }
        }
        // Every EditText set up this way shares this single factory instance.
        editText.setEditableFactory(EmojiWatcherFactory.factory);
    }

    /**
     * Kind 25: keeps the context and its keyguard system service, which isSupported and dispatch
     * query by reflection.
     */
    public AppCompatHelper(Context context) {
        this.kind = 25;
        this.primary = context;
        this.secondary = (KeyguardManager) context.getSystemService("keyguard");
    }

    /**
     * Deletes a whole emoji span with one key press when a collapsed cursor touches or sits inside
     * it. Returns true only when text was actually deleted, and the first matching span wins.
     */
    public static boolean deleteEmojiSpan(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
        // Any held modifier such as Shift or Alt turns this off, leaving the key to normal
        // handling.
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed cursor counts. A range selection, or no selection (-1), is left to
            // normal deletion.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan emojiSpan : spans) {
                        int spanStart = editable.getSpanStart(emojiSpan);
                        int spanEnd = editable.getSpanEnd(emojiSpan);
                        // Forward delete removes a span that starts at the cursor, and backspace
                        // removes one that ends at it. Example: with a span over 4..6 and the
                        // cursor at 6, backspace deletes 4..6.
                        if ((forwardDelete && spanStart == selectionStart) || (!forwardDelete && spanEnd == selectionStart)) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                        // A cursor strictly inside a span deletes the whole span in either
                        // direction. Example: a cursor at 5 within 4..6.
                        if (selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Calls isSupported on the manager by reflection. getDeclaredMethod finds it only if the
     * runtime class itself declares it, not a superclass.
     */
    @Override
    public boolean isSupported() {
        Context context = (Context) this.primary;
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) this.secondary;
            if (keyguardManager != null) {
                try {
                    Object invoke = keyguardManager.getClass().getDeclaredMethod("isSupported").invoke(keyguardManager);
                    // A null result throws here and is caught like a reflection failure, so the
                    // method logs it and returns false.
                    Objects.requireNonNull(invoke);
                    return ((Boolean) invoke).booleanValue();
                } catch (Exception e) {
                    OaidHelper2.logDebug(e);
                }
            }
        }
        // Reached when the context or manager is null, or when the reflective call failed.
        return false;
    }

    /**
     * Requests fresh insets on the sub-decor, then lets the wrapped callback in primary decide
     * whether the mode is created.
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menuModel) {
        ActionModeDelegate delegate = (ActionModeDelegate) this.secondary;
        ViewCompat.requestApplyInsets(delegate.subDecor);
        return ((ActionMode.Callback) this.primary).onCreateActionMode(actionMode, menuModel);
    }

    /**
     * The wrapped callback finishes first. Then any pending popup show is unposted, the mode view
     * fades to alpha 0 with ActionModeFadeOutEnd as its end action, the host is told the mode
     * finished, and insets are requested again.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(actionMode);
        ActionModeDelegate delegate = (ActionModeDelegate) this.secondary;
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            ViewPropertyAnimatorCompat fadeAnim = delegate.fadeAnim;
            if (fadeAnim != null) {
                // Cancels a fade still running so two animations never drive the same view.
                fadeAnim.cancel();
            }
            ViewPropertyAnimatorCompat animate = ViewCompat.animate(delegate.actionModeView);
            animate.alpha(0.0f);
            delegate.fadeAnim = animate;
            animate.withEndAction(new ActionModeFadeOutEnd(this, 2));
        }
        ((AppCompatCallback) delegate.appCompatCallback).onSupportActionModeFinished(delegate.actionMode);
        // Cleared only after the host callback, which still needs the finishing mode as its
        // argument.
        delegate.actionMode = null;
        ViewCompat.requestApplyInsets(delegate.subDecor);
    }

    /**
     * Pure delegation to the wrapped callback in primary.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menuModel) {
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(actionMode, menuModel);
    }

    /**
     * Pure delegation to the wrapped callback in primary.
     */
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.primary).onActionItemClicked(actionMode, menuItem);
    }

    /**
     * Sends the AdReporter in primary an object with success, random (secondary as a String), code
     * and status. If building the object throws JSONException, nothing is reported.
     */
    public void sendResult(JSONObject code, String status, boolean success) {
        try {
            ((AdReporter) this.primary).report(
                    new JSONObject().put("success", success).put("random", (String) this.secondary).put("code", code).put("status", status));
        } catch (JSONException e) {
        }
    }

    /**
     * Grows the int table in primary so that position is a valid index, filling new slots with -1.
     * A null table gets max(position, 10) + 1 slots, so position 3 gives 11. A table of 11 asked
     * for position 30 doubles 11 to 22 to 44, keeps indices 0..10 and fills 11..43 with -1.
     */
    public void ensureCapacity(int position) {
        int[] data = (int[]) this.primary;
        if (data == null) {
            int[] newData = new int[Math.max(position, 10) + 1];
            this.primary = newData;
            Arrays.fill(newData, -1);
            return;
        }
        if (position >= data.length) {
            int length = data.length;
            while (length <= position) {
                length *= 2;
            }
            int[] grown = new int[length];
            this.primary = grown;
            System.arraycopy(data, 0, grown, 0, data.length);
            int[] current = (int[]) this.primary;
            Arrays.fill(current, data.length, current.length, -1);
        }
    }

    @Override
    public void dispatch(ResourceWrapper resourceWrapper) {
        // With a null context nothing is reported. With a null manager an error is reported.
        // resourceWrapper.reportResult is called only when a non-null value comes back. Exceptions
        // after the lookup, including the null-result one thrown below, are logged and reported.
        Context context = (Context) this.primary;
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) this.secondary;
            if (keyguardManager == null) {
                resourceWrapper.reportError(new OaidException("KeyguardManager not found"));
                return;
            }
            try {
                // Reflectively calls obtainOaid, which, as with isSupported, must be declared on
                // the runtime class itself.
                Object invoke = keyguardManager.getClass().getDeclaredMethod("obtainOaid").invoke(keyguardManager);
                if (invoke == null) {
                    throw new OaidException("OAID obtain failed");
                }
                // Any non-null return value is turned into the OAID string through toString.
                String oaid = invoke.toString();
                OaidHelper2.logDebug("OAID obtain success: " + oaid);
                resourceWrapper.reportResult(oaid);
            } catch (Exception e) {
                OaidHelper2.logDebug(e);
                resourceWrapper.reportError(e);
            }
        }
    }

    /**
     * Caches the answer in emojiMetadata.hasGlyphState: 0 means not yet checked, 2 means the glyph
     * is present and 1 means it is absent. Only the first call for a given metadata object measures anything.
     */
    public boolean hasGlyph(CharSequence charSequence, int start, int end, EmojiRasterizer emojiMetadata) {
        if (emojiMetadata.hasGlyphState == 0) {
            GlyphPaint glyphChecker = (GlyphPaint) this.secondary;
            TableRef flatBuffer = emojiMetadata.getMetadataItem();
            // offset returns 0 when the field is absent, which leaves sdkAdded at 0, so the
            // version test below always passes for that emoji.
            int vtableOffset = flatBuffer.offset(8);
            short sdkAdded = vtableOffset != 0 ? ((ByteBuffer) flatBuffer.buffer).getShort(vtableOffset + flatBuffer.position) : (short) 0;
            // Throws NullPointerException here if secondary is null, before any measuring starts.
            glyphChecker.getClass();
            // Example: on API 21, an emoji with sdkAdded 22 is marked absent without measuring,
            // while on API 23 and later the paint always decides.
            int sdkInt = Build.VERSION.SDK_INT;
            boolean glyphFound = false;
            // before API 23 an emoji added in a newer platform version cannot be drawn
            if (sdkInt >= 23 || sdkAdded <= sdkInt) {
                // Reuses one StringBuilder per thread so repeated checks avoid allocation; it is
                // emptied before each use.
                ThreadLocal threadLocal = GlyphPaint.stringBuilder;
                if (threadLocal.get() == null) {
                    threadLocal.set(new StringBuilder());
                }
                StringBuilder sb = (StringBuilder) threadLocal.get();
                sb.setLength(0);
                // Copies chars start..end-1. start is a parameter copy, so the caller's value is
                // unchanged.
                while (start < end) {
                    sb.append(charSequence.charAt(start));
                    start++;
                }
                Paint paint = glyphChecker.textPaint;
                String text = sb.toString();
                ThreadLocal boundsCache = TextPaintCache.boundsCache;
                // API 23 and later ask the paint directly. Older versions infer the answer from
                // widths and bounds below.
                if (Build.VERSION.SDK_INT >= 23) {
                    glyphFound = paint.hasGlyph(text);
                } else {
                    int length = text.length();
                    // A single whitespace char always counts as drawable.
                    if (length == 1 && Character.isWhitespace(text.charAt(0))) {
                        glyphFound = true;
                    } else {
                        // Width of a fixed reference character, compared with the text's width
                        // further down.
                        float replacementWidth = paint.measureText("\uDB3F\uDFFD");
                        float letterWidth = paint.measureText("m");
                        float textWidth = paint.measureText(text);
                        // A zero width means nothing is drawn, so glyphFound stays false.
                        if (textWidth != 0.0f) {
                            // a sequence drawn as one glyph is narrower than its code points drawn apart
                            boolean widthPlausible = true;
                            if (text.codePointCount(0, text.length()) > 1) {
                                // Multi-code-point text wider than two "m" widths is taken as
                                // separate glyphs. Example: 30px with "m" at 12px fails, since 30
                                // > 24.
                                if (textWidth > letterWidth * 2.0f) {
                                    widthPlausible = false;
                                } else {
                                    float codePointWidthSum = 0.0f;
                                    // Steps by charCount so a surrogate pair is measured as one
                                    // code point.
                                    for (int index = 0; index < length; index += Character.charCount(text.codePointAt(index))) {
                                        codePointWidthSum += paint.measureText(text, index, Character.charCount(text.codePointAt(index)) + index);
                                    }
                                    // If the whole is not narrower than the sum of its parts, for
                                    // example 20px against 10 + 10, no single combined glyph was
                                    // drawn.
                                    if (textWidth >= codePointWidthSum) {
                                        widthPlausible = false;
                                    }
                                }
                            }
                            if (widthPlausible) {
                                // A width equal to the reference character is ambiguous, so bounds
                                // decide. Any other width counts as found.
                                if (textWidth == replacementWidth) {
                                    // Reuses a per-thread pair of Rects, created on first use.
                                    TextBoundsHolder textBoundsHolder = (TextBoundsHolder) boundsCache.get();
                                    if (textBoundsHolder == null) {
                                        textBoundsHolder = new TextBoundsHolder(new Rect(), new Rect());
                                        boundsCache.set(textBoundsHolder);
                                    } else {
                                        textBoundsHolder.first.setEmpty();
                                        textBoundsHolder.second.setEmpty();
                                    }
                                    Rect rect = textBoundsHolder.first;
                                    paint.getTextBounds("\uDB3F\uDFFD", 0, 2, rect);
                                    Rect rect2 = textBoundsHolder.second;
                                    paint.getTextBounds(text, 0, length, rect2);
                                    // Identical bounds mean the text was drawn as the reference
                                    // character, so it is treated as missing.
                                    if (!rect.equals(rect2)) {
                                        glyphFound = true;
                                    }
                                } else {
                                    glyphFound = true;
                                }
                            }
                        }
                    }
                }
            }
            // Stored even when false, so this metadata object is never measured again, even after
            // a font change.
            emojiMetadata.hasGlyphState = glyphFound ? 2 : 1;
        }
        return emojiMetadata.hasGlyphState == 2;
    }

    /**
     * Shifts table entries at and after position right by itemCount, marks the opened slots -1,
     * and moves full-span items at or after position up by itemCount. Example: inserting 2 at 3
     * moves entry 3 to 5, and an item at 4 to 6.
     */
    public void onItemsInserted(int position, int itemCount) {
        int[] data = (int[]) this.primary;
        // With no table, or with position past its end, nothing changes, including the full-span
        // items.
        if (data == null || position >= data.length) {
            return;
        }
        int end = position + itemCount;
        // Growing to end makes room for the shift. The copy length length - position - itemCount
        // ends exactly at the last index, so entries pushed past the end are dropped.
        ensureCapacity(end);
        int[] current = (int[]) this.primary;
        System.arraycopy(current, position, current, end, (current.length - position) - itemCount);
        Arrays.fill(current, position, end, -1);
        List list = (ArrayList) this.secondary;
        if (list != null) {
            for (int index = list.size() - 1; index >= 0; index--) {
                FullSpanItem fullSpanItem = (FullSpanItem) list.get(index);
                int itemPosition = fullSpanItem.position;
                if (itemPosition >= position) {
                    fullSpanItem.position = itemPosition + itemCount;
                }
            }
        }
    }

    /**
     * Shifts entries after the removed range left by itemCount, fills the freed tail with -1,
     * drops full-span items inside the range and moves later ones down. Example: removing 2 at 3
     * drops items at 3 and 4 and moves an item at 7 to 5.
     */
    public void onItemsRemoved(int position, int itemCount) {
        int[] data = (int[]) this.primary;
        if (data == null || position >= data.length) {
            return;
        }
        int end = position + itemCount;
        // Growing to end keeps the copy source end..length-1 in bounds even when the range runs
        // past the table.
        ensureCapacity(end);
        int[] current = (int[]) this.primary;
        System.arraycopy(current, end, current, position, (current.length - position) - itemCount);
        // The last itemCount slots have no source left after the shift, so they become -1.
        Arrays.fill(current, current.length - itemCount, current.length, -1);
        List list = (ArrayList) this.secondary;
        if (list != null) {
            // Iterates backward so that list.remove(index) does not shift items still to be
            // visited.
            for (int index = list.size() - 1; index >= 0; index--) {
                FullSpanItem fullSpanItem = (FullSpanItem) list.get(index);
                int itemPosition = fullSpanItem.position;
                if (itemPosition >= position) {
                    if (itemPosition < end) {
                        list.remove(index);
                    } else {
                        fullSpanItem.position = itemPosition - itemCount;
                    }
                }
            }
        }
    }

    /**
     * secondary must be an AppCompatHelper whose own secondary is the source. Kinds 12, 14 and 18
     * expect an OaidProvider, and every other kind expects a LegacyOaidProvider.
     */
    public void onConnectionFailed(Exception error) {
        // Every branch does the same thing and only the cast differs. A status of 0 is left alone,
        // and any other status becomes 2 with a fixed failure message and the error. The
        // TaskHolder in primary is invoked whether or not the status changed.
        switch (this.kind) {
            case 6:
                OaidSource oaidSource = (LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource.status != 0) {
                    oaidSource.status = 2;
                    oaidSource.message = "连接失败";
                    oaidSource.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
            case 8:
                OaidSource oaidSource2 = (LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource2.status != 0) {
                    oaidSource2.status = 2;
                    oaidSource2.message = "连接失败";
                    oaidSource2.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
            case 10:
                OaidSource oaidSource3 = (LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource3.status != 0) {
                    oaidSource3.status = 2;
                    oaidSource3.message = "连接失败";
                    oaidSource3.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
            case 12:
                // If the nested source does not match the cast for this kind, ClassCastException
                // is thrown before primary is invoked.
                OaidSource oaidSource4 = (OaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource4.status != 0) {
                    oaidSource4.status = 2;
                    oaidSource4.message = "连接失败";
                    oaidSource4.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
            case 14:
                OaidSource oaidSource5 = (OaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource5.status != 0) {
                    oaidSource5.status = 2;
                    oaidSource5.message = "连接失败";
                    oaidSource5.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
            case 16:
                OaidSource oaidSource6 = (LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource6.status != 0) {
                    oaidSource6.status = 2;
                    oaidSource6.message = "连接失败";
                    oaidSource6.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
            case 18:
                OaidSource oaidSource7 = (OaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource7.status != 0) {
                    oaidSource7.status = 2;
                    oaidSource7.message = "连接失败";
                    oaidSource7.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
            case 20:
                OaidSource oaidSource8 = (LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource8.status != 0) {
                    oaidSource8.status = 2;
                    oaidSource8.message = "连接失败";
                    oaidSource8.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
            default:
                OaidSource oaidSource9 = (LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary;
                if (oaidSource9.status != 0) {
                    oaidSource9.status = 2;
                    oaidSource9.message = "连接失败";
                    oaidSource9.error = error;
                }
                ((TaskHolder) this.primary).invoke();
                return;
        }
    }

    public void clearCallback() {
        // Kinds 12, 14 and 18 clear the provider's service, and all other kinds clear a legacy
        // provider's callback. The TaskHolder in primary is invoked afterwards in every case.
        switch (this.kind) {
            case 6:
                ((LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary).callback = null;
                ((TaskHolder) this.primary).invoke();
                return;
            case 8:
                ((LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary).callback = null;
                ((TaskHolder) this.primary).invoke();
                return;
            case 10:
                ((LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary).callback = null;
                ((TaskHolder) this.primary).invoke();
                return;
            case 12:
                ((OaidProvider) ((AppCompatHelper) this.secondary).secondary).service = null;
                ((TaskHolder) this.primary).invoke();
                return;
            case 14:
                ((OaidProvider) ((AppCompatHelper) this.secondary).secondary).service = null;
                ((TaskHolder) this.primary).invoke();
                return;
            case 16:
                ((LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary).callback = null;
                ((TaskHolder) this.primary).invoke();
                return;
            case 18:
                ((OaidProvider) ((AppCompatHelper) this.secondary).secondary).service = null;
                ((TaskHolder) this.primary).invoke();
                return;
            case 20:
                ((LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary).callback = null;
                ((TaskHolder) this.primary).invoke();
                return;
            default:
                ((LegacyOaidProvider) ((AppCompatHelper) this.secondary).secondary).callback = null;
                ((TaskHolder) this.primary).invoke();
                return;
        }
    }

    /**
     * Type 0 hands the payload to the callback through SwitchRunnable, and any other type hands
     * over the type code itself through ViewRunnable. Both run later on the handler's thread,
     * never within this call.
     */
    public void postResult(DispatchResult dispatchResult) {
        int resultCode = dispatchResult.type;
        Handler handler = (Handler) this.secondary;
        ViewCompatCallback contentCallback = (ViewCompatCallback) this.primary;
        if (resultCode == 0) {
            handler.post(new SwitchRunnable(0, contentCallback, dispatchResult.payload));
        } else {
            handler.post(new ViewRunnable(contentCallback, resultCode));
        }
    }

    /**
     * Returns whatever the handling flag of the AdEventManager in secondary holds at this moment;
     * no other state is checked.
     */
    public boolean isCancelled() {
        return ((AdEventManager) this.secondary).handling.get();
    }

    /** Kind 24: counts one show of this event (primary) in the stores AdEventManager reads. */
    public void record() {
        String key;
        // A String switch uses equals, so a null primary throws NullPointerException here.
        switch ((String) this.primary) {
            case "event_3": key = "k_p_i_a_c"; break;
            case "event_7": key = "k_c_i_a_c"; break;
            case "event_8": key = "k_p_n_i_a_c"; break;
            // Unlisted events get no event-specific counter.
            default: key = null;
        }
        ConfigStore store = ConfigStore.get("obvavoConf");
        if (key != null) store.putInt(store.getInt(0, key) + 1, key);
        // Every event except event_1, unlisted ones included, also bumps the shared total counter,
        // so recording event_1 changes nothing.
        if (!"event_1".equals(this.primary)) store.putInt(store.getInt(0, "k_p_a_c") + 1, "k_p_a_c");
    }

    /**
     * Kind 28: primary takes the action-mode callback and secondary the GlyphPaint that hasGlyph
     * measures with.
     */
    public AppCompatHelper(ActionMode.Callback actionModeHandler, DeviceIdHelper deviceIdHelper, GlyphPaint glyphChecker) {
        this.primary = actionModeHandler;
        this.secondary = glyphChecker;
        this.kind = 28;
    }

    /**
     * General constructor for the other roles, such as the span table, reporter, OAID callbacks
     * and dispatch handler; kind picks the branch in the OAID callbacks.
     */
    public AppCompatHelper(int kind, Object first, Object second) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Same as the general constructor, but it takes the object for secondary before the one for
     * primary.
     */
    public AppCompatHelper(Object second, Object first, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = second;
        this.primary = first;
    }
}
