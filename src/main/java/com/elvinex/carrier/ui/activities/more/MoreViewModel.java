/*
 * Carries the More screen's state between its list views and a data source. List and item lookups
 * are forwarded to the injected behavior. The last chosen more-menu item and profile item are kept
 * in two event holders that views can observe. The nested factory lets a ViewModelProvider build
 * this class with that behavior, since the class has no no-argument constructor.
 */
package com.elvinex.carrier.ui.activities.more;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elvinex.carrier.injection.screen.home.more.MoreViewModelBehavior;
import com.elvinex.carrier.model.MoreModel;
import com.evdezo.base_module.base.SingleLiveEvent;

import java.util.ArrayList;

public class MoreViewModel extends ViewModel {
    private SingleLiveEvent<MoreModel> selectedMoreModel = new SingleLiveEvent<>();
    private SingleLiveEvent<ProfileItemModel> selectedProfileItemModel = new SingleLiveEvent<>();

    private final MoreViewModelBehavior behavior;

    /**
     * The behavior is the only data source and is fixed for the lifetime of this instance.
     */
    public MoreViewModel(MoreViewModelBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Package-private, so only classes in this package can observe more-menu selections.
     */
    SingleLiveEvent<MoreModel> getSelectedMoreModel() {
        return selectedMoreModel;
    }

    public void setSelectedMoreModel(MoreModel moreModel) {
        selectedMoreModel.setValue(moreModel);
    }

    ArrayList<MoreModel> getMoreList() {
        // Each call asks the behavior again; no list is cached here.
        return behavior.getMoreList();
    }

    public SingleLiveEvent<ProfileItemModel> getSelectedProfileItemModel() {
        return selectedProfileItemModel;
    }

    public void setSelectedProfileItemModel(ProfileItemModel profileItemModel) {
        selectedProfileItemModel.setValue(profileItemModel);
    }

    public ArrayList<ProfileItemModel> getProfileList() {
        return behavior.getProfileList();
    }

    public ProfileItemModel getProfileItemModel(EnumProfile profile) {
        // Resolves one profile entry by its enum value through the behavior rather than by
        // scanning getProfileList.
        return behavior.getProfileItemModel(profile);
    }


    /**
     * Give the returned factory to a ViewModelProvider so that the provider builds and retains an
     * instance with this behavior.
     */
    public static ViewModelProvider.Factory getFactory(MoreViewModelBehavior behavior) {
        return new MoreViewModelFactory(behavior);
    }

    private static class MoreViewModelFactory implements ViewModelProvider.Factory {
        private final MoreViewModelBehavior behavior;

        public MoreViewModelFactory(MoreViewModelBehavior behavior) {
            this.behavior = behavior;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts a request for MoreViewModel itself or for any supertype
            // such as ViewModel. A request for any unrelated class throws.
            if (modelClass.isAssignableFrom(MoreViewModel.class)) {
                return (T) new MoreViewModel(behavior);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
