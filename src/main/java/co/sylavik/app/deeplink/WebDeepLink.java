package co.sylavik.app.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity or intent method as the target of web deep links.
 */
@DeepLinkSpec(prefix = {"http://app.example/", "https://app.example/"})
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface WebDeepLink {
    String[] value();
}
