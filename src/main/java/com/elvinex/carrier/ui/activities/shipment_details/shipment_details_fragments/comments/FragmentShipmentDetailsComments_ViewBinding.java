/*
 * Connects the comments fragment's annotated fields and click handler to views found in a root
 * layout, and disconnects them again. The constructor looks up each required view by id, casting
 * to TextView where the field needs it, and puts a debouncing listener on the comments root that
 * forwards clicks to the fragment's onClick. unbind clears the target reference first, then nulls
 * every view field and removes the listener.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.comments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class FragmentShipmentDetailsComments_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings were already cleared.
     */
    private FragmentShipmentDetailsComments target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View commentsRootView;

    public FragmentShipmentDetailsComments_ViewBinding(final FragmentShipmentDetailsComments target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field in the description string when
        // the id is missing from the layout.
        target.awesomeCommentTitleTextView = Utils.findRequiredViewAsType(source, R.id.fa_comment_title, "field 'awesomeCommentTitleTextView'", TextView.class);
        target.lastCommentView = Utils.findRequiredView(source, R.id.ll_last_comment, "field 'lastCommentView'");
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
        target.entityNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_entity_name, "field 'entityNameTextView'", TextView.class);
        target.commentTextView = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
        target.writeCommentTextView = Utils.findRequiredViewAsType(source, R.id.tv_write_comment, "field 'writeCommentTextView'", TextView.class);
        target.awesomeSendCommentTextView = Utils.findRequiredViewAsType(source, R.id.fa_send_comment, "field 'awesomeSendCommentTextView'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_comments_root, "method 'onClick'");
        commentsRootView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // double tap opens the comments screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentShipmentDetailsComments target = this.target;
        // A second unbind throws here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.awesomeCommentTitleTextView = null;
        target.lastCommentView = null;
        target.nameTextView = null;
        target.entityNameTextView = null;
        target.commentTextView = null;
        target.timeTextView = null;
        target.writeCommentTextView = null;
        target.awesomeSendCommentTextView = null;

        // Removing the listener drops its reference to the fragment, which the anonymous listener
        // holds through target.
        commentsRootView.setOnClickListener(null);
        commentsRootView = null;
    }
}
