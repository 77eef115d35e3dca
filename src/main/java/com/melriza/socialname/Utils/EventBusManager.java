package com.melriza.socialname.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.SubscriberMethod;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one event bus. EventBus finds the methods marked with the app's Subscribe through the
 * index below; each receives the events of its parameter's type on the thread its ThreadMode names.
 */
public final class EventBusManager {
    private static final EventBus BUS = EventBus.builder().addIndex(new SubscribeIndex()).build();

    private EventBusManager() {
    }

    public static EventBus getInstance() {
        return BUS;
    }

    public static EventBus getDefault() {
        return BUS;
    }

    public static EventBus get() {
        return BUS;
    }

    public static EventBus getBus() {
        return BUS;
    }

    private static final class SubscribeIndex implements SubscriberInfoIndex {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethod> methods = new ArrayList<>();
            for (Method method : subscriberClass.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1) {
                    methods.add(new SubscriberMethod(method, method.getParameterTypes()[0], subscribe.threadMode(), 0, false));
                }
            }
            if (methods.isEmpty()) {
                return null;
            }
            SubscriberMethod[] found = methods.toArray(new SubscriberMethod[0]);
            return new SubscriberInfo() {
                @Override
                public Class<?> getSubscriberClass() {
                    return subscriberClass;
                }

                @Override
                public SubscriberMethod[] getSubscriberMethods() {
                    return found;
                }

                @Override
                public SubscriberInfo getSuperSubscriberInfo() {
                    return null;
                }

                @Override
                public boolean shouldCheckSuperclass() {
                    return true;
                }
            };
        }
    }

    /** The bus's logger; the remnant event queues log through it. */
    public static final org.greenrobot.eventbus.Logger logger = BUS.getLogger();

    /** Delivers the event a queued post holds to its subscribers. */
    public static void invokeSubscriber(QueueNode post) {
        BUS.post(post.value);
    }
}
