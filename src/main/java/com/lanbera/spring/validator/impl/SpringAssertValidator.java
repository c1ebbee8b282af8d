/*
 * Backs the SpringAssert constraint. initialize parses its SpEL expression once, and isValid
 * evaluates it with each validated value as the root object. When subPath is set, the reported
 * violation moves to that named property node.
 */
package com.lanbera.spring.validator.impl;

import com.lanbera.spring.validator.constraint.SpringAssert;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.expression.Expression;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.util.StringUtils;

public class SpringAssertValidator implements ConstraintValidator<SpringAssert, Object> {

    private static SpelExpressionParser parser = new SpelExpressionParser();
    private Expression expression;
    private String subPath;

    @Override
    public void initialize(SpringAssert constraintAnnotation) {

        String ex = constraintAnnotation.value();
        if (null == ex) {
            throw new IllegalArgumentException(SpringAssert.class.getSimpleName() + ": Expression cannot be null.");
        }

        this.expression = parser.parseExpression(ex);
        this.subPath = constraintAnnotation.subPath();

    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext context) {

        // Null values always pass. A null or false result from the expression counts as a
        // violation.
        if (null == value) {
            return true;
        }

        Boolean result = this.expression.getValue(value, Boolean.class);
        if (Boolean.TRUE.equals(result)) {
            return true;
        }

        // An empty subPath keeps the default violation on the annotated element. Otherwise that
        // violation is replaced by one with the same message template on the subPath property.
        if (!StringUtils.isEmpty(this.subPath)) {

            context.disableDefaultConstraintViolation();
            context.buildConstraintViolationWithTemplate(context.getDefaultConstraintMessageTemplate())
                    .addPropertyNode(this.subPath)
                    .addConstraintViolation();

        }

        return false;

    }

}
