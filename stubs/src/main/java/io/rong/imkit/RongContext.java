// Stand-in for the RongCloud IM kit's context (io.rong.imkit.RongContext): holds the item providers
// registered for each content class and a small event bus the conversation screen listens on.
package io.rong.imkit;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();
    private final EventBus eventBus = new EventBus();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new ConcurrentHashMap<>();

    private RongContext() {
        // Only the text provider is registered up front. The RongCloud kit also registers built-in
        // providers for other content such as images and voice, but here getMessageTemplate gives
        // null for those unless the app registers one.
        registerMessageTemplate(new TextMessageItemProvider());
    }

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            templates.put(tag.messageContent(), provider);
        }
    }

    /** The provider registered for the content class, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public interface Subscriber {
        void onEvent(Object event);
    }

    public static class EventBus {
        private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

        public void register(Subscriber subscriber) {
            subscribers.add(subscriber);
        }

        public void unregister(Subscriber subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(Object event) {
            for (Subscriber s : subscribers) {
                s.onEvent(event);
            }
        }
    }
}
