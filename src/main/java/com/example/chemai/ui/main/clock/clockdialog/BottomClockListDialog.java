/*
 * Shows a list of clock entries in a bottom sheet and passes taps on each row (profile, picture,
 * delete, like, view on map, random refresh, load more) to a ClockListContract set by the host.
 * The host calls setClockDetail, setMyReleased, randomOne and setContract before showing.
 * onCreateView builds the adapter and binds the stored list, and onStart sizes and expands the
 * sheet. The host reports results back through deleteMyReleaseSucces, likeClockRefresh,
 * refreshData and loadMoreData, which update the adapter using the id and position saved when the
 * row was tapped. Closing the sheet reports back through the contract's DialogDismiss.
 */
package com.example.chemai.ui.main.clock.clockdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.chemai.R;
import com.example.chemai.data.entity.ClockDetailBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.clock.clockdialog.callback.ClockListContract;
import com.example.chemai.ui.main.clock.clockdialog.callback.PictureImageProvider;
import com.example.chemai.ui.main.clock.poisearch.adapter.ClockDetialAdapter;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.StringUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.LoadingPrograssDialog;
import com.example.chemai.widget.location.marker.amap.RegionItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BottomClockListDialog extends BottomSheetDialogFragment {

    /**
     * Created in onCreateView, so the result methods below need the view to exist before they are
     * called.
     */
    private ClockDetialAdapter mListAdapter;
    /**
     * Must be non-null by onStart, which reads its size; initData skips binding when it is null.
     */
    private List<ClockDetailBean> mClockDetails;
    /**
     * Read only in onCreateView, so it must be set before the view is created for paging to be
     * enabled.
     */
    private boolean mIsMyRelease;
    /**
     * Most row actions do nothing while this is null, and onDismiss calls it without a check, so
     * it has to be set before the sheet closes.
     */
    private ClockListContract mClockListContract;
    /**
     * Id of the row last tapped for delete or like; both actions share it, and
     * deleteMyReleaseSucces removes the row with this id.
     */
    private int mDeleteClockId;
    /**
     * Adapter position of the last liked row; likeClockRefresh reads it, so it only matches the
     * right row while the list stays unchanged.
     */
    private int mLikePosotion;
    private LoadingPrograssDialog mLoadingDialog;
    /**
     * Assigned in onStart only when the sheet view is found; deleteMyReleaseSucces clicks it to
     * close the sheet.
     */
    private RelativeLayout mReBack;
    private RecyclerView mRcView;
    private boolean randomOne;
    private boolean isMore;
    private View mRootView;
    /**
     * Divisor passed to getPeekHeight; onStart replaces it with 4 for more than one entry and 3
     * otherwise.
     */
    private int dialogHeight = 2;
    public static BottomClockListDialog newInstance() {
        BottomClockListDialog f = new BottomClockListDialog();
        return f;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {

        // Removes this same instance before showing it, so the instance can be shown again after
        // an earlier show; at once, as a queued removal would clear the tag that show gives it.
        manager.beginTransaction().remove(this).commitNow();
        super.show(manager, tag);

    }

    @Override
    public void onStart() {
        super.onStart();
        // More than one entry gives divisor 4, so the sheet takes three quarters of the screen;
        // one or zero entries give divisor 3, so it takes two thirds.
        dialogHeight = mClockDetails.size() > 1 ? 4 : 3;
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        Window window = dialog.getWindow();
        FrameLayout bottomSheet = window.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Clears the default background of the sheet container so that only the inflated layout
        // draws behind the rows.
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet2 = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet2 != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet2.getLayoutParams();
            int peekHeight = getPeekHeight(dialogHeight);
            // The same value is used for the layout height and the peek height, so the collapsed
            // and expanded sheet have the same height.
            params.height = peekHeight;
            bottomSheet2.setLayoutParams(params);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet2);
            behavior.setPeekHeight(peekHeight);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    LogUtils.i("setBottomSheetCallback","newState"+newState);
                    // A hidden sheet, from a swipe or the close button, dismisses the fragment, so
                    // the sheet slides away before the dismissal.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            mReBack = mRootView.findViewById(R.id.dialog_clock_list_close);
            // Applied on every onStart, so a randomOne change takes effect the next time the sheet
            // is shown.
            mListAdapter.setMyClokStyle(randomOne);
            mReBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the sheet through its behavior, not by calling dismiss, so closing
                    // goes through the STATE_HIDDEN callback above.
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });

        }
    }

    /**
     * Stores the list but does not push it to the adapter; rows are bound from it only in initData
     * during onCreateView. When the view already exists, this only scrolls back to the top, and
     * refreshData replaces the shown rows.
     */
    public void setClockDetail(List<ClockDetailBean> mClockDetails) {

        this.mClockDetails = mClockDetails;
        if(null != mRcView){
            mRcView.scrollToPosition(0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_clock_list_layout,container);
        mRcView = mRootView.findViewById(R.id.dialog_clock_list_rc);
        RecyclerView rc = mRootView.findViewById(R.id.dialog_clock_list_rc);
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        mListAdapter = new ClockDetialAdapter(getContext());
        rc.setAdapter(mListAdapter);
        // Only views listed here send clicks to the listener below.
        mListAdapter.addChildClickViewIds(R.id.adapter_clock_detail_delete_text,
                R.id.adapter_clock_detail_like_img,
                R.id.adapter_clock_detail_like_img,
                R.id.adapter_clock_detail_look_layout,
                R.id.adapter_clock_detail_header_img,
                R.id.adapter_clock_detail_name_text,
                R.id.adapter_clock_detail_position_text,
                R.id.adapter_clock_detail_company_text,
                R.id.adapter_clock_detail_content_img,R.id.adapter_clock_detail_refresh_layout);
        mListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped row's bean is read from the adapter's current data at the given
                // position.
                ClockDetailBean clockDetailBean = (ClockDetailBean)adapter.getData().get(position);
                Bundle bundle;
                switch (view.getId()) {
                    case 	R.id.adapter_clock_detail_company_text:
                    case 	R.id.adapter_clock_detail_header_img:
                    case 	R.id.adapter_clock_detail_name_text:
                    case 	R.id.adapter_clock_detail_position_text:
                        // Taps that AppUtil.isFastClick flags are dropped before any action; every
                        // case except refresh has this check.
                        if(AppUtil.isFastClick()){
                            return;
                        }
                        // The profile screen opens only when a contract is set, and the sheet
                        // closes once it starts.
                        if(null != mClockListContract){
                            bundle = new Bundle();
                            // The user id is passed as a string under "circel_rid", with page type
                            // 4.
                            bundle.putString("circel_rid", clockDetailBean.getUser_id() + "");
                            bundle.putInt("pagetype", 4);
                            IntentUtils.startActivity(getContext(), FriendDetailActivity.class, bundle);
                            dismiss();
                        }
                        break;
                    case R.id.adapter_clock_detail_content_img:
                        if(AppUtil.isFastClick()){
                            return;
                        }
                        if(null != mClockListContract){
                            List<ClockDetailBean.ResourceBean> resource = clockDetailBean.getResource();
                            // Only the first resource is shown. The shared PictureImageProvider is
                            // cleared first, then given this image view at key 0 and its artwork
                            // Uri, so the picture screen sees one image.
                            if (resource.size()>0){
                                bundle = new Bundle();
                                ArrayList<Uri> uris = new ArrayList<>();
                                uris.add(Uri.parse(resource.get(0).getArtwork()));
                                PictureImageProvider.getInstance().getmImgUrllist().clear();
                                PictureImageProvider.getInstance().getmImageViews().clear();
                                PictureImageProvider.getInstance().getmImageViews().append(0,(ImageView)view);
                                PictureImageProvider.getInstance().getmImgUrllist().add(Uri.parse(resource.get(0).getArtwork()));
                                bundle.putString("imgPath",resource.get(0).getArtwork());
                                IntentUtils.startActivity(getContext(), PictureActivity.class,bundle);
                            }
                        }

                        break;
                    case R.id.adapter_clock_detail_delete_text:

                        if(AppUtil.isFastClick()){
                            return;
                        }
                        if(null != mClockListContract){
                            // The loading view stays up until deleteMyReleaseSucces dismisses it.
                            showLoadingView("");
                            mDeleteClockId = clockDetailBean.getId();

                            mClockListContract.onDeleteMyRelease(mDeleteClockId + "");
                        }

                        break;
                    case R.id.adapter_clock_detail_like_img:
                        if(AppUtil.isFastClick()){
                            return;
                        }
                        if(null != mClockListContract){
                            mDeleteClockId = clockDetailBean.getId();
                            // Kept for likeClockRefresh, which updates this row when the host
                            // reports success.
                            mLikePosotion = position;
                            mClockListContract.LikeClock(mDeleteClockId + "");

                        }

                        break;
                    case R.id.adapter_clock_detail_look_layout:
                        if(AppUtil.isFastClick()){
                            return;
                        }
                        if(null != mClockListContract){
                            // Each coordinate string is converted with 0 given as the fallback
                            // argument.
                            LatLng latLng = new LatLng(StringUtils.convertToDouble(clockDetailBean.getLatitude(),0), StringUtils.convertToDouble(clockDetailBean.getLongitude(),0));
                            // The map item has an empty title and carries the entry id, user id
                            // and head images for GoLook.
                            RegionItem regionItem =  new RegionItem(latLng, "");
                            regionItem.setId(clockDetailBean.getId());
                            regionItem.setUserid(clockDetailBean.getUser_id());
                            regionItem.setHead_url(clockDetailBean.getHead_url());
                            regionItem.setHead_url_artwork(clockDetailBean.getHead_url_artwork());
                            mClockListContract.GoLook(regionItem);
                        }

                        break;

                    case R.id.adapter_clock_detail_refresh_layout:
                        if(null != mClockListContract){
                            // Asks the host for a random entry; this case has no fast-click check.
                            mClockListContract.getRandomClock();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        if(mIsMyRelease){
            // Paging is wired only for the user's own releases; the host answers through
            // loadMoreData.
            mListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    isMore = true;
                    if (mClockListContract != null) {
                        mClockListContract.getLoadmore();
                    }
                }
            });
        }


        initData();
        return mRootView;
    }



    private void initData() {
        // Binds the stored list, then scrolls to the top when a 200 ms timer ends, after setList
        // has had time to take effect; the 100 ms ticks do nothing.
        if(null != mClockDetails){
            mListAdapter.setList(mClockDetails);
            CountDownTimer countDownTimer = new CountDownTimer(200,100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mRcView.scrollToPosition(0);
                }
            };
            countDownTimer.start();
        }


    }

    public void setMyReleased(boolean myRelease) {
        this.mIsMyRelease = myRelease;
    }

    public void randomOne(boolean randomOne){
        this.randomOne = randomOne;
    }
    public void setContract(ClockListContract clockListContract){
        this.mClockListContract = clockListContract;
    }

    /**
     * Removes the first row whose id equals mDeleteClockId straight from the adapter's data list.
     * For rows with ids 7 and 9 and a saved id of 9, only row 7 is left and the adapter is
     * refreshed. If no rows are left, the close button is clicked, which hides and then dismisses
     * the sheet.
     */
    public void deleteMyReleaseSucces(){

        List<ClockDetailBean> data = mListAdapter.getData();
        Iterator<ClockDetailBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == mDeleteClockId) {
                iterator.remove();
                break;
            }
        }

        if(data.size()==0){
            dismissLoadingView();
            // Relies on mReBack having been found in onStart.
            mReBack.performClick();
        } else{
            mListAdapter.notifyDataSetChanged();
            dismissLoadingView();
        }

    }


    /**
     * Replaces the shown rows; mClockDetails is not updated.
     */
    public void refreshData(List<ClockDetailBean> list) {
        mListAdapter.setList(list);
    }

    /**
     * Ends the current load. A page of 12 entries also marks the end, so no further loads are
     * asked for, while a page of 20 leaves paging open.
     */
    public void loadMoreData(List<ClockDetailBean> list) {
        mListAdapter.getLoadMoreModule().loadMoreComplete();
        if (list.size() < 20) { //返回数据不足一页时
            mListAdapter.getLoadMoreModule().loadMoreEnd(); //加载结束
        }
        mListAdapter.addData(list);
        isMore = false;
    }

    /**
     * Flips is_like between 1 and 0 and moves the count with it: is_like 0 with 5 likes becomes 1
     * with 6, and the reverse goes 6 to 5. If both row views are found they are set directly,
     * otherwise the whole list is rebound.
     */
    public void likeClockRefresh() {
        ClockDetailBean clockDetailBean = mListAdapter.getData().get(mLikePosotion);
        clockDetailBean.setIs_like(clockDetailBean.getIs_like()==1 ? 0 : 1);

        int likes = clockDetailBean.getIs_like()==1 ? clockDetailBean.getLikes() + 1 : clockDetailBean.getLikes() - 1;
        clockDetailBean.setLikes(likes);
        ImageView view = (ImageView) mListAdapter.getViewByPosition(mLikePosotion, R.id.adapter_clock_detail_like_img);
        TextView textView = (TextView) mListAdapter.getViewByPosition(mLikePosotion, R.id.adapter_clock_detail_like_text);
        if(null != view && null != textView){
            if(clockDetailBean.getIs_like()==1){
                view.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_on_like));
            }else {
                view.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_un_like));

            }
            textView.setText(clockDetailBean.getLikes() + "");
        }else {
            mListAdapter.notifyDataSetChanged();
        }

        // Runs after every like result, although the like tap does not show the loading view.
        dismissLoadingView();

    }

    /**
     * With a screen 2000 px high, type2 4 gives 2000 - 500 = 1500 and type2 3 gives 2000 - 666 =
     * 1334, using integer division; the shown callers pass only 3 or 4.
     */
    protected int getPeekHeight(int type2) {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        //屏幕高度减去其 1/type2
        return peekHeight - peekHeight / type2;
    }

    /**
     * The text is used only when the dialog is first created; later calls reuse that dialog and
     * its first text. An empty string gives the default text.
     */
    public void showLoadingView(String loadingString) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingPrograssDialog(getContext(), R.style.My_Dialog,
                    TextUtil.isEmpty(loadingString) ? "加载中..." : loadingString);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.i("===========================关闭========================");
                }
            });
        }
        // Casts the context to Activity, so the fragment must be attached to an Activity; nothing
        // is shown while that Activity is finishing.
        if (!((Activity)getContext()).isFinishing()){
            if(!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }

    }

    /**
     * Does nothing when no loading dialog exists or it is not showing, so it can be called after
     * any action.
     */
    public void dismissLoadingView() {
        LogUtils.i("ParentActivity:dismissLoadingDialog()");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Scrolls back to the top so that the next show of this reused instance starts at the
        // first row, then tells the host that the sheet has closed.
        super.onDismiss(dialog);
        if(null != mRcView){
            mRcView.scrollToPosition(0);
        }
        LogUtils.i("setBottomSheetCallback","onDismiss");
        mClockListContract.DialogDismiss();

    }
}
