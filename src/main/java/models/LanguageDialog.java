package models;

/**
 * One row of the language choice: its position, flag drawable, display name and locale code.
 */
public class LanguageDialog {

    private int id;

    private int drawable;

    private String language;

    private String code;

    public LanguageDialog(int id, int drawable, String language, String code) {
        this.id = id;
        this.drawable = drawable;
        this.language = language;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getLanguage() {
        return language;
    }

    public String getCode() {
        return code;
    }
}
