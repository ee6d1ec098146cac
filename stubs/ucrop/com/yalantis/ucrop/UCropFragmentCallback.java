/* Stand-in for uCrop (image-crop UI, not served by any registry): only the members the app calls. */
package com.yalantis.ucrop;

/** Implemented by the activity (or parent fragment) that hosts a UCropFragment. */
public interface UCropFragmentCallback {

    /** True while the crop is being saved, false when it is done. */
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
