package sh.bader.common.attribute;

/**
 * A value together with the path that names it, for example the name of a form field.
 */
public final class Attribute<T> {

    private final String path;
    private final T value;

    public Attribute(String path, T value) {
        this.path = path;
        this.value = value;
    }

    public String getPath() {
        return path;
    }

    public T getValue() {
        return value;
    }

}
