// Stand-in for the ru.skornei.restserver library (served by no registry): the annotation that configures a server.
package ru.skornei.restserver.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ru.skornei.restserver.server.authentication.BaseAuthentication;
import ru.skornei.restserver.server.converter.BaseConverter;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RestServer {
    int port();

    Class<?>[] controllers() default {};

    /** BaseConverter.class itself means "no converter". */
    Class<? extends BaseConverter> converter() default BaseConverter.class;

    /** BaseAuthentication.class itself means "no authentication". */
    Class<? extends BaseAuthentication> authentication() default BaseAuthentication.class;
}
