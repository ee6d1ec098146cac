/*
 * Stand-in for uCrop (image-crop UI, not served by any registry): only the members the app calls.
 * Shows the source image under a crop frame (its edges can be dragged when free-style crop is on)
 * and writes the framed part, or the untouched source when the frame holds the whole image, to the
 * destination Uri. This stand-in has no bottom controls, so hiding them changes nothing.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {

    private static final int MAX_SIDE = 4096;
    private static final int QUALITY = 90;

    private UCropFragmentCallback callback;
    private CropView cropView;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bitmap source;
        try {
            // BitmapFactory ignores EXIF orientation, so a photo stored sideways is shown and
            // cropped as stored; uCrop reads the EXIF data and turns the image upright first.
            source = decodeSource();
        } catch (IOException e) {
            source = null;
        }
        // Without free-style crop this view offers no way to change the frame, and it has no
        // pinch-zoom or rotate gesture at all as the library's crop view does, so cropAndSaveImage
        // then copies the source bytes unchanged.
        cropView = new CropView(requireContext(), source, requireArguments().getBoolean(UCrop.EXTRA_FREE_STYLE_CROP));
        return cropView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cropView = null;
    }

    /** Saves the framed image to the destination and reports the result to the callback. */
    public void cropAndSaveImage() {
        Bundle args = requireArguments();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        callback.loadingProgress(true);
        UCropResult result;
        try {
            RectF crop = cropView == null ? null : cropView.cropFraction();
            if (crop == null) {
                try (InputStream in = open(args.getParcelable(UCrop.EXTRA_INPUT_URI)); OutputStream out = create(output)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                Bitmap source = decodeSource();
                Rect area = new Rect(Math.round(crop.left * source.getWidth()), Math.round(crop.top * source.getHeight()),
                        Math.round(crop.right * source.getWidth()), Math.round(crop.bottom * source.getHeight()));
                Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top,
                        Math.max(1, area.width()), Math.max(1, area.height()));
                String format = args.getString(UCrop.EXTRA_COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG.name());
                try (OutputStream out = create(output)) {
                    cropped.compress(Bitmap.CompressFormat.valueOf(format), QUALITY, out);
                }
            }
            result = new UCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        callback.loadingProgress(false);
        callback.onCropFinish(result);
    }

    /** The source image, scaled down by a power of two until no side is above MAX_SIDE. */
    private Bitmap decodeSource() throws IOException {
        Uri input = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // MAX_SIDE is a fixed 4096 here, while uCrop works out its largest bitmap size from the
        // device.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(input)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + input);
        }
        return bitmap;
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        InputStream in = requireContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        return in;
    }

    private OutputStream create(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(new File(uri.getPath()));
        }
        OutputStream out = requireContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("Cannot write " + uri);
        }
        return out;
    }

    /** What a crop ended in: Activity.RESULT_OK with the output Uri, or UCrop.RESULT_ERROR. */
    public static class UCropResult {

        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    /** The image fitted into the view, with a frame over it; outside the frame is dimmed. */
    private static class CropView extends View {

        private final Bitmap bitmap;
        private final boolean freeStyle;
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dimPaint = new Paint();
        private final float grip;
        private boolean moveLeft;
        private boolean moveTop;
        private boolean moveRight;
        private boolean moveBottom;

        CropView(Context context, Bitmap bitmap, boolean freeStyle) {
            super(context);
            this.bitmap = bitmap;
            this.freeStyle = freeStyle;
            grip = 24 * context.getResources().getDisplayMetrics().density;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(grip / 8);
            framePaint.setColor(Color.WHITE);
            dimPaint.setColor(0x99000000);
            setBackgroundColor(Color.BLACK);
        }

        /** The frame as fractions of the image, or null when it holds the whole image. */
        RectF cropFraction() {
            if (bitmap == null || imageRect.isEmpty() || frame.equals(imageRect)) {
                return null;
            }
            return new RectF((frame.left - imageRect.left) / imageRect.width(), (frame.top - imageRect.top) / imageRect.height(),
                    (frame.right - imageRect.left) / imageRect.width(), (frame.bottom - imageRect.top) / imageRect.height());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (bitmap == null) {
                return;
            }
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            imageRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
            frame.set(imageRect);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, imageRect, null);
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        /** With free-style crop, dragging near an edge or corner moves it, within the image. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!freeStyle || bitmap == null) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    moveLeft = Math.abs(x - frame.left) < grip;
                    moveRight = !moveLeft && Math.abs(x - frame.right) < grip;
                    moveTop = Math.abs(y - frame.top) < grip;
                    moveBottom = !moveTop && Math.abs(y - frame.bottom) < grip;
                    return moveLeft || moveRight || moveTop || moveBottom;
                case MotionEvent.ACTION_MOVE:
                    float least = grip * 2;
                    if (moveLeft) frame.left = Math.max(imageRect.left, Math.min(x, frame.right - least));
                    if (moveRight) frame.right = Math.min(imageRect.right, Math.max(x, frame.left + least));
                    if (moveTop) frame.top = Math.max(imageRect.top, Math.min(y, frame.bottom - least));
                    if (moveBottom) frame.bottom = Math.min(imageRect.bottom, Math.max(y, frame.top + least));
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }
    }
}
