// Stand-in for Minecraft's I18n: translations from the loaded language files.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
    public static String m_118938_(String key, Object... args) {   // get
        return Language.format(Language.getInstance().getOrDefault(key), args);
    }

    public static boolean m_118936_(String key) { return Language.getInstance().has(key); }   // exists
}
