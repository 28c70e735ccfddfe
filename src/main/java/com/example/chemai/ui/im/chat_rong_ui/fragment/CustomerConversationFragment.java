/*
 * Customizes the RongIM conversation screen for the private chat whose target id is "1": it hides
 * the voice toggle once the view is built and removes the person-card and location plugins each
 * time the fragment resumes. In every conversation, outgoing text is URL-encoded as UTF-8 before
 * the base class sends it. onViewCreated captures the extension that onResume and getRongExtension
 * later use, so the fragment lifecycle's order (view created before resume) is what keeps that
 * field set when it is read.
 */
package com.example.chemai.ui.im.chat_rong_ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.chemai.R;
import com.example.chemai.widget.im.rongim.plaugin.PersonCardPluginModule;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

public class CustomerConversationFragment extends ConversationFragment {
    private ImageView mVoiceImg;
    private RongExtension rongExtension;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVoiceImg = view.findViewById(R.id.rc_voice_toggle);
        // Kept in a field because onResume needs it to reach the plugin list.
        rongExtension = (RongExtension) view.findViewById(R.id.rc_extension);
        ListView mlistView = (ListView)view.findViewById(R.id.rc_list);
        mlistView.getAdapter();

        // Voice input is hidden in the private chat with target "1"
        if (getConversationType() == Conversation.ConversationType.PRIVATE && getTargetId().equals("1")) {
            mVoiceImg.setVisibility(View.GONE);
        } else {
            mVoiceImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drop the card and location plugins from the private chat with target "1"
        if (getConversationType() == Conversation.ConversationType.PRIVATE && getTargetId().equals("1")) {
            // Removing through the iterator, not the collection, lets elements be dropped during
            // the walk without a ConcurrentModificationException.
            Iterator iter = rongExtension.getPluginModules().iterator();
            while (iter.hasNext()) {
                IPluginModule module = (IPluginModule)iter.next();
                if(module instanceof PersonCardPluginModule) {
                    // iter.remove() drops the element most recently returned by next(), i.e. the
                    // current module.
                    iter.remove();
                }
                if(module instanceof DefaultLocationPlugin) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Texts travel URL-encoded, as the app's own chat screen sends and shows them.
     */
    @Override
    public void onSendToggleClick(View v, String text) {
        try {
            // Encodes with form rules, e.g. "a b&c" becomes "a+b%26c"; non-ASCII characters become
            // percent-escaped UTF-8 bytes.
            text = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        // If encoding failed, text still holds the original string, so the message is sent
        // unencoded rather than dropped.
        super.onSendToggleClick(v, text);
    }

    /**
     * Returns null if called before onViewCreated has run.
     */
    public RongExtension getRongExtension() {
        return rongExtension;
    }
}
