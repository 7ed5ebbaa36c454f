/*
 * Checks with JUnit that NumberValidator accepts or rejects a number against a limit according to
 * its Operator, and which Error it returns when it rejects. Each test wraps a value in an
 * Attribute and reads the Optional result, where empty means valid. The helpers isValid and
 * assertOutcomes hide that wrapping, so the operator table and the mixed-type cases each fit on
 * one line.
 */
package sh.bader.common.validation.attribute.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.atomic.LongAdder;

import org.junit.jupiter.api.Test;

import sh.bader.common.attribute.Attribute;
import sh.bader.common.validation.Error;
import sh.bader.common.validation.attribute.impl.NumberValidator.Operator;

class NumberValidatorTest {

    @Test
    void valueBelowTheLimitGivesAnErrorWithTheLimit() {
        NumberValidator<Integer> validator = new NumberValidator<>(Operator.GE, 18);

        // Calling get assumes an error is present; if 17 were accepted, the test would fail with
        // NoSuchElementException.
        Error error = validator.validate(new Attribute<>("age", 17)).get();

        assertEquals("age", error.getPath());
        assertEquals("validation.error.number.greaterEquals", error.getCode());
        assertEquals(1, error.getArguments().size());
        assertEquals("limit", error.getArguments().get(0).getName());
        // The single argument named "limit" carries the limit exactly as it was passed to the
        // constructor.
        assertEquals(Collections.singletonList(18), error.getArguments().get(0).getValues());
        // 18 equals the limit and GE accepts it, so this boundary is inclusive.
        assertFalse(validator.validate(new Attribute<>("age", 18)).isPresent());
    }

    @Test
    void eachOperatorAcceptsValuesBelowAtAndAboveTheLimitAsItsCodeSays() {
        // The three flags are the expected outcomes for the values 4, 5 and 6 against a limit of
        // 5.
        assertOutcomes(Operator.LT, "validation.error.number.lessThan", true, false, false);
        assertOutcomes(Operator.LE, "validation.error.number.lessEquals", true, true, false);
        assertOutcomes(Operator.EQ, "validation.error.number.equals", false, true, false);
        assertOutcomes(Operator.GE, "validation.error.number.greaterEquals", false, true, true);
        assertOutcomes(Operator.GT, "validation.error.number.greaterThan", false, false, true);
    }

    @Test
    void differentNumberTypesAndScalesCompareByValue() {
        // Every pair mixes Number types or BigDecimal scales and is expected to pass, so the
        // comparison must ignore type and scale; 2.0 and 2.00 differ under BigDecimal.equals.
        assertTrue(isValid(Operator.EQ, 5, 5.0d));
        assertTrue(isValid(Operator.EQ, new BigDecimal("2.0"), new BigDecimal("2.00")));
        assertTrue(isValid(Operator.EQ, 7L, BigInteger.valueOf(7)));
        assertTrue(isValid(Operator.LT, (short) 1, 1.5f));
    }

    @Test
    void unsupportedNumberTypeGivesTheOperatorsError() {
        LongAdder adder = new LongAdder();
        adder.add(21);

        // The adder holds 21, which would meet GE 18 numerically, yet the operator's code is
        // expected, so a value of an unsupported type is rejected.
        assertEquals("validation.error.number.greaterEquals",
                new NumberValidator<Number>(Operator.GE, 18).validate(new Attribute<>("age", adder)).get().getCode());
        // Here the adder is the limit: 18 against 21 would pass LE numerically, but the result is
        // expected to be invalid.
        assertFalse(isValid(Operator.LE, 18, adder));
    }

    @Test
    void missingOperatorOrLimitIsRejectedWhenBuilt() {
        assertThrows(IllegalArgumentException.class, () -> new NumberValidator<>(null, 1));
        assertThrows(IllegalArgumentException.class, () -> new NumberValidator<Integer>(Operator.EQ, null));
    }

    @Test
    void nullValueGivesTheNotNullError() {
        // A null value gets the same code and empty arguments that AttributeValidators.isNotNull
        // reports, not the operator's code.
        Error error = new NumberValidator<>(Operator.GE, 18).validate(new Attribute<>("age", null)).get();

        assertEquals("age", error.getPath());
        assertEquals("validation.error.notNull", error.getCode());
        assertTrue(error.getArguments().isEmpty());
    }

    private static void assertOutcomes(Operator operator, String code, boolean below, boolean at, boolean above) {
        assertEquals(below, isValid(operator, 4, 5));
        assertEquals(at, isValid(operator, 5, 5));
        assertEquals(above, isValid(operator, 6, 5));
        // Picks a value the operator rejects: LT gives 5, LE gives 6, and EQ, GE and GT give 4.
        int invalid = below ? (at ? 6 : 5) : 4;
        assertEquals(code, new NumberValidator<>(operator, 5).validate(new Attribute<>("n", invalid)).get().getCode());
    }

    private static boolean isValid(Operator operator, Number value, Number limit) {
        Optional<Error> error = new NumberValidator<>(operator, limit).validate(new Attribute<>("n", value));
        return !error.isPresent();
    }

}
