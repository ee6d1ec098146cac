package com.elvinex.carrier.ui.activities.gallery_view;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinex.carrier.databinding.ItemGalleryBinding;

import java.util.ArrayList;

/**
 * One full-size page per document image link, in the order given.
 */
public class AdapterGallery extends RecyclerView.Adapter<AdapterGallery.ViewHolder> {
    private final Activity activity;
    private final ArrayList<String> imageLinks;

    public AdapterGallery(Activity activity, ArrayList<String> imageLinks) {
        this.activity = activity;
        this.imageLinks = imageLinks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemGalleryBinding binding = ItemGalleryBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.itemImage.showImage(Uri.parse(imageLinks.get(position)));
    }

    @Override
    public int getItemCount() {
        return imageLinks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemGalleryBinding binding;

        ViewHolder(ItemGalleryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
