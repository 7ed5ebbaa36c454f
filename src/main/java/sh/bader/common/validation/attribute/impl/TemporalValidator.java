/*
 * Checks that a date or time attribute value stands in a chosen ordering relation to a fixed
 * limit, relying on the value's own compareTo with no conversion. valuePredicate passes the value,
 * cast to Comparable<Temporal>, together with the limit to the chosen Operator. On failure,
 * getError reports that operator's message code with the limit as its argument. The superclass is
 * constructed with AttributeValidators.isNotNull().
 */
package sh.bader.common.validation.attribute.impl;

import java.time.temporal.Temporal;
import java.util.Collections;
import java.util.function.Predicate;

import sh.bader.common.attribute.Attribute;
import sh.bader.common.validation.Argument;
import sh.bader.common.validation.Error;
import sh.bader.common.validation.attribute.AbstractValueValidator;
import sh.bader.common.validation.attribute.AttributeValidators;

/**
 * The bound makes T both a Temporal and a Comparable, which is what lets the predicate call
 * compareTo on the value.
 */
public class TemporalValidator<T extends Temporal & Comparable<? extends Temporal>> extends AbstractValueValidator<T> {

    /**
     * Each constant pairs a comparison, with the value as the left operand, with the message code
     * reported on failure. For example, LE accepts a value equal to the limit, while LT rejects
     * it.
     */
    public enum Operator {
        LT {
            @Override
            boolean isValid(Comparable<Temporal> value, Temporal limit) {
                return value.compareTo(limit) < 0;
            }

            @Override
            String getCode() {
                return "validation.error.temporal.lessThan";
            }
        },
        LE {
            @Override
            boolean isValid(Comparable<Temporal> value, Temporal limit) {
                return value.compareTo(limit) <= 0;
            }

            @Override
            String getCode() {
                return "validation.error.temporal.lessEquals";
            }
        },
        EQ {
            @Override
            boolean isValid(Comparable<Temporal> value, Temporal limit) {
                return value.compareTo(limit) == 0;
            }

            @Override
            String getCode() {
                return "validation.error.temporal.equals";
            }
        },
        GE {
            @Override
            boolean isValid(Comparable<Temporal> value, Temporal limit) {
                return value.compareTo(limit) >= 0;
            }

            @Override
            String getCode() {
                return "validation.error.temporal.greaterEquals";
            }
        },
        GT {
            @Override
            boolean isValid(Comparable<Temporal> value, Temporal limit) {
                return value.compareTo(limit) > 0;
            }

            @Override
            String getCode() {
                return "validation.error.temporal.greaterThan";
            }
        };

        abstract boolean isValid(Comparable<Temporal> value, Temporal limit);

        abstract String getCode();
    }

    private final Operator operator;
    private final T limit;

    public TemporalValidator(Operator operator, T limit) {
        super(AttributeValidators.isNotNull());
        this.operator = operator;
        this.limit = limit;
    }

    @Override
    protected Error getError(Attribute<T> attribute) {
        // As in the numeric validator, the limit is passed as a single-element list under the
        // argument name "limit", so a message can show the bound that was missed.
        return Error.attribute(attribute.getPath(), operator.getCode(), new Argument("limit", Collections.singletonList(limit)));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Predicate<T> valuePredicate() {
        // The cast is unchecked, so the value's compareTo must accept the limit's concrete type. A
        // mismatched pair fails inside compareTo at run time, not at compile time.
        return value -> operator.isValid((Comparable<Temporal>) value, limit);
    }

}
