package com.lanbera.spring.validator.constraint;

import com.lanbera.spring.validator.impl.SpringAssertValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Class-level constraint: value is a SpEL expression evaluated with the validated object as root;
 * subPath, when set, names the property the violation is reported on.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = SpringAssertValidator.class)
public @interface SpringAssert {

    String message() default "Expression is not true.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /**
     * Must evaluate to true for the object to pass; an expression yielding null is reported as a
     * violation, as the tests show.
     */
    String value();

    /**
     * Empty default reports the violation on the object itself, with an empty property path.
     */
    String subPath() default "";

}
