/*
 * Binds the views of ChatDetailActivity's layout to the activity's fields and sends clicks on
 * fifteen of them to the activity's single onViewClicked method, passing the clicked view. The
 * constructor looks up each id under a root view, by default the activity window's decor view, and
 * fails if a required view is absent or of the wrong type. Each clickable view is also kept in a
 * private field so that unbind can detach its listener later. unbind clears the activity's fields
 * and those listeners, and may run only once per binding.
 */
package com.example.chemai.ui.im.chatdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ChatDetailActivity target;

  /**
   * This and the other private View fields exist only so unbind can remove the click listener from
   * each clickable view.
   */
  private View checkAllMemberView;

  private View headerView;

  private View nameView;

  private View qrCodeView;

  private View groupManegerView;

  private View findRecordView;

  private View selfNameView;

  private View topChatView;

  private View wxView;

  private View distrubingView;

  private View complaintView;

  private View clearRecordView;

  private View deleteOutView;

  private View groupNoticView;

  private View noticView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be
   * inflated into the window before this binding is made, or the required lookups fail.
   */
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id below is searched; target is final so the anonymous
   * listeners can capture it.
   */
  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    // A failed lookup raises an exception whose message includes the quoted field description,
    // which is what identifies the missing view.
    target.chatDetailRc = Utils.findRequiredViewAsType(source, R.id.chat_detail_rc, "field 'chatDetailRc'", RecyclerView.class);
    // Reused for each clickable view: look it up, cast it into the activity field, remember it
    // here, then attach a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.chat_detail_check_all_member_layout, "field 'chatDetailCheckAllMemberLayout' and method 'onViewClicked'");
    target.chatDetailCheckAllMemberLayout = Utils.castView(view, R.id.chat_detail_check_all_member_layout, "field 'chatDetailCheckAllMemberLayout'", RelativeLayout.class);
    checkAllMemberView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on a row triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All fifteen listeners call the same method; onViewClicked receives the clicked view and
        // must decide what to do from it.
        target.onViewClicked(clicked);
      }
    });
    // Display-only view: bound to a field but given no click listener.
    target.chatDetailGroupHeader = Utils.findRequiredViewAsType(source, R.id.chat_detail_group_header, "field 'chatDetailGroupHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_header_cl, "field 'userDetailHeaderCl' and method 'onViewClicked'");
    target.userDetailHeaderCl = Utils.castView(view, R.id.user_detail_header_cl, "field 'userDetailHeaderCl'", RelativeLayout.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like the header image, this text view is only displayed; clicks go to the surrounding name
    // row below.
    target.chatDetailNameTv = Utils.findRequiredViewAsType(source, R.id.chat_detail_name_tv, "field 'chatDetailNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_name_cl, "field 'chatDetailNameCl' and method 'onViewClicked'");
    target.chatDetailNameCl = Utils.castView(view, R.id.chat_detail_name_cl, "field 'chatDetailNameCl'", ConstraintLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chatDetailQrCodeIm = Utils.findRequiredViewAsType(source, R.id.chat_detail_qr_code_im, "field 'chatDetailQrCodeIm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_qr_code_cl, "field 'chatDetailQrCodeCl' and method 'onViewClicked'");
    target.chatDetailQrCodeCl = Utils.castView(view, R.id.chat_detail_qr_code_cl, "field 'chatDetailQrCodeCl'", ConstraintLayout.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound straight from the lookup with no separate display view in this row, unlike the name
    // and QR-code rows.
    view = Utils.findRequiredView(source, R.id.chat_detail_group_maneger_cl, "field 'chatDetailGroupManegerCl' and method 'onViewClicked'");
    target.chatDetailGroupManegerCl = Utils.castView(view, R.id.chat_detail_group_maneger_cl, "field 'chatDetailGroupManegerCl'", ConstraintLayout.class);
    groupManegerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_find_record_cl, "field 'chatDetailFindRecordCl' and method 'onViewClicked'");
    target.chatDetailFindRecordCl = Utils.castView(view, R.id.chat_detail_find_record_cl, "field 'chatDetailFindRecordCl'", ConstraintLayout.class);
    findRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_self_name_cl, "field 'chatDetailSelfNameCl' and method 'onViewClicked'");
    target.chatDetailSelfNameCl = Utils.castView(view, R.id.chat_detail_self_name_cl, "field 'chatDetailSelfNameCl'", ConstraintLayout.class);
    selfNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The switch itself gets no listener here; taps are handled through the enclosing top-chat
    // row.
    target.chatDetailTopChatSwitch = Utils.findRequiredViewAsType(source, R.id.chat_detail_top_chat_switch, "field 'chatDetailTopChatSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_top_chat_cl, "field 'chatDetailTopChatCl' and method 'onViewClicked'");
    target.chatDetailTopChatCl = Utils.castView(view, R.id.chat_detail_top_chat_cl, "field 'chatDetailTopChatCl'", ConstraintLayout.class);
    topChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_wx_cl, "field 'chatDetailWxCl' and method 'onViewClicked'");
    target.chatDetailWxCl = Utils.castView(view, R.id.chat_detail_wx_cl, "field 'chatDetailWxCl'", ConstraintLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // As with the top-chat switch, the do-not-disturb switch is bound only for display and state,
    // while its row takes the click.
    target.chatDetailDistrubingSwitch = Utils.findRequiredViewAsType(source, R.id.chat_detail_distrubing_switch, "field 'chatDetailDistrubingSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_distrubing_cl, "field 'chatDetailDistrubingCl' and method 'onViewClicked'");
    target.chatDetailDistrubingCl = Utils.castView(view, R.id.chat_detail_distrubing_cl, "field 'chatDetailDistrubingCl'", ConstraintLayout.class);
    distrubingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_complaint_cl, "field 'chatDetailComplaintCl' and method 'onViewClicked'");
    target.chatDetailComplaintCl = Utils.castView(view, R.id.chat_detail_complaint_cl, "field 'chatDetailComplaintCl'", ConstraintLayout.class);
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both buttons at the end of the list are TextViews and are wired the same way as the rows.
    view = Utils.findRequiredView(source, R.id.chat_detail_clear_record_btn, "field 'chatDetailClearRecordBtn' and method 'onViewClicked'");
    target.chatDetailClearRecordBtn = Utils.castView(view, R.id.chat_detail_clear_record_btn, "field 'chatDetailClearRecordBtn'", TextView.class);
    clearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_delete_out_btn, "field 'chatDetailDeleteOutBtn' and method 'onViewClicked'");
    target.chatDetailDeleteOutBtn = Utils.castView(view, R.id.chat_detail_delete_out_btn, "field 'chatDetailDeleteOutBtn'", TextView.class);
    deleteOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two text views are display-only and get no listener.
    target.chatDetailGroupNotic = Utils.findRequiredViewAsType(source, R.id.chat_detail_group_notic, "field 'chatDetailGroupNotic'", TextView.class);
    target.chatDetailIngroupNameTv = Utils.findRequiredViewAsType(source, R.id.chat_detail_ingroup_name_tv, "field 'chatDetailIngroupNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_group_notic_layout, "field 'chatDetailGroupNoticLayout' and method 'onViewClicked'");
    target.chatDetailGroupNoticLayout = Utils.castView(view, R.id.chat_detail_group_notic_layout, "field 'chatDetailGroupNoticLayout'", LinearLayout.class);
    groupNoticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views bound just before the last clickable row.
    target.chatDetailNoticeTv = Utils.findRequiredViewAsType(source, R.id.chat_detail_notice_tv, "field 'chatDetailNoticeTv'", TextView.class);
    target.chatDetailNoticeRightIconImg = Utils.findRequiredViewAsType(source, R.id.chat_detail_notice_right_icon_img, "field 'chatDetailNoticeRightIconImg'", ImageView.class);
    target.chatDetailRootLayout = Utils.findRequiredViewAsType(source, R.id.chat_detail_root_layout, "field 'chatDetailRootLayout'", LinearLayout.class);
    // This row has no activity field; only its click is wired, so noticView is the one reference
    // kept to it.
    view = Utils.findRequiredView(source, R.id.chat_detail_notic_cl, "method 'onViewClicked'");
    noticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy lets the activity's fields be cleared after this.target is set to null.
    ChatDetailActivity target = this.target;
    // A second unbind fails here because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding counts as cleared from this point on.
    this.target = null;

    // Clearing every bound field leaves the activity holding no references into the view tree.
    target.chatDetailRc = null;
    target.chatDetailCheckAllMemberLayout = null;
    target.chatDetailGroupHeader = null;
    target.userDetailHeaderCl = null;
    target.chatDetailNameTv = null;
    target.chatDetailNameCl = null;
    target.chatDetailQrCodeIm = null;
    target.chatDetailQrCodeCl = null;
    target.chatDetailGroupManegerCl = null;
    target.chatDetailFindRecordCl = null;
    target.chatDetailSelfNameCl = null;
    target.chatDetailTopChatSwitch = null;
    target.chatDetailTopChatCl = null;
    target.chatDetailWxCl = null;
    target.chatDetailDistrubingSwitch = null;
    target.chatDetailDistrubingCl = null;
    target.chatDetailComplaintCl = null;
    target.chatDetailClearRecordBtn = null;
    target.chatDetailDeleteOutBtn = null;
    target.chatDetailGroupNotic = null;
    target.chatDetailIngroupNameTv = null;
    target.chatDetailGroupNoticLayout = null;
    target.chatDetailNoticeTv = null;
    target.chatDetailNoticeRightIconImg = null;
    target.chatDetailRootLayout = null;

    // Each anonymous listener captures the activity through target, so removing it breaks the
    // view-to-activity reference.
    checkAllMemberView.setOnClickListener(null);
    checkAllMemberView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    groupManegerView.setOnClickListener(null);
    groupManegerView = null;
    findRecordView.setOnClickListener(null);
    findRecordView = null;
    selfNameView.setOnClickListener(null);
    selfNameView = null;
    topChatView.setOnClickListener(null);
    topChatView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    distrubingView.setOnClickListener(null);
    distrubingView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    clearRecordView.setOnClickListener(null);
    clearRecordView = null;
    deleteOutView.setOnClickListener(null);
    deleteOutView = null;
    groupNoticView.setOnClickListener(null);
    groupNoticView = null;
    // Last of the fifteen listeners; after this no view bound here still points back to the
    // activity.
    noticView.setOnClickListener(null);
    noticView = null;
  }
}
