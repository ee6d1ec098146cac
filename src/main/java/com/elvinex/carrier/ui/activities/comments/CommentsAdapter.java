/*
 * Every row inflates one layout that holds both a mine half and an others half, and binding shows
 * exactly one of them. The adapter reads the list it was given at each bind rather than a copy, so
 * an entry added to or changed in that list shows once the adapter is notified. The signed-in
 * account and the locale come from preferences on every bind. This lets a comment's failed flag,
 * set after it was first drawn, show on the next redraw.
 */
package com.elvinex.carrier.ui.activities.comments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinex.carrier.R;
import com.elvinex.carrier.databinding.ItemCommentsBinding;
import com.elvinex.carrier.model.CommentsModel;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates;

import java.util.ArrayList;

/**
 * The comments of a load: the signed-in account's own on one side, the others with the
 * commenter's name and entity; a comment whose post failed says so in place of its time.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<CommentsModel> comments;
    private final PreferenceHelper preferenceHelper;

    public CommentsAdapter(Activity activity, ArrayList<CommentsModel> comments) {
        this.activity = activity;
        this.comments = comments;
        // Built once per adapter; the user and locale it returns are read again on each bind, not
        // cached here.
        this.preferenceHelper = new PreferenceHelper(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemCommentsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentsModel comment = comments.get(position);
        ItemCommentsBinding binding = holder.binding;
        // A comment with no commenter key is always drawn as someone else's. The key match ignores
        // case, so "ab12" and "AB12" count as the same account.
        boolean mine = comment.getCommenterKey() != null
                && comment.getCommenterKey().equalsIgnoreCase(preferenceHelper.getUser().getAccountKey());
        // The failed flag takes precedence over the date: a failed comment shows the not-sent text
        // even when it has a date. A comment that has not failed and has no date shows an empty
        // time.
        String time = comment.isFailed() ? activity.getString(R.string.comment_not_sent)
                : comment.getDate() == null ? "" : UtilitiesDates.getFormattedDateForComments(activity, comment.getDate(), preferenceHelper.getLocale());
        // Holders are recycled, so every view of both halves is set on each bind. Otherwise a row
        // last used for one of my comments could keep my half visible when it is reused for
        // another account's comment.
        int mineVisibility = mine ? View.VISIBLE : View.GONE;
        int otherVisibility = mine ? View.GONE : View.VISIBLE;
        binding.llMyComment.setVisibility(mineVisibility);
        binding.tvMyComment.setVisibility(mineVisibility);
        binding.tvMyTime.setVisibility(mineVisibility);
        binding.llOtherComment.setVisibility(otherVisibility);
        binding.tvName.setVisibility(otherVisibility);
        binding.tvEntityName.setVisibility(otherVisibility);
        binding.tvComment.setVisibility(otherVisibility);
        binding.tvTime.setVisibility(otherVisibility);
        binding.viewOtherRounded.setVisibility(otherVisibility);
        // Only the visible half gets text. The hidden half keeps whatever text it had from an
        // earlier bind, which is harmless while it is GONE.
        if (mine) {
            binding.tvMyComment.setText(comment.getComment());
            binding.tvMyTime.setText(time);
        } else {
            binding.tvName.setText(comment.getCommenterName());
            // An entity name "Depot" shows as "(Depot)". A null name leaves the field empty rather
            // than showing "(null)".
            binding.tvEntityName.setText(comment.getEntityName() == null ? "" : "(" + comment.getEntityName() + ")");
            binding.tvComment.setText(comment.getComment());
            binding.tvTime.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Holds the generated binding so that onBindViewHolder reaches the row's views without looking
     * them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemCommentsBinding binding;

        ViewHolder(ItemCommentsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
