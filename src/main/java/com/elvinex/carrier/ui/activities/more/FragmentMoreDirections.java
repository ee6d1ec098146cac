/*
 * Builds the navigation actions that leave the More screen. The dashboard and truck profile
 * actions carry only a destination id. The profile action is a mutable object that keeps an
 * optional carrier JSON string in a map and turns it into a Bundle when the navigation component
 * asks for its arguments. Callers take an action from a static factory, can chain setCarrierJson
 * on the profile action, and then pass it to a NavController.
 */
package com.elvinex.carrier.ui.activities.more;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.elvinex.carrier.R;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class FragmentMoreDirections {
  /**
   * Private so that instances come only from the static factories.
   */
  private FragmentMoreDirections() {
  }

  @NonNull
  public static ActionMoreFragmentToProfileFragment actionMoreFragmentToProfileFragment() {
    return new ActionMoreFragmentToProfileFragment();
  }

  @NonNull
  public static NavDirections actionMoreFragmentToDashboardFragment() {
    return new ActionOnlyNavDirections(R.id.action_moreFragment_to_dashboardFragment);
  }

  @NonNull
  public static NavDirections actionMoreFragmentToTruckProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_moreFragment_to_truckProfileFragment);
  }

  public static class ActionMoreFragmentToProfileFragment implements NavDirections {
    /**
     * Keyed by the argument name "CarrierJson". The key stays absent until setCarrierJson is
     * called, and getArguments, equals and hashCode all read from this map.
     */
    private final HashMap arguments = new HashMap();

    private ActionMoreFragmentToProfileFragment() {
    }

    @NonNull
    public ActionMoreFragmentToProfileFragment setCarrierJson(@NonNull String carrierJson) {
      this.arguments.put("CarrierJson", carrierJson);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // The key is always written, as null when nothing was set, so the receiving screen finds the
      // argument present either way.
      Bundle __result = new Bundle();
      if (arguments.containsKey("CarrierJson")) {
        String carrierJson = (String) arguments.get("CarrierJson");
        __result.putString("CarrierJson", carrierJson);
      }
      else {
        __result.putString("CarrierJson", null);
      }
      return __result;
    }

    @Override
    @IdRes
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_moreFragment_to_profileFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCarrierJson() {
      return (String) arguments.get("CarrierJson");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMoreFragmentToProfileFragment that = (ActionMoreFragmentToProfileFragment) object;
      // Key presence is compared before the value, and the action id is compared last.
      if (arguments.containsKey("CarrierJson") != that.arguments.containsKey("CarrierJson")) {
        return false;
      }
      if (getCarrierJson() != null ? !getCarrierJson().equals(that.getCarrierJson()) : that.getCarrierJson() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: with no JSON and action id A, result is 31 * 1 + 0 = 31 here, then 31 * 31
      // + A = 961 + A on the next line.
      result = 31 * result + (getCarrierJson() != null ? getCarrierJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMoreFragmentToProfileFragment(actionId=" + getActionId() + "){"
          + "CarrierJson=" + getCarrierJson()
          + "}";
    }
  }
}
