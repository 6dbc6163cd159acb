package com.ixriza.news.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.greenrobot.eventbus.SubscriberMethod;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A host fact met on the host's side: Android's runtime lets reflection call a public method
 * whatever the visibility of its class, the JVM does not. EventBus calls the app's @Subscribe
 * methods by reflection, and many of them sit in private or anonymous classes (the splash's
 * SplashEvent, the startup runner's counter, the pages' event subscribers); here the methods
 * EventBus finds are made callable as they are on a device.
 */
@Implements(className = "org.greenrobot.eventbus.SubscriberMethodFinder", isInAndroidSdk = false)
public class ShadowSubscriberMethodFinder {

    @RealObject
    private Object realObject;

    @Implementation
    protected List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> methods = reflector(FinderReflector.class, realObject).findSubscriberMethods(subscriberClass);
        for (SubscriberMethod m : methods) {
            ((Method) ReflectionHelpers.getField(m, "method")).setAccessible(true);
        }
        return methods;
    }

    @ForType(className = "org.greenrobot.eventbus.SubscriberMethodFinder")
    interface FinderReflector {
        @Direct
        List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass);
    }
}
