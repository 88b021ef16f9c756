package androidx.emoji2.text;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * The paint emoji glyphs are checked with (emoji2's DefaultGlyphChecker, whose members are
 * private, under another name), and the per-thread text builder.
 */
public final class GlyphPaint {
    public static final ThreadLocal<StringBuilder> stringBuilder = new ThreadLocal<>();
    public final Paint textPaint = new TextPaint();
}
