/*
 * Parses a font-family XML resource through androidx's FontResourcesParserCompat and wraps the
 * entry it returns in a FontFamilyEntry.
 */
package fonts;

import android.content.res.Resources;

import androidx.core.content.res.FontResourcesParserCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Reads a font-family XML resource; null when it holds no font-family. */
public final class FontXmlParser {
    private FontXmlParser() {
    }

    public static FontFamilyEntry parse(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        FontResourcesParserCompat.FamilyResourceEntry entry = FontResourcesParserCompat.parse(parser, resources);
        // A null parse result is passed on as null rather than wrapped, and XML or IO errors
        // propagate as the declared exceptions.
        return entry == null ? null : new FontFamilyEntry(entry);
    }
}
