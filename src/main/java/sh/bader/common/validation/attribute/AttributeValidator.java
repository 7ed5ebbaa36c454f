package sh.bader.common.validation.attribute;

import java.util.Optional;

import sh.bader.common.attribute.Attribute;
import sh.bader.common.validation.Error;

/**
 * Checks an attribute. The result is empty when the attribute is valid.
 */
public interface AttributeValidator<T> {

    Optional<Error> validate(Attribute<T> attribute);

}
