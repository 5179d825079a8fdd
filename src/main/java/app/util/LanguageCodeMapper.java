package app.util;

/**
 * Maps the language names of the settings screen ("Português", "English", "Espanhol", "Vendas")
 * to the codes kept in Settings2.idioma and read by Settings2.isIdioma* and the screens' locale
 * switch ("pt", "en", "es", "vendas").
 */
public final class LanguageCodeMapper {

    private LanguageCodeMapper() {
    }

    /**
     * Unknown or missing names give "pt", the app's default language.
     */
    public static String toLanguageCode(String name) {
        if (name == null) {
            return "pt";
        }
        switch (name.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "english":
            case "inglês":
            case "ingles":
                return "en";
            case "espanhol":
            case "español":
            case "espanol":
                return "es";
            case "vendas":
                return "vendas";
            default:
                return "pt";
        }
    }
}
