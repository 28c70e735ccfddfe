// Stand-in for the RongCloud IM kit's short video item provider
// (io.rong.imkit.widget.provider.SightMessageItemProvider): shows the duration; a tap plays the video
// through the device's video viewer.
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.SightMessage;

@ProviderTag(messageContent = SightMessage.class)
public class SightMessageItemProvider extends IContainerItemProvider.MessageProvider<SightMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, SightMessage content, UIMessage message) {
        ((TextView) v).setText("[小视频] " + content.getDuration() + "\"");
    }

    @Override
    public Spannable getContentSummary(SightMessage data) {
        return new SpannableString("[小视频]");
    }

    @Override
    public void onItemClick(View view, int position, SightMessage content, UIMessage message) {
        if (content.getLocalPath() == null) {
            return;
        }
        // Plays the video in the device's own viewer and skips a message with no local file. The
        // kit's provider downloads the video and plays it in its own player.
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(content.getLocalPath(), "video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException ignored) {
            // no video viewer on the device
        }
    }
}
