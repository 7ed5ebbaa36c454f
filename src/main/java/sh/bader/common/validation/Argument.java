package sh.bader.common.validation;

import java.util.List;

/**
 * A named list of values that goes with an error, for example the limit that a value missed.
 */
public final class Argument {

    private final String name;
    private final List<?> values;

    public Argument(String name, List<?> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<?> getValues() {
        return values;
    }

}
