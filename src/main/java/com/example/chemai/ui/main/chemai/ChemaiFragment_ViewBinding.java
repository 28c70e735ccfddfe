/*
 * ButterKnife binder for ChemaiFragment. The constructor finds the two required views in source
 * and assigns them to the fragment's fields. unbind clears those fields and the target reference,
 * so a second unbind throws IllegalStateException.
 */
package com.example.chemai.ui.main.chemai;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.conversation.ConversationLayout;

public class ChemaiFragment_ViewBinding implements Unbinder {
  private ChemaiFragment target;

  public ChemaiFragment_ViewBinding(ChemaiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    target.chemaiConversationlayout = Utils.findRequiredViewAsType(source, R.id.chemai_conversationlayout, "field 'chemaiConversationlayout'", ConversationLayout.class);
    target.chemaiSearchLayout = Utils.findRequiredViewAsType(source, R.id.chemai_search_layout, "field 'chemaiSearchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChemaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chemaiConversationlayout = null;
    target.chemaiSearchLayout = null;
  }
}
