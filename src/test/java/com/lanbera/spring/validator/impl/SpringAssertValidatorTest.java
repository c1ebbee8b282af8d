/*
 * Runs SpringAssert through a real Bean Validation provider. A passing rule gives no violations
 * and a failing one gives exactly one. The violation is reported on subPath when it is set and on
 * the bean itself otherwise.
 */
package com.lanbera.spring.validator.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbera.spring.Example.Range;
import com.lanbera.spring.validator.constraint.SpringAssert;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class SpringAssertValidatorTest {

    private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    @SpringAssert("end >= start")
    public static class InvalidPeriod {
        public int start = 2;
        public int end = 1;
    }

    /**
     * The expression yields null rather than a boolean, and that is expected to count as one
     * violation.
     */
    @SpringAssert("null")
    public static class NullRule {
    }

    /**
     * Fails unless validation gives exactly one violation, then returns it.
     */
    private static ConstraintViolation<Object> onlyViolation(Object bean) {
        Set<ConstraintViolation<Object>> violations = validator.validate(bean);
        assertEquals(1, violations.size());
        return violations.iterator().next();
    }

    @Test
    public void validatesBeanAndReportsOnSubPath() {
        assertTrue(validator.validate(new Range(1, 2)).isEmpty());

        ConstraintViolation<Object> violation = onlyViolation(new Range(2, 1));
        assertEquals("end", violation.getPropertyPath().toString());
        assertEquals("must not be before start", violation.getMessage());
    }

    @Test
    public void reportsOnBeanWithoutSubPathAndFailsOnNullResult() {
        // With no subPath the property path is empty, meaning the bean itself.
        assertEquals("", onlyViolation(new InvalidPeriod()).getPropertyPath().toString());
        onlyViolation(new NullRule());
    }

}
