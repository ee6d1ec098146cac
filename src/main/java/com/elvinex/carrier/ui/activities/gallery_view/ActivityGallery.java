/*
 * Shows a transaction's documents as a horizontal image list that snaps to one item and opens at a
 * chosen index. create sets up the toolbar, then initializeValues prepares the image loader, an
 * empty list and the presenter. getExtras replaces the list and index from the intent, and
 * fillView builds the RecyclerView from the presenter's list of links. The up arrow acts as back.
 */
package com.elvinex.carrier.ui.activities.gallery_view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.evdezo.transactions_api_module.model.DocumentModel;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityGallery extends ActivityBase {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PresenterGallery presenterGallery;

    /**
     * Replaced in getExtras by the DOCUMENTS_LIST extra; stays empty when the activity has no
     * intent.
     */
    private ArrayList<DocumentModel> documentModelArrayList;
    /**
     * Index of the item shown first; 0 when the POSITION extra is absent, because getInt defaults
     * to 0.
     */
    private int position;

    @Override
    protected void create(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: the list and presenter must exist before getExtras fills them and
        // fillView reads them.
        initializeValues();
        getExtras();
        fillView();
    }

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.title_activity_gallery);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gallery;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializeValues() {
        // The image viewer library needs a loader set before the adapter displays any image; the
        // application context keeps the loader from holding this activity.
        BigImageViewer.initialize(GlideImageLoader.with(getApplicationContext()));
        documentModelArrayList = new ArrayList<>();
        presenterGallery = new PresenterGallery(this);
    }

    private void getExtras() {
        if (getIntent() == null) return;
        // Throws if the intent carries no extras at all, since both values below are read from
        // them.
        Objects.requireNonNull(getIntent().getExtras());
        documentModelArrayList = getIntent().getExtras().getParcelableArrayList("DOCUMENTS_LIST");
        position = getIntent().getExtras().getInt("POSITION");
    }

    private void fillView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new AdapterGallery(this, presenterGallery.getGalleryList(documentModelArrayList)));
        // LinearSnapHelper settles each scroll or fling on the nearest item, so one image sits
        // centred at a time.
        SnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        // For example, POSITION 2 opens directly on the third document without scrolling through
        // the first two.
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onSuccess(String message, int code) {

    }

}
