/*
 * Shows the newest comment on a shipment and opens the full comments screen when tapped.
 * createView binds the views, reads the shipment key, creates the view model, attaches observers
 * and then asks for the comments. Results arrive through LiveData, are stored in commentsModels,
 * and fillView renders the last entry or a prompt when there is none. When the comments screen
 * returns RESULT_OK, the list passed back replaces the stored one and the view is redrawn.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.comments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.R;
import com.elvinex.carrier.model.CommentsModel;
import com.elvinex.carrier.ui.activities.comments.ActivityComments;
import com.elvinex.carrier.ui.fragments.FragmentBase;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;

import java.util.ArrayList;

public class FragmentShipmentDetailsComments extends FragmentBase {
    @BindView(R.id.fa_comment_title)
    TextView awesomeCommentTitleTextView;

    @BindView(R.id.ll_last_comment)
    View lastCommentView;

    @BindView(R.id.tv_name)
    TextView nameTextView;

    @BindView(R.id.tv_entity_name)
    TextView entityNameTextView;

    @BindView(R.id.tv_comment)
    TextView commentTextView;

    @BindView(R.id.tv_time)
    TextView timeTextView;

    @BindView(R.id.tv_write_comment)
    TextView writeCommentTextView;

    @BindView(R.id.fa_send_comment)
    TextView awesomeSendCommentTextView;

    /**
     * Read from the "SHIPMENT_KEY" argument in createView; stays null when the fragment has no
     * arguments.
     */
    private String shipmentKey;
    Unbinder unbinder;
    private ShipmentDetailsCommentsViewModel shipmentDetailsCommentsViewModel;
    /**
     * Null until the first load succeeds or fails, and onClick ignores taps while it is null, so
     * the comments screen opens only after a load attempt has finished.
     */
    private ArrayList<CommentsModel> commentsModels;

    /**
     * Stores the key under "SHIPMENT_KEY", the same name createView reads it back from.
     */
    public static FragmentShipmentDetailsComments newInstance(String key) {
        Bundle args = new Bundle();
        FragmentShipmentDetailsComments fragment = new FragmentShipmentDetailsComments();
        args.putString("SHIPMENT_KEY", key);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void createView(View rootView) {
        // Binding must come first because setFontAwesome and every later fillView call touch the
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            shipmentKey = getArguments().getString("SHIPMENT_KEY");
        }

        setFontAwesome();
        // initializeValues has to run before initializeObservers and the request below, since both
        // dereference the view model it creates; observers are attached before the request so no
        // result is missed.
        initializeValues();
        initializeObservers();
        shipmentDetailsCommentsViewModel.getTransactionComments(shipmentKey, user.getAccountKey());
    }

    @OnClick({R.id.ll_comments_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_comments_root:
                if (commentsModels == null) return;
                goToComments();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5 is the request code goToComments passes to startActivityForResult, and -1 is
        // Activity.RESULT_OK.
        if (5 == requestCode) {
            if (-1 == resultCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The returned "COMMENTS" list replaces the stored one; without extras the old
                    // list is kept but the view is still redrawn.
                    commentsModels = bundle.getParcelableArrayList("COMMENTS");
                }
                fillView();
            }
        }
    }

    private void setFontAwesome() {
        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), awesomeCommentTitleTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), awesomeSendCommentTextView, EnumFontType.Solid);
    }

    private void initializeValues() {
        shipmentDetailsCommentsViewModel = ViewModelProviders.of(this).get(ShipmentDetailsCommentsViewModel.class);
    }

    private void initializeObservers() {
        // Each successful load replaces the whole list, so fillView always shows the last element
        // of the latest response.
        shipmentDetailsCommentsViewModel.getCommentsLiveData().observe(this, commentsModels -> {
            this.commentsModels = commentsModels;
            fillView();
        });
        // The failure code itself is not used; a never-loaded list becomes empty so fillView shows
        // the prompt and taps start working, while a list loaded earlier is kept.
        shipmentDetailsCommentsViewModel.getFailResponseLiveData().observe(this, integer -> {
            if (this.commentsModels == null) {
                this.commentsModels = new ArrayList<>();
            }
            fillView();
        });
    }

    private void fillView() {
        // For a list of three comments this is the one at index 2; null or empty gives no comment
        // and hides the block.
        CommentsModel lastComment = getLastComment(commentsModels);
        if (lastComment == null) {
            controlView(false);
        } else {
            controlView(true);
            nameTextView.setText(lastComment.getCommenterName());
            // The entity name is hidden when the current account wrote the last comment; otherwise
            // it is wrapped in parentheses, so "Depot" is shown as "(Depot)".
            if (lastComment.getCommenterKey().equalsIgnoreCase(user.getAccountKey()))
                entityNameTextView.setVisibility(View.GONE);
            else {
                entityNameTextView.setVisibility(View.VISIBLE);
                entityNameTextView.setText("("+lastComment.getEntityName()+")");
            }
            commentTextView.setText(lastComment.getComment());
            // The date is formatted with the locale stored in preferences rather than the device
            // default.
            timeTextView.setText(UtilitiesDates.getFormattedDateForComments(getActivity(), lastComment.getDate(), preferenceHelper.getLocale()));
        }
    }

    private CommentsModel getLastComment(ArrayList<CommentsModel> commentsModels) {
        if (commentsModels == null || commentsModels.size() == 0)
            return null;
        return commentsModels.get(commentsModels.size() - 1);
    }

    /**
     * Switches between showing the last comment with a "type a comment" hint and hiding it behind
     * a "contact us through comments" hint.
     */
    private void controlView(boolean shouldShowLastComment) {
        if (shouldShowLastComment) {
            lastCommentView.setVisibility(View.VISIBLE);
            writeCommentTextView.setText(getString(R.string.type_a_comment));
        } else {
            lastCommentView.setVisibility(View.GONE);
            writeCommentTextView.setText(getString(R.string.contact_us_through_comments));
        }
    }

    private void goToComments() {
        Intent intent = new Intent(getActivity(), ActivityComments.class);
        // Sends the current list as "COMMENTS" and the shipment key as "TRANSACTION_KEY";
        // onActivityResult reads the list back under the same "COMMENTS" name.
        intent.putExtra("COMMENTS", commentsModels);
        intent.putExtra("TRANSACTION_KEY", shipmentKey);
        startActivityForResult(intent, 5);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding is skipped when createView never bound the views, and the field is cleared so
        // a second call does not reach the binding again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_shipment_details_comments;
    }

    /**
     * Network results come through the view model's LiveData, so this callback has nothing to do.
     */
    @Override
    public void onSuccess(String response, int requestCode) {
    }
}
