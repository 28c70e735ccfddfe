/*
 * Defines the two sides of the post detail screen: presenter methods take a parameter map, and
 * View methods receive the results. Methods pair by name, for example getCommentList with
 * getCommentListSuccess, and deleteCircel with deleteCircelSuccess.
 */
package com.example.chemai.ui.main.dynamic.detail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.data.entity.InterationBean;

import java.util.HashMap;
import java.util.List;

public interface DynamicDetailContract {
  /**
   * Result callbacks. Only the four getters deliver data; the rest only signal success.
   */
  interface View extends BaseView {
    void getCircelDetailSuccess(CircelDetailBean data);

    void getLikeInterationListSuccess(List<InterationBean> data);

    void getCommentListSuccess(List<CommentItemBean> data);

    void rePortCircleSucces();//举报成功

    void shieldCircleSucces();//屏蔽成功

    void deleteCircelSuccess();//删除动态

    void deleteOrReptyCommentSuccess();

    void setLikeSuccess();

    void getCommentChildSuccess(List<CommentChildItemBean> data);//获取评论儿子

    void likeCommentSuccess();

    void commentCircelSuccess();
  }

  /**
   * The interface name is lower-case presenter, and implementations must use that exact name.
   */
  interface presenter extends BasePresenter<View> {
    void getCircelDetail(HashMap<String, Object> params);

    void getLikeInterationList(HashMap<String, Object> hashMap);

    void getCommentList(HashMap<String, Object> params);

    void reportCircle(HashMap<String, Object> params);

    void shieldCircle(HashMap<String, Object> params);

    void deleteCircel(HashMap<String, Object> params);

    void deleteOrReptyComment(HashMap<String, Object> params);

    void setLike(HashMap<String, Object> params);

    void getCommentChild(HashMap<String, Object> params);

    void likeComment(HashMap<String, Object> params);

    /**
     * Paired with commentCircelSuccess; the capital C is part of the method name that callers must
     * use.
     */
    void CommentCircel(HashMap<String, Object> params);
  }
}
