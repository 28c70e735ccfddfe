/*
 * Customizes the chat input extension for this app on top of the SDK default module. onInit
 * creates the shared plugin instances and registers the sight message type and its item template
 * before the parent initializes. getPluginModules then rewrites the parent's plugin list for each
 * conversation type: it strips audio, video and file plugins, inserts the sight plugin, and
 * appends the person card plugin. onInit must run before getPluginModules, because the plugins it
 * adds are the instances created there.
 */
package com.example.chemai.widget.im.rongim;

import android.content.Context;

import com.example.chemai.widget.im.rongim.plaugin.ExchangePhonePluginModule;
import com.example.chemai.widget.im.rongim.plaugin.LocationPluginModule;
import com.example.chemai.widget.im.rongim.plaugin.PersonCardPluginModule;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.common.rlog.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.sight.SightPlugin;

import java.util.Iterator;
import java.util.List;

public class ChemaiExtensionModule extends DefaultExtensionModule {

    private final String TAG = "ChemaiExtensionModule";

    //自定义融云拓展插件
    private IPluginModule sightPlugin;
    private PersonCardPluginModule personCardPluginModule;
    private ExchangePhonePluginModule exchangePhonePluginModule;
    private LocationPluginModule locationPluginModule;

    private String mTargetId;//用户ID，目标ID
    private Conversation.ConversationType mConversationType;//会话类型

    public ChemaiExtensionModule(Context context) {
        super(context);
    }

    @Override
    public void onInit(String appKey) {
        RLog.i(TAG, "onInit......");
        // Each plugin instance is created once here and the same object is added to every list
        // that getPluginModules returns.
        sightPlugin = new SightPlugin();
        personCardPluginModule = new PersonCardPluginModule();
        locationPluginModule = new LocationPluginModule();

        // The message type and its item provider are registered before super.onInit so they are
        // known to the SDK by the time the parent sets itself up.
        RongIM.registerMessageType(SightMessage.class);
        RongIM.registerMessageTemplate(new SightMessageItemProvider());
        super.onInit(appKey);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String s) {
        super.onConnect(s);
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        // Records the target and conversation type of the extension this module is bound to,
        // before the parent handles the attach.
        mTargetId = extension.getTargetId();
        mConversationType = extension.getConversationType();
        super.onAttachedToExtension(extension);
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Private chats follow the same filtering as other types, but they also swap the combined
        // location plugin for the default one.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
            boolean locationPlugin = false;
            if(pluginModules != null) {
                // Removal goes through the iterator so the list can shrink during the walk without
                // a ConcurrentModificationException.
                Iterator iterator = pluginModules.iterator();
                while (iterator.hasNext()) {
                    IPluginModule module = (IPluginModule) iterator.next();
                    if (module instanceof AudioPlugin) {
                        iterator.remove();
                    } else if (module instanceof VideoPlugin) {
                        iterator.remove();
                    } else if (module instanceof FilePlugin) {
                        iterator.remove();
                    } else if (module instanceof CombineLocationPlugin) {
                        iterator.remove();
                        // The flag remembers that a location entry existed, so a replacement is
                        // added only when the parent offered location.
                        locationPlugin = true;
                    }
                }
                // add(1, ...) needs at least one module left after the removals. With a remaining
                // list such as [A, B], the result becomes [A, sight, B].
                pluginModules.add(1, sightPlugin);
                if(locationPlugin) {
                    // A fresh default location plugin goes after the existing entries and before
                    // the person card, which always ends the list.
                    pluginModules.add(new DefaultLocationPlugin());
                }
                pluginModules.add(personCardPluginModule);
            }

            // A null list from the parent is returned unchanged, with no plugins added.
            return pluginModules;
        } else {
            List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
            if(pluginModules != null) {
                Iterator iterator = pluginModules.iterator();
                while (iterator.hasNext()) {
                    IPluginModule module = (IPluginModule) iterator.next();
                    if (module instanceof AudioPlugin) {
                        iterator.remove();
                    } else if (module instanceof VideoPlugin) {
                        iterator.remove();
                    } else if (module instanceof FilePlugin) {
                        iterator.remove();
                    }
                }
                // The same insertion rule applies here: the sight plugin goes at index 1, so one
                // module must remain.
                pluginModules.add(1, sightPlugin);
                pluginModules.add(personCardPluginModule);
            }

            return pluginModules;
        }
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {

        return super.getEmoticonTabs();


    }
}
