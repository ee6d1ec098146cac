/*
 * postComment adds a local comment to the list at once and sends the text as form data, passing
 * this object as the callback. onSuccess or onFailure then finds that same entry and either
 * replaces it with the parsed answer or flags it. Each callback ends by reporting the API code
 * through the base class's live data so the screen can redraw. Only the latest posted comment is
 * tracked: posting again before an answer arrives points pendingComment at the newer one.
 */
package com.elvinex.carrier.ui.activities.comments;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.model.CommentsModel;
import com.elvinex.carrier.utilities.constants.Constant;
import com.elvinex.carrier.utilities.helper.APIHelper;
import com.elvinex.carrier.utilities.helper.ParseHelper;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.base_module.base.BaseViewModel;
import com.evdezo.identity_module.model.User;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The comments of one load as the comments screen shows them. A posted comment joins the list at
 * once as the signed-in account's; the service's answer replaces it, and a refusal marks it failed.
 */
public class CommentsViewModel extends BaseViewModel implements ViewAPIHelper {
    /**
     * The screen reads this list through the getter, so entries added or replaced here are the
     * ones it draws.
     */
    private ArrayList<CommentsModel> commentsArrayList = new ArrayList<>();
    private CommentsModel pendingComment;

    private final APIHelper apiHelper = new APIHelper(CarrierApplication.getAppContext());
    private final ParseHelper parseHelper = new ParseHelper(CarrierApplication.getAppContext());

    public ArrayList<CommentsModel> getCommentsArrayList() {
        return commentsArrayList;
    }

    public void setCommentsArrayList(ArrayList<CommentsModel> commentsArrayList) {
        // A null list becomes an empty one, so a later postComment can still add to it.
        this.commentsArrayList = commentsArrayList == null ? new ArrayList<>() : commentsArrayList;
    }

    public void postComment(String transactionKey, String comment) {
        // The local comment carries the signed-in account's key, so the adapter draws it as mine.
        // It is stamped with the current time so a time shows before the service answers.
        User user = new PreferenceHelper(CarrierApplication.getAppContext()).getUser();
        pendingComment = new CommentsModel();
        pendingComment.setCommenterKey(user.getAccountKey());
        pendingComment.setCommenterName(user.getFullName());
        pendingComment.setComment(comment);
        pendingComment.setDate(new Date());
        commentsArrayList.add(pendingComment);

        HashMap<String, Object> params = new HashMap<>();
        params.put("TransactionKey", transactionKey);
        params.put("Comment", comment);
        apiHelper.postFormData(params, Constant.ServiceURL.COMMENTS_ADD_COMMENT, Constant.ServiceCode.COMMENTS_ADD_COMMENT, this);
    }

    @Override
    public void onSuccess(String response, int APICode) {
        // indexOf gives -1 when setCommentsArrayList has swapped in another list since posting.
        // The answer is then dropped, but success is still reported.
        int index = commentsArrayList.indexOf(pendingComment);
        if (index >= 0) {
            // The answer is a single comment object, wrapped in a one-element array so the list
            // parser can read it. Its first entry takes the pending comment's place.
            JsonArray answer = new JsonArray();
            answer.add(parseHelper.parseJsonObject(response));
            commentsArrayList.set(index, parseHelper.parseGetComments(answer).get(0));
        }
        setSuccessResponseLiveData(APICode);
    }

    @Override
    public void onFailure(int responseCode, int APICode) {
        // Marks the pending comment in place so the adapter shows the not-sent text instead of its
        // time. Nothing is marked when no comment has been posted yet.
        if (pendingComment != null) pendingComment.setFailed(true);
        setFailResponseLiveData(APICode);
    }
}
