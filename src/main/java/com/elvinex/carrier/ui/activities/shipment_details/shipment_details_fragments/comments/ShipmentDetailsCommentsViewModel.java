/*
 * Loads every comment of a transaction and publishes the list for the fragment to observe.
 * getTransactionComments posts form data through APIHelper, which calls back onSuccess or
 * onFailure on this object. A success carrying the comments service code is parsed into
 * CommentsModel objects and posted to commentsLiveData; a failure forwards its api code to the
 * fail LiveData inherited from BaseViewModel.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.comments;

import androidx.lifecycle.MutableLiveData;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.model.CommentsModel;
import com.elvinex.carrier.utilities.constants.Constant;
import com.elvinex.carrier.utilities.helper.APIHelper;
import com.elvinex.carrier.utilities.helper.ParseHelper;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.base_module.base.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ShipmentDetailsCommentsViewModel extends BaseViewModel implements ViewAPIHelper {
    private MutableLiveData<ArrayList<CommentsModel>> commentsLiveData = new MutableLiveData<>();

    private APIHelper apiHelper = new APIHelper(CarrierApplication.getAppContext());
    private ParseHelper parseHelper = new ParseHelper(CarrierApplication.getAppContext());

    public MutableLiveData<ArrayList<CommentsModel>> getCommentsLiveData() {
        return commentsLiveData;
    }

    private void setCommentsLiveData(ArrayList<CommentsModel> commentsModels) {
        // postValue lets the callback run off the main thread; if several values are posted before
        // the main thread runs, observers get only the latest.
        commentsLiveData.postValue(commentsModels);
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // The code matches the request code passed in getTransactionComments. Responses with any other
        // code are ignored.
        if (requestCode == Constant.ServiceCode.COMMENTS_GET_TRANSACTION_COMMENTS)
            setCommentsLiveData(parseHelper.parseGetComments(parseHelper.parseJsonArray(response)));
    }

    @Override
    public void onFailure(int responseCode, int apiCode) {
        // Only the api code is passed on; the response code is dropped.
        setFailResponseLiveData(apiCode);
    }

    public void getTransactionComments(String shipmentKey, String accountKey) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("TransactionKey", shipmentKey);
        params.put("Groups", new ArrayList<>());
        params.put("GetTheWholeJob", false);
        params.put("AccountKey", accountKey);

        HashMap<String, Object> paging = new HashMap<>();
        // A single page of 1000 is requested, so at most the first 1000 comments are loaded.
        paging.put("PageNumber", 1);
        paging.put("PageSize", 1000);

        params.put("Paging", paging);
        // The service code passed here is the one onSuccess checks before parsing.
        apiHelper.postFormData(params, "https://comments.example/api/Comments/GetTransactionComments", Constant.ServiceCode.COMMENTS_GET_TRANSACTION_COMMENTS, this);
    }
}
