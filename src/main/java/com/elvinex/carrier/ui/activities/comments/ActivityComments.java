/*
 * Comments screen for one transaction. It reads a comments list and a transaction key from the
 * intent, shows either the list or an empty placeholder, posts new comments through
 * CommentsViewModel, and reloads on swipe through ShipmentDetailsCommentsViewModel. The list in
 * CommentsViewModel feeds the adapter, the visibility check and the result returned on leaving.
 * Create must build view models before reading extras, because the extras are written into a view
 * model; visibility is set next and observers last.
 */
package com.elvinex.carrier.ui.activities.comments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.comments.ShipmentDetailsCommentsViewModel;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper;
import com.evdezo.base_module.utilities.utilities_helper.Utilities;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;

public class ActivityComments extends ActivityBase implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.srl_root)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_comment)
    EditText commentEditText;
    @BindView(R.id.fa_send_comment)
    TextView awesomeSendCommentTextView;
    @BindView(R.id.ll_no_comments)
    View noCommentsView;
    @BindView(R.id.fa_no_comment)
    TextView awesomeNoCommentTextView;
    private LinearLayoutManager mManager;
    /**
     * Created only by fillView when the list is non-empty, so it stays null while there are no
     * comments.
     */
    private CommentsAdapter commentsAdapter;
    private CommentsViewModel commentsViewModel;
    private ShipmentDetailsCommentsViewModel shipmentDetailsCommentsViewModel;
    /**
     * Taken from the intent extra; used both to post comments and to reload them.
     */
    private String transactionKey;

    @Override
    protected int getContentView() {
        return R.layout.activity_comments;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Must precede getExtras, which writes the incoming list into commentsViewModel.
        initializeValues();

        getExtras();


        setFontAwesome();

        controlCommentsVisibility();

        controlCommentTextView();

        initializeObservers();

        // The timer is stopped in destroy under the same event name, so both strings must match.
        MixPanelLogHelper.startEventTimer(mixPanel, "Time on Comments Window");
    }

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.title_activity_comments);
    }

    @Override
    public void destroy() {
        MixPanelLogHelper.stopEventTimer(mixPanel, "Time on Comments Window");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar arrow goes through onBackPressed so the comments result is set before
            // finishing.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; prepareResponse sets the result and finishes the activity itself.
        prepareResponse();
    }

    @Override
    public void onRefresh() {
        // The reply arrives through the getCommentsLiveData observer, which replaces the list and
        // stops the spinner.
        shipmentDetailsCommentsViewModel.getTransactionComments(transactionKey, user.getAccountKey());
    }

    @OnClick({R.id.fa_send_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fa_send_comment:
                // Trimmed first, so whitespace-only input such as "   " becomes empty and is not
                // posted.
                String comment = commentEditText.getText().toString().trim();
                if (!comment.isEmpty()) {
                    postComment(comment);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response, int methodCode) {
    }

    private void getExtras() {
        // Reads the same "COMMENTS" key that prepareResponse writes back when leaving.
        commentsViewModel.setCommentsArrayList(getIntent().getParcelableArrayListExtra("COMMENTS"));
        transactionKey = getIntent().getStringExtra("TRANSACTION_KEY");
    }


    private void setFontAwesome() {
        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), awesomeSendCommentTextView, EnumFontType.Solid);
        UtilitiesText.useFontAwesome(CarrierApplication.getAppContext(), awesomeNoCommentTextView, EnumFontType.Solid);
    }

    private void controlCommentTextView() {
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables send, including spaces only; the trim in onClick
                // still blocks those from posting.
                if (s.length() > 0) {
                    awesomeSendCommentTextView.setEnabled(true);
                } else {
                    awesomeSendCommentTextView.setEnabled(false);
                }
            }
        });
    }

    private void initializeValues() {
        // initialization of view-model
        commentsViewModel = ViewModelProviders.of(this).get(CommentsViewModel.class);
        shipmentDetailsCommentsViewModel = ViewModelProviders.of(this).get
                (ShipmentDetailsCommentsViewModel.class);

        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void fillView() {
        // Returns early with an empty list, leaving any adapter already attached in place.
        if (commentsViewModel.getCommentsArrayList().size() == 0)
            return;

        // A new adapter is built on every call, over the view model's current list.
        commentsAdapter = new CommentsAdapter(this, commentsViewModel.getCommentsArrayList());
        recyclerView.setAdapter(commentsAdapter);
        scrollToLastItem();
    }

    private void initializeObservers() {
        swipeRefreshLayout.setOnRefreshListener(this);

        // After a successful post, visibility is checked again, which rebuilds the adapter, and
        // the view scrolls to the end before the event is logged.
        commentsViewModel.getSuccessResponseLiveData().observe(this, methodCode -> {
            controlCommentsVisibility();
            scrollToLastItem();
            MixPanelLogHelper.mixPanelEvents(mixPanel, "Send Comment for Shipment", MixPanelLogHelper
                    .getDefaultMixPanelEvents(user.getMobileNumber()));
        });

        commentsViewModel.getFailResponseLiveData().observe(this, methodCode -> {
            LogHelper.fabricAndFacebookEvents(this, "Post Comment Failed");
            commentsAdapter.notifyDataSetChanged();
        });

        // A reload replaces the list, then refreshes the views and stops the refresh spinner.
        shipmentDetailsCommentsViewModel.getCommentsLiveData().observe(this, comments -> {
            commentsViewModel.setCommentsArrayList(comments);
            controlCommentsVisibility();
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    private void scrollToLastItem() {
        // The list size is passed as the target position, e.g. 5 for five comments, whose last
        // index is 4.
        mManager.smoothScrollToPosition(recyclerView, null, commentsViewModel.getCommentsArrayList().size());
    }

    private void controlCommentsVisibility() {
        if (commentsViewModel.getCommentsArrayList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noCommentsView.setVisibility(View.VISIBLE);
        } else {
            noCommentsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            fillView();
        }
    }

    private void postComment(String comment) {
        commentsViewModel.postComment(transactionKey, comment);
        // Clearing the text fires afterTextChanged with empty text, which disables the send icon.
        commentEditText.setText("");
        Utilities.hideKeyboard(this);
        // Runs right after the post request, so it shows whatever the view model's list holds at
        // that moment.
        controlCommentsVisibility();
    }

    private void prepareResponse() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // Always returns RESULT_OK with the current list under the same key the screen received
        // it.
        bundle.putParcelableArrayList("COMMENTS", commentsViewModel.getCommentsArrayList());
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
