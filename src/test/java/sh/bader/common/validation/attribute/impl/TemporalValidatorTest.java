/*
 * Checks with JUnit that TemporalValidator compares a LocalDate with a fixed limit according to
 * its Operator. On rejection it must return an Error that carries the operator's code and the
 * limit. The test dates are the limit and the days just before and after it, which shows where
 * each operator's boundary falls.
 */
package sh.bader.common.validation.attribute.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import sh.bader.common.attribute.Attribute;
import sh.bader.common.validation.Error;
import sh.bader.common.validation.attribute.impl.TemporalValidator.Operator;

class TemporalValidatorTest {

    /**
     * minusDays(1) and plusDays(1) on this limit give the neighbouring dates used below.
     */
    private static final LocalDate LIMIT = LocalDate.of(2026, 1, 1);

    @Test
    void dateOnTheLimitGivesAnErrorWithTheLimit() {
        TemporalValidator<LocalDate> validator = new TemporalValidator<>(Operator.LT, LIMIT);

        Error error = validator.validate(new Attribute<>("start", LIMIT)).get();

        assertEquals("start", error.getPath());
        assertEquals("validation.error.temporal.lessThan", error.getCode());
        assertEquals(1, error.getArguments().size());
        assertEquals("limit", error.getArguments().get(0).getName());
        assertEquals(Collections.singletonList(LIMIT), error.getArguments().get(0).getValues());
        // LT rejects the limit itself but accepts the day before it.
        assertFalse(validator.validate(new Attribute<>("start", LIMIT.minusDays(1))).isPresent());
    }

    @Test
    void eachOperatorAcceptsDatesBeforeOnAndAfterTheLimitAsItsCodeSays() {
        assertOutcomes(Operator.LT, "validation.error.temporal.lessThan", true, false, false);
        assertOutcomes(Operator.LE, "validation.error.temporal.lessEquals", true, true, false);
        assertOutcomes(Operator.EQ, "validation.error.temporal.equals", false, true, false);
        assertOutcomes(Operator.GE, "validation.error.temporal.greaterEquals", false, true, true);
        assertOutcomes(Operator.GT, "validation.error.temporal.greaterThan", false, false, true);
    }

    @Test
    void nullValueGivesTheNotNullError() {
        // A null date gets the not-null code with no arguments, as AttributeValidators.isNotNull
        // reports, instead of the operator's code.
        Error error = new TemporalValidator<>(Operator.LT, LIMIT).validate(new Attribute<>("start", null)).get();

        assertEquals("start", error.getPath());
        assertEquals("validation.error.notNull", error.getCode());
        assertTrue(error.getArguments().isEmpty());
    }

    private static void assertOutcomes(Operator operator, String code, boolean before, boolean on, boolean after) {
        TemporalValidator<LocalDate> validator = new TemporalValidator<>(operator, LIMIT);
        // Negating isPresent makes true mean accepted, which matches the before, on and after
        // flags.
        assertEquals(before, !validator.validate(new Attribute<>("d", LIMIT.minusDays(1))).isPresent());
        assertEquals(on, !validator.validate(new Attribute<>("d", LIMIT)).isPresent());
        assertEquals(after, !validator.validate(new Attribute<>("d", LIMIT.plusDays(1))).isPresent());
        // Picks a date the operator rejects: LT gives the limit, LE gives the day after, and EQ,
        // GE and GT give the day before.
        LocalDate invalid = before ? (on ? LIMIT.plusDays(1) : LIMIT) : LIMIT.minusDays(1);
        assertEquals(code, validator.validate(new Attribute<>("d", invalid)).get().getCode());
    }

}
