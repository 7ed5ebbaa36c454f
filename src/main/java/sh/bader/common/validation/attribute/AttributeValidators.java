package sh.bader.common.validation.attribute;

import java.util.Optional;

import sh.bader.common.validation.Error;

/**
 * Validators that do not depend on the type of the value.
 */
public final class AttributeValidators {

    private AttributeValidators() {
    }

    /**
     * Reports the code validation.error.notNull, without arguments, when the value is null.
     */
    public static <T> AttributeValidator<T> isNotNull() {
        return attribute -> attribute.getValue() == null
                ? Optional.of(Error.attribute(attribute.getPath(), "validation.error.notNull"))
                : Optional.empty();
    }

}
