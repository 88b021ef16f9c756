/*
 * Static helpers for five jobs: building a trace wrapper from the current time, an id and a stored
 * sequence number; writing string maps to SharedPreferences; a byte transform driven by a
 * 256-entry table; creating a shared JsonProvider once, on first use; and setting tooltips across
 * API levels. The ViewBinder methods are empty.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import core.ContentInfoWrapper;
import core.ViewBinder;

import oaid.provider2.EmojiHolder;

import java.util.HashMap;

import json.JsonUtil;

import org.cocos2dx.okhttp3.internal.http2.v_2;

import storage.AppContextHolder;
import storage.SequenceLock;

import trace.TraceId;
import trace.TraceOptions;

public abstract class AppHelper implements ViewBinder {
    public static boolean enabled = true;
    public static volatile boolean initialized;
    public static volatile JsonProvider instance;

    /**
     * On any exception it falls back to a wrapper with zero time and zero sequence; if that also
     * throws it returns null, so callers must handle null.
     */
    public static ContentInfoWrapper createTrace() {
        String str = "";
        try {
            long currentTimeMillis = System.currentTimeMillis();
            TraceId traceId = new TraceId(EmojiHolder.getInstance().getId());
            Context context = EmojiHolder.getInstance().context;
            long sequence;
            // The cast to short below keeps only the low 16 bits of the sequence, so 70000 becomes
            // 4464.
            synchronized (SequenceLock.class) {
                sequence = AppContextHolder.getLong(context, "alipay_cashier_ap_seq_v");
            }
            return ContentInfoWrapper.create(str, currentTimeMillis, traceId, (short) sequence, new TraceOptions());
        } catch (Exception e) {
            try {
                return ContentInfoWrapper.create(str, 0L, new TraceId(str), (short) 0, new TraceOptions());
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE. Each key in the map replaces any stored value, and other keys stay
     * as they are; commit writes synchronously, so calling this on the main thread blocks on disk.
     */
    public static void saveToPrefs(Context context, String name, HashMap<String, String> hashMap) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
        if (editor != null) {
            for (String key : hashMap.keySet()) {
                editor.putString(key, hashMap.get(key));
            }
            editor.commit();
        }
    }

    /**
     * The table starts as 0 to 255 and is permuted using characters read from the key string. On
     * success each data byte is changed in place and the same array is returned; if the
     * permutation fails, null is returned.
     */
    public static byte[] rc4Transform(byte[] data) {
        v_2 state = new v_2(0);
        state.c = new int[256];
        for (int k = 0; k < 256; k++) {
            ((int[]) state.c)[k] = k;
        }
        state.a = 0;
        state.b = 0;
        int n = 0;
        int keyIndex = 0;
        int j = 0;
        // key scheduling; a failing key read leaves no usable state
        while (n < 256) {
            try {
                char keyChar = "".charAt(keyIndex);
                int[] box = (int[]) state.c;
                int tmp = box[n];
                j = (keyChar + tmp + j) % 256;
                box[n] = box[j];
                box[j] = tmp;
                keyIndex++;
                keyIndex %= 256;
                n++;
                continue;
            } catch (Exception unused) {
                state = null;
            }
            break;
        }
        if (state != null) {
            int x = state.a;
            int y = state.b;
            // Each step moves x on by one and y by the table value at x, swaps those two entries
            // and XORs the byte with the entry at (box[x] + tmp) % 256, with every index wrapping
            // at 256. Running the transform again from a fresh table restores the input, since XOR
            // with the same keystream cancels.
            for (int i = 0; i < data.length; i++) {
                x = (x + 1) % 256;
                int[] box = (int[]) state.c;
                int tmp = box[x];
                y = (y + tmp) % 256;
                box[x] = box[y];
                box[y] = tmp;
                data[i] = (byte) (box[(box[x] + tmp) % 256] ^ data[i]);
            }
            state.a = x;
            state.b = y;
            return data;
        }
        return null;
    }

    /**
     * Double-checked setup: the volatile fields make the first check work without the lock, and
     * initialized stays true even if create returns null, so creation is never retried.
     */
    public static void initInstance() {
        if (instance == null && !initialized) {
            synchronized (AppHelper.class) {
                if (instance == null && !initialized) {
                    instance = JsonUtil.create();
                    initialized = true;
                }
            }
        }
    }

    @Override
    public void unbind() {
    }

    /**
     * View.setTooltipText exists only from API 26 on.
     */
    public static void setTooltip(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(charSequence);
            return;
        }
        // Before API 26 appcompat's tooltip handler does the rest; its state is private to
        // appcompat, so it is reached through its public entry.
        TooltipCompat.setTooltipText(view, charSequence);
    }

    @Override
    public void bindView(View view) {
    }
}
