/*
 * Keeps the truck documents screen's arguments in one map keyed by argument name. fromBundle reads
 * a Bundle, checks that each required key is present and that the non-null ones hold a value, then
 * fills the map. toBundle writes the map back as Parcelable, Serializable or String entries. The
 * Builder fills the same map from typed values, and build copies it into a new instance. The
 * getters cast entries straight from the map.
 */
package com.evdezo.trucks.required_documents;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.evdezo.base_module.registration.TruckDocumentSignupInjector;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.trucks.presentation.model.TruckUiModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the truck documents screen (the Navigation Safe-Args form): the app, the truck's
 * key, the truck and the screen mode are required (the truck and the mode may be null); the
 * signup injector is optional and null by default.
 */
public class FragmentTruckDocumentsArgs implements NavArgs {
  /**
   * A key stored with a null value still counts as passed, which is how a null truck or screen
   * mode satisfies a required argument.
   */
  private final HashMap arguments = new HashMap();

  private FragmentTruckDocumentsArgs() {
  }

  @SuppressWarnings("unchecked")
  private FragmentTruckDocumentsArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later setInjector calls on that builder leave an already
    // built instance unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentTruckDocumentsArgs fromBundle(@NonNull Bundle bundle) {
    FragmentTruckDocumentsArgs __result = new FragmentTruckDocumentsArgs();
    // Set before any read, so Parcelable values such as the truck are rebuilt with this module's
    // classes.
    bundle.setClassLoader(FragmentTruckDocumentsArgs.class.getClassLoader());
    if (bundle.containsKey("appName")) {
      if (!Parcelable.class.isAssignableFrom(EnumAppName.class) && !Serializable.class.isAssignableFrom(EnumAppName.class)) {
        throw new UnsupportedOperationException(EnumAppName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns the value however it was stored; the cast throws if it is of another
      // type.
      EnumAppName appName = (EnumAppName) bundle.get("appName");
      if (appName == null) {
        throw new IllegalArgumentException("Argument \"appName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("appName", appName);
    } else {
      throw new IllegalArgumentException("Required argument \"appName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("truckKey")) {
      String truckKey;
      truckKey = bundle.getString("truckKey");
      if (truckKey == null) {
        throw new IllegalArgumentException("Argument \"truckKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("truckKey", truckKey);
    } else {
      throw new IllegalArgumentException("Required argument \"truckKey\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("truck")) {
      if (!Parcelable.class.isAssignableFrom(TruckUiModel.class) && !Serializable.class.isAssignableFrom(TruckUiModel.class)) {
        throw new UnsupportedOperationException(TruckUiModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Unlike appName and truckKey, a null truck is accepted and stored, so getTruck may return
      // null although the key must be present.
      TruckUiModel truck = (TruckUiModel) bundle.get("truck");
      __result.arguments.put("truck", truck);
    } else {
      throw new IllegalArgumentException("Required argument \"truck\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("screenMode")) {
      if (!Parcelable.class.isAssignableFrom(TruckDocumentMode.class) && !Serializable.class.isAssignableFrom(TruckDocumentMode.class)) {
        throw new UnsupportedOperationException(TruckDocumentMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      TruckDocumentMode screenMode = (TruckDocumentMode) bundle.get("screenMode");
      __result.arguments.put("screenMode", screenMode);
    } else {
      throw new IllegalArgumentException("Required argument \"screenMode\" is missing and does not have an android:defaultValue");
    }
    // The injector is the only optional argument. When it is absent, it is stored as null, so
    // getInjector returns null and toBundle still writes the key.
    if (bundle.containsKey("injector")) {
      if (!Parcelable.class.isAssignableFrom(TruckDocumentSignupInjector.class) && !Serializable.class.isAssignableFrom(TruckDocumentSignupInjector.class)) {
        throw new UnsupportedOperationException(TruckDocumentSignupInjector.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      TruckDocumentSignupInjector injector = (TruckDocumentSignupInjector) bundle.get("injector");
      __result.arguments.put("injector", injector);
    } else {
      __result.arguments.put("injector", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public EnumAppName getAppName() {
    return (EnumAppName) arguments.get("appName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTruckKey() {
    return (String) arguments.get("truckKey");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public TruckUiModel getTruck() {
    return (TruckUiModel) arguments.get("truck");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public TruckDocumentMode getScreenMode() {
    return (TruckDocumentMode) arguments.get("screenMode");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public TruckDocumentSignupInjector getInjector() {
    return (TruckDocumentSignupInjector) arguments.get("injector");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("appName")) {
      EnumAppName appName = (EnumAppName) arguments.get("appName");
      // A null appName takes this branch, because casting null always succeeds, and it is written
      // as a null entry.
      if (Parcelable.class.isAssignableFrom(EnumAppName.class) || appName == null) {
        __result.putParcelable("appName", (Parcelable) Parcelable.class.cast(appName));
      } else if (Serializable.class.isAssignableFrom(EnumAppName.class)) {
        __result.putSerializable("appName", (Serializable) Serializable.class.cast(appName));
      } else {
        throw new UnsupportedOperationException(EnumAppName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("truckKey")) {
      String truckKey = (String) arguments.get("truckKey");
      __result.putString("truckKey", truckKey);
    }
    if (arguments.containsKey("truck")) {
      TruckUiModel truck = (TruckUiModel) arguments.get("truck");
      // Cast to Parcelable with no type check, so TruckUiModel must implement Parcelable; a null
      // truck is written as a null entry.
      __result.putParcelable("truck", (Parcelable) Parcelable.class.cast(truck));
    }
    if (arguments.containsKey("screenMode")) {
      TruckDocumentMode screenMode = (TruckDocumentMode) arguments.get("screenMode");
      __result.putParcelable("screenMode", (Parcelable) Parcelable.class.cast(screenMode));
    }
    if (arguments.containsKey("injector")) {
      TruckDocumentSignupInjector injector = (TruckDocumentSignupInjector) arguments.get("injector");
      __result.putParcelable("injector", (Parcelable) Parcelable.class.cast(injector));
    } else {
      // A Builder that never called setInjector leaves no injector key; the bundle still gets an
      // explicit null injector, matching fromBundle's default.
      __result.putParcelable("injector", null);
    }
    return __result;
  }

  /**
   * Starts either from an existing instance or from the required values, optionally sets the
   * injector, then builds.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FragmentTruckDocumentsArgs original) {
      // Copies every entry, the injector included, so edits to the builder leave the original
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EnumAppName appName, @NonNull String truckKey,
        @Nullable TruckUiModel truck, @Nullable TruckDocumentMode screenMode) {
      // appName and truckKey are checked at run time and throw IllegalArgumentException on null;
      // truck and screenMode are stored even when null.
      if (appName == null) {
        throw new IllegalArgumentException("Argument \"appName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appName", appName);
      if (truckKey == null) {
        throw new IllegalArgumentException("Argument \"truckKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("truckKey", truckKey);
      this.arguments.put("truck", truck);
      this.arguments.put("screenMode", screenMode);
    }

    @NonNull
    public FragmentTruckDocumentsArgs build() {
      FragmentTruckDocumentsArgs result = new FragmentTruckDocumentsArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setInjector(@Nullable TruckDocumentSignupInjector injector) {
      // Storing null here leaves an explicit null entry, which reads back the same as never
      // setting it; returning this lets calls chain.
      this.arguments.put("injector", injector);
      return this;
    }
  }
}
