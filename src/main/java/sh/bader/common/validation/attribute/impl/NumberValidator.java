/*
 * Checks that a numeric attribute value stands in a chosen ordering relation to a fixed limit,
 * such as less than or equal to. The value predicate converts both the value and the limit to
 * BigDecimal and asks the chosen Operator to compare them. When the check fails, getError builds
 * an attribute error from that operator's message code, with the limit as its only argument. The
 * superclass is constructed with the validator returned by AttributeValidators.isNotNull().
 */
package sh.bader.common.validation.attribute.impl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import sh.bader.common.attribute.Attribute;
import sh.bader.common.validation.Argument;
import sh.bader.common.validation.Error;
import sh.bader.common.validation.attribute.AbstractValueValidator;
import sh.bader.common.validation.attribute.AttributeValidators;

public final class NumberValidator<T extends Number> extends AbstractValueValidator<T> {

    /**
     * Each constant pairs a BigDecimal comparison with the message code reported when that
     * comparison fails. The value is always the left operand, so GT with limit 10 accepts 11 and
     * rejects 10.
     */
    public enum Operator {
        LT {
            @Override
            boolean isValid(BigDecimal value, BigDecimal limit) {
                return value.compareTo(limit) < 0;
            }

            @Override
            String getCode() {
                return "validation.error.number.lessThan";
            }
        },
        LE {
            @Override
            boolean isValid(BigDecimal value, BigDecimal limit) {
                return value.compareTo(limit) <= 0;
            }

            @Override
            String getCode() {
                return "validation.error.number.lessEquals";
            }
        },
        EQ {
            @Override
            boolean isValid(BigDecimal value, BigDecimal limit) {
                // compareTo ignores scale, so 2.50 and 2.5 count as equal here, whereas
                // BigDecimal.equals would treat them as different.
                return value.compareTo(limit) == 0;
            }

            @Override
            String getCode() {
                return "validation.error.number.equals";
            }
        },
        GE {
            @Override
            boolean isValid(BigDecimal value, BigDecimal limit) {
                return value.compareTo(limit) >= 0;
            }

            @Override
            String getCode() {
                return "validation.error.number.greaterEquals";
            }
        },
        GT {
            @Override
            boolean isValid(BigDecimal value, BigDecimal limit) {
                return value.compareTo(limit) > 0;
            }

            @Override
            String getCode() {
                return "validation.error.number.greaterThan";
            }
        };

        abstract boolean isValid(BigDecimal value, BigDecimal limit);

        abstract String getCode();
    }

    private final Operator operator;
    private final T limit;

    /**
     * Both arguments are checked eagerly, so a misconfigured validator fails at construction
     * rather than later, inside the predicate or getError.
     */
    public NumberValidator(Operator operator, T limit) {
        super(AttributeValidators.isNotNull());
        if (operator == null) {
            throw new IllegalArgumentException("missing value: operator");
        }
        if (limit == null) {
            throw new IllegalArgumentException("missing value: limit");
        }
        this.operator = operator;
        this.limit = limit;
    }

    @Override
    protected Error getError(Attribute<T> attribute) {
        // The limit is wrapped in a single-element list under the argument name "limit". For
        // example, LT with limit 10 yields code "validation.error.number.lessThan" with argument
        // limit = [10].
        return Error.attribute(attribute.getPath(), operator.getCode(), new Argument("limit", Collections.singletonList(limit)));
    }

    @Override
    protected Predicate<T> valuePredicate() {
        // Both sides are converted to BigDecimal, so the value and the limit may be different
        // Number types. For example, Integer 5 and Double 5.0 satisfy EQ. A value or limit of an
        // unsupported Number type fails the check.
        return value -> {
            final BigDecimal converted = toBigDecimal(value);
            // The limit is converted on every call, so an AtomicInteger or AtomicLong limit is
            // compared by its current value rather than by its value at construction.
            final BigDecimal convertedLimit = toBigDecimal(limit);
            return converted != null && convertedLimit != null && operator.isValid(converted, convertedLimit);
        };
    }

    // Returns null for null or unsupported number types.
    private static BigDecimal toBigDecimal(Number number) {
        BigDecimal result = null;
        if (number != null) {
            // A BigDecimal is used as is and keeps its scale, which the operators' compareTo
            // ignores.
            if (number instanceof BigDecimal) {
                result = (BigDecimal) number;
            } else if (number instanceof BigInteger) {
                result = new BigDecimal((BigInteger) number);
            } else if (number instanceof Integer
                       || number instanceof Long
                       || number instanceof AtomicInteger
                       || number instanceof AtomicLong
                       || number instanceof Byte
                       || number instanceof Short) {
                // Every integral type listed here fits in a long, so longValue is exact. For
                // example, Byte -3 becomes BigDecimal -3 with scale 0.
                result = BigDecimal.valueOf(number.longValue());
            } else if (number instanceof Double || number instanceof Float) {
                // valueOf goes through Double.toString, so Double 0.1 becomes 0.1 rather than the
                // long binary expansion that new BigDecimal(0.1) would give. A Float is widened to
                // double first.
                result = BigDecimal.valueOf(number.doubleValue());
            }
        }
        return result;
    }

}
