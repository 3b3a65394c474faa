package models;

import java.io.Serializable;

/**
 * The app language the user chose, kept in storage under "app_language".
 */
public class PreferedLanguage implements Serializable {

    private static final long serialVersionUID = 0L;

    private int id;

    private String language;

    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
