package sh.bader.common.validation.attribute;

import java.util.Optional;
import java.util.function.Predicate;

import sh.bader.common.attribute.Attribute;
import sh.bader.common.validation.Error;

/**
 * Runs the validator handed in by the subclass first. Only when that one passes is the value
 * checked with the subclass's predicate.
 */
public abstract class AbstractValueValidator<T> implements AttributeValidator<T> {

    private final AttributeValidator<T> validator;

    protected AbstractValueValidator(AttributeValidator<T> validator) {
        this.validator = validator;
    }

    @Override
    public Optional<Error> validate(Attribute<T> attribute) {
        Optional<Error> error = validator.validate(attribute);
        if (!error.isPresent() && !valuePredicate().test(attribute.getValue())) {
            error = Optional.of(getError(attribute));
        }
        return error;
    }

    protected abstract Error getError(Attribute<T> attribute);

    protected abstract Predicate<T> valuePredicate();

}
