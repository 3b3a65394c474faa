package models;

import java.io.Serializable;

/**
 * One spinner row: the shown name, its id, an optional icon (0 for none) and the object it stands
 * for.
 */
public class SpinnerModel implements Serializable {

    private static final long serialVersionUID = 0L;

    private String name;

    private String id;

    private int image;

    private Object object;

    public SpinnerModel() {
    }

    public SpinnerModel(String name, String id, int image) {
        this(name, id, image, null);
    }

    public SpinnerModel(String name, String id, int image, Object object) {
        this.name = name;
        this.id = id;
        this.image = image;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public Object getObject() {
        return object;
    }
}
