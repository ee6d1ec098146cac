/*
 * checkForOpenConversation asks ConversationHandler about a load and publishes the answer on the
 * LiveData that isPreviousConversationFound exposes.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.conversation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Tells the load details screen whether the user already has a support conversation about a load.
 */
public class ConversationHandlerViewModel extends ViewModel {
    private final ConversationHandler handler;
    private final MutableLiveData<Boolean> previousConversationFound = new MutableLiveData<>();

    public ConversationHandlerViewModel(ConversationHandler handler) {
        this.handler = handler;
    }

    public LiveData<Boolean> isPreviousConversationFound() {
        return previousConversationFound;
    }

    public void checkForOpenConversation(String loadId) {
        // setValue must run on the main thread. The handler also records the load, so the first
        // check gives false and any later check for the same id gives true.
        previousConversationFound.setValue(handler.openConversationFor(loadId));
    }
}
