/*
 * Generated ButterKnife binder for the comments screen. It finds six views in the given root, or
 * the decor view, and stores them in the activity's fields. The send icon also gets a debouncing
 * click listener that calls the activity's onClick. Unbind nulls each field and detaches that
 * listener, and a second call throws.
 */
package com.elvinex.carrier.ui.activities.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class ActivityComments_ViewBinding implements Unbinder {
  private ActivityComments target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been cleared.
   */
  private View faSendCommentView;

  public ActivityComments_ViewBinding(ActivityComments target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityComments_ViewBinding(final ActivityComments target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_root, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'commentEditText'", EditText.class);
    // Looked up once as a plain view and then cast, because the same view backs both the field and
    // the click method; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.fa_send_comment, "field 'awesomeSendCommentTextView' and method 'onClick'");
    target.awesomeSendCommentTextView = Utils.castView(view, R.id.fa_send_comment, "field 'awesomeSendCommentTextView'", TextView.class);
    faSendCommentView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's debounce
    // is reset, so rapid taps do not post the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.noCommentsView = Utils.findRequiredView(source, R.id.ll_no_comments, "field 'noCommentsView'");
    target.awesomeNoCommentTextView = Utils.findRequiredViewAsType(source, R.id.fa_no_comment, "field 'awesomeNoCommentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityComments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.commentEditText = null;
    target.awesomeSendCommentTextView = null;
    target.noCommentsView = null;
    target.awesomeNoCommentTextView = null;

    // Removes the listener so the view no longer calls into the unbound activity.
    faSendCommentView.setOnClickListener(null);
    faSendCommentView = null;
  }
}
