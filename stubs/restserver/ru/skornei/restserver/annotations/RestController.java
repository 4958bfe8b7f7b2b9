// Stand-in for the ru.skornei.restserver library (served by no registry): marks a controller and its path.
package ru.skornei.restserver.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RestController {
    /** The request path served, e.g. "/ticket". */
    String value();
}
