/*
 * Looks up each view the detail screen needs by resource id under a given root, stores it in the
 * matching field of the activity, and hooks seven of those views to the activity's single onClick
 * handler through Butter Knife's debouncing listener. All lookups run in the constructor, so the
 * activity's layout must already be in place before binding, and a missing id or a view of the
 * wrong class throws at that point. The seven clickable views are also kept here so that unbind
 * can detach their listeners after it clears every activity field. unbind may succeed only once
 * per instance.
 */
package com.example.chemai.ui.main.dynamic.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.doikki.videocontroller.component.PrepareView;
import com.example.chemai.R;
import com.example.chemai.widget.CustomCarlogoView;
import com.example.chemai.widget.DynamicTextView;
import com.example.chemai.widget.NineGridView;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Holds the bound activity and the click-wired views from construction until unbind. target also
 * records whether unbind has already run.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * Each of the seven view fields keeps a view that was given a click listener, so that unbind can
   * remove that listener without another lookup.
   */
  private View viewCricelDetailFaceBtn;

  private View viewCricelDetailSendBtn;

  private View viewCircleDetalPlayerContainer;

  private View viewCricelItemIvPhoto;

  private View viewCricelItemLikeLayout;

  private View viewCricelItemCommentLayout;

  private View viewCricelItemShareLayout;

  /**
   * Binds against the whole window, because the decor view is used as the root, so any id inside
   * the activity's content can be found.
   */
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does every lookup and listener registration in one pass. source must contain all the ids
   * below; the first missing or mistyped one stops binding with an exception that names the field,
   * and fields assigned before it keep their values.
   */
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, since the uncast View is stored
    // as well as the cast one.
    View view;
    // findRequiredViewAsType finds and casts in one call; the quoted text is only used in the
    // error message when the id is absent or the class does not match.
    target.cricelDetailCommentCountBottomTv = Utils.findRequiredViewAsType(source, R.id.cricel_detail_comment_count_bottom_tv, "field 'cricelDetailCommentCountBottomTv'", TextView.class);
    target.cricelDetailCommentRc = Utils.findRequiredViewAsType(source, R.id.cricel_detail_comment_rc, "field 'cricelDetailCommentRc'", RecyclerView.class);
    target.cricelDetailMessageEdit = Utils.findRequiredViewAsType(source, R.id.cricel_detail_message_edit, "field 'cricelDetailMessageEdit'", EditText.class);
    // Clickable views are fetched uncast first so that the same instance can be cast for the
    // field, cached for unbind and given a listener. The description names both the field and the
    // method because a failure breaks both.
    view = Utils.findRequiredView(source, R.id.cricel_detail_face_btn, "field 'cricelDetailFaceBtn' and method 'onClick'");
    target.cricelDetailFaceBtn = Utils.castView(view, R.id.cricel_detail_face_btn, "field 'cricelDetailFaceBtn'", ImageView.class);
    viewCricelDetailFaceBtn = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, which keeps one burst of taps from firing the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method, so onClick has to tell the views apart, for
        // example by switching on v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cricel_detail_send_btn, "field 'cricelDetailSendBtn' and method 'onClick'");
    target.cricelDetailSendBtn = Utils.castView(view, R.id.cricel_detail_send_btn, "field 'cricelDetailSendBtn'", Button.class);
    viewCricelDetailSendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cricelDetailInputLayout = Utils.findRequiredViewAsType(source, R.id.cricel_detail_input_layout, "field 'cricelDetailInputLayout'", LinearLayout.class);
    target.cricelDetialVideoLayout = Utils.findRequiredViewAsType(source, R.id.cricel_detial_video_layout, "field 'cricelDetialVideoLayout'", ConstraintLayout.class);
    target.cricelDetailContentLayout = Utils.findRequiredViewAsType(source, R.id.cricel_detail_content_layout, "field 'cricelDetailContentLayout'", RelativeLayout.class);
    target.cricelDetailImageWatcher = Utils.findRequiredViewAsType(source, R.id.cricel_detail_imageWatcher, "field 'cricelDetailImageWatcher'", ImageWatcher.class);
    target.cricelDetailMoreGroups = Utils.findRequiredViewAsType(source, R.id.cricel_detail_more_groups, "field 'cricelDetailMoreGroups'", RelativeLayout.class);
    target.cricelDetailRootLayout = Utils.findRequiredViewAsType(source, R.id.cricel_detail_root_layout, "field 'cricelDetailRootLayout'", LinearLayout.class);
    // The player container is itself clickable, so taps on the video area reach the same shared
    // onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.circle_detal_player_container, "field 'circleDetalPlayerContainer' and method 'onClick'");
    target.circleDetalPlayerContainer = Utils.castView(view, R.id.circle_detal_player_container, "field 'circleDetalPlayerContainer'", FrameLayout.class);
    viewCircleDetalPlayerContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout's view at this id must be a PrepareView from the video controller library, or the
    // type check fails here.
    target.circleDetalPrepareView = Utils.findRequiredViewAsType(source, R.id.circle_detal_prepare_view, "field 'circleDetalPrepareView'", PrepareView.class);
    view = Utils.findRequiredView(source, R.id.cricel_item_iv_photo, "field 'cricelItemIvPhoto' and method 'onClick'");
    target.cricelItemIvPhoto = Utils.castView(view, R.id.cricel_item_iv_photo, "field 'cricelItemIvPhoto'", ImageView.class);
    viewCricelItemIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cricelItemTvName = Utils.findRequiredViewAsType(source, R.id.cricel_item_tv_name, "field 'cricelItemTvName'", TextView.class);
    target.circleItemUserTag = Utils.findRequiredViewAsType(source, R.id.circle_item_user_tag, "field 'circleItemUserTag'", ImageView.class);
    target.circleItemUserCarLogo = Utils.findRequiredViewAsType(source, R.id.circle_item_user_car_logo, "field 'circleItemUserCarLogo'", CustomCarlogoView.class);
    target.cricelItemImgMenu = Utils.findRequiredViewAsType(source, R.id.cricel_item_img_menu, "field 'cricelItemImgMenu'", ImageView.class);
    target.cricelItemTvContent = Utils.findRequiredViewAsType(source, R.id.cricel_item_tv_content, "field 'cricelItemTvContent'", DynamicTextView.class);
    // cricelItemTvContent and cricelDetialTvContent are separate views with separate ids, and both
    // ids are required.
    target.cricelDetialTvContent = Utils.findRequiredViewAsType(source, R.id.cricel_detial_tv_content, "field 'cricelDetialTvContent'", DynamicTextView.class);
    target.cricelDetailLayoutNine = Utils.findRequiredViewAsType(source, R.id.cricel_detail_layout_nine, "field 'cricelDetailLayoutNine'", NineGridView.class);
    target.cricelItemTvAddress = Utils.findRequiredViewAsType(source, R.id.cricel_item_tv_address, "field 'cricelItemTvAddress'", TextView.class);
    target.cricelItemTvTime = Utils.findRequiredViewAsType(source, R.id.cricel_item_tv_time, "field 'cricelItemTvTime'", TextView.class);
    target.cricelItemLikeImage = Utils.findRequiredViewAsType(source, R.id.cricel_item_like_image, "field 'cricelItemLikeImage'", ImageView.class);
    target.cricelItemLikeText = Utils.findRequiredViewAsType(source, R.id.cricel_item_like_text, "field 'cricelItemLikeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cricel_item_like_layout, "field 'cricelItemLikeLayout' and method 'onClick'");
    target.cricelItemLikeLayout = Utils.castView(view, R.id.cricel_item_like_layout, "field 'cricelItemLikeLayout'", LinearLayout.class);
    viewCricelItemLikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cricelItemCommentCountTv = Utils.findRequiredViewAsType(source, R.id.cricel_item_comment_count_tv, "field 'cricelItemCommentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cricel_item_comment_layout, "field 'cricelItemCommentLayout' and method 'onClick'");
    target.cricelItemCommentLayout = Utils.castView(view, R.id.cricel_item_comment_layout, "field 'cricelItemCommentLayout'", LinearLayout.class);
    viewCricelItemCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cricel_item_share_layout, "field 'cricelItemShareLayout' and method 'onClick'");
    target.cricelItemShareLayout = Utils.castView(view, R.id.cricel_item_share_layout, "field 'cricelItemShareLayout'", LinearLayout.class);
    viewCricelItemShareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The dailog-prefixed views are looked up under the same root, so the comment panel they make
    // up must sit inside this layout's view tree.
    target.dailogCommentCloseLayout = Utils.findRequiredViewAsType(source, R.id.dailog_comment_close_layout, "field 'dailogCommentCloseLayout'", RelativeLayout.class);
    target.dailogCommentTitleText = Utils.findRequiredViewAsType(source, R.id.dailog_comment_title_text, "field 'dailogCommentTitleText'", TextView.class);
    target.dailogCommentHeaderImg = Utils.findRequiredViewAsType(source, R.id.dailog_comment_header_img, "field 'dailogCommentHeaderImg'", ImageView.class);
    target.dailogCommentNameText = Utils.findRequiredViewAsType(source, R.id.dailog_comment_name_text, "field 'dailogCommentNameText'", TextView.class);
    target.dailogCommentCarLogoImgOne = Utils.findRequiredViewAsType(source, R.id.dailog_comment_car_logo_img_one, "field 'dailogCommentCarLogoImgOne'", ImageView.class);
    target.dailogCommentCarLogoImgTow = Utils.findRequiredViewAsType(source, R.id.dailog_comment_car_logo_img_tow, "field 'dailogCommentCarLogoImgTow'", ImageView.class);
    target.dailogCommentCarLogoImgThree = Utils.findRequiredViewAsType(source, R.id.dailog_comment_car_logo_img_three, "field 'dailogCommentCarLogoImgThree'", ImageView.class);
    target.dailogCommentLikeImage = Utils.findRequiredViewAsType(source, R.id.dailog_comment_like_image, "field 'dailogCommentLikeImage'", ImageView.class);
    target.dailogCommentLikeText = Utils.findRequiredViewAsType(source, R.id.dailog_comment_like_text, "field 'dailogCommentLikeText'", TextView.class);
    target.dailogCommentLikeLayout = Utils.findRequiredViewAsType(source, R.id.dailog_comment_like_layout, "field 'dailogCommentLikeLayout'", LinearLayout.class);
    target.dailogCommentContentText = Utils.findRequiredViewAsType(source, R.id.dailog_comment_content_text, "field 'dailogCommentContentText'", TextView.class);
    target.dailogCommentTimerText = Utils.findRequiredViewAsType(source, R.id.dailog_comment_timer_text, "field 'dailogCommentTimerText'", TextView.class);
    target.dailogCommentReply = Utils.findRequiredViewAsType(source, R.id.dailog_comment_reply, "field 'dailogCommentReply'", TextView.class);
    target.dailogCommentRc = Utils.findRequiredViewAsType(source, R.id.dailog_comment_rc, "field 'dailogCommentRc'", RecyclerView.class);
    target.cricelDetailDialogScrollview = Utils.findRequiredViewAsType(source, R.id.cricel_detail_dialog_scrollview, "field 'cricelDetailDialogScrollview'", ScrollView.class);
    target.dailogCommentMessageEdit = Utils.findRequiredViewAsType(source, R.id.dailog_comment_message_edit, "field 'dailogCommentMessageEdit'", EditText.class);
    // dailogCommentFaceBtn and dailogCommentSendBtn get no listener here, unlike
    // cricelDetailFaceBtn and cricelDetailSendBtn, so any click handling for them has to be set up
    // by the activity.
    target.dailogCommentFaceBtn = Utils.findRequiredViewAsType(source, R.id.dailog_comment_face_btn, "field 'dailogCommentFaceBtn'", ImageView.class);
    target.dailogCommentSendBtn = Utils.findRequiredViewAsType(source, R.id.dailog_comment_send_btn, "field 'dailogCommentSendBtn'", Button.class);
    target.dailogCommentInputLayout = Utils.findRequiredViewAsType(source, R.id.dailog_comment_input_layout, "field 'dailogCommentInputLayout'", LinearLayout.class);
    target.dailogCommentMoreGroups = Utils.findRequiredViewAsType(source, R.id.dailog_comment_more_groups, "field 'dailogCommentMoreGroups'", RelativeLayout.class);
    target.cricelDetailDialogBackView = Utils.findRequiredViewAsType(source, R.id.cricel_detail_dialog_back_view, "field 'cricelDetailDialogBackView'", RelativeLayout.class);
    // Reaching the end of the constructor means every required view was found with the expected
    // class.
    target.cricelItemTvDelete = Utils.findRequiredViewAsType(source, R.id.cricel_item_tv_delete, "field 'cricelItemTvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // reach the activity.
    DynamicDetailActivity target = this.target;
    // A second call finds target already null and throws, so double unbinding shows up as an error
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null in the same order. After this, activity
    // code that reads these fields gets null.
    target.cricelDetailCommentCountBottomTv = null;
    target.cricelDetailCommentRc = null;
    target.cricelDetailMessageEdit = null;
    target.cricelDetailFaceBtn = null;
    target.cricelDetailSendBtn = null;
    target.cricelDetailInputLayout = null;
    target.cricelDetialVideoLayout = null;
    target.cricelDetailContentLayout = null;
    target.cricelDetailImageWatcher = null;
    target.cricelDetailMoreGroups = null;
    target.cricelDetailRootLayout = null;
    target.circleDetalPlayerContainer = null;
    target.circleDetalPrepareView = null;
    target.cricelItemIvPhoto = null;
    target.cricelItemTvName = null;
    target.circleItemUserTag = null;
    target.circleItemUserCarLogo = null;
    target.cricelItemImgMenu = null;
    target.cricelItemTvContent = null;
    target.cricelDetialTvContent = null;
    target.cricelDetailLayoutNine = null;
    target.cricelItemTvAddress = null;
    target.cricelItemTvTime = null;
    target.cricelItemLikeImage = null;
    target.cricelItemLikeText = null;
    target.cricelItemLikeLayout = null;
    target.cricelItemCommentCountTv = null;
    target.cricelItemCommentLayout = null;
    target.cricelItemShareLayout = null;
    target.dailogCommentCloseLayout = null;
    target.dailogCommentTitleText = null;
    target.dailogCommentHeaderImg = null;
    target.dailogCommentNameText = null;
    target.dailogCommentCarLogoImgOne = null;
    target.dailogCommentCarLogoImgTow = null;
    target.dailogCommentCarLogoImgThree = null;
    target.dailogCommentLikeImage = null;
    target.dailogCommentLikeText = null;
    target.dailogCommentLikeLayout = null;
    target.dailogCommentContentText = null;
    target.dailogCommentTimerText = null;
    target.dailogCommentReply = null;
    target.dailogCommentRc = null;
    target.cricelDetailDialogScrollview = null;
    target.dailogCommentMessageEdit = null;
    target.dailogCommentFaceBtn = null;
    target.dailogCommentSendBtn = null;
    target.dailogCommentInputLayout = null;
    target.dailogCommentMoreGroups = null;
    target.cricelDetailDialogBackView = null;
    target.cricelItemTvDelete = null;

    // Each anonymous listener holds a reference to the activity, so it is detached from its cached
    // view. These seven views are never null here, because a constructed instance has set all of
    // them.
    viewCricelDetailFaceBtn.setOnClickListener(null);
    viewCricelDetailFaceBtn = null;
    viewCricelDetailSendBtn.setOnClickListener(null);
    viewCricelDetailSendBtn = null;
    viewCircleDetalPlayerContainer.setOnClickListener(null);
    viewCircleDetalPlayerContainer = null;
    viewCricelItemIvPhoto.setOnClickListener(null);
    viewCricelItemIvPhoto = null;
    viewCricelItemLikeLayout.setOnClickListener(null);
    viewCricelItemLikeLayout = null;
    viewCricelItemCommentLayout.setOnClickListener(null);
    viewCricelItemCommentLayout = null;
    viewCricelItemShareLayout.setOnClickListener(null);
    viewCricelItemShareLayout = null;
  }
}
