// Stand-in for the RongCloud IM kit's default extension module (io.rong.imkit.DefaultExtensionModule):
// offers the image, location and file plugins.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {
    protected final Context context;

    public DefaultExtensionModule(Context context) {
        this.context = context;
    }

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public void onReceivedMessage(Message message) {
    }

    /** A new mutable list on every call. */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>(Arrays.asList(new ImagePlugin(), new CombineLocationPlugin(), new FilePlugin()));
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // No emoji tab is offered here, unlike the RongCloud kit's default module, which supplies
        // its built-in emoji tab.
        return new ArrayList<>();
    }
}
