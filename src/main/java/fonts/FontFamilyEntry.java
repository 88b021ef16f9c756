/*
 * Wraps a parsed androidx font-family entry in this package's own type, storing it exactly as
 * given.
 */
package fonts;

import androidx.core.content.res.FontResourcesParserCompat;

/** A parsed font-family resource. */
public final class FontFamilyEntry {
    public final FontResourcesParserCompat.FamilyResourceEntry entry;

    public FontFamilyEntry(FontResourcesParserCompat.FamilyResourceEntry entry) {
        this.entry = entry;
    }
}
