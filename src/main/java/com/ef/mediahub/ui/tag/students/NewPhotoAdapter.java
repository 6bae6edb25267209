/*
 * Supplies the photo pager with one page per media item, each built and filled by its own
 * interactor: a video interactor for videos, an image interactor otherwise. updateDatasource
 * rebuilds the item list and the interactor list together, so the same position in both lists
 * refers to the same item. pageHasBeenChanged reports page 0 to every interactor that is also a
 * page change listener, and the pager's pause path reuses it as a reset.
 */
package com.ef.mediahub.ui.tag.students;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.ui.mappers.ImageInteractor;
import com.ef.mediahub.ui.mappers.MediaInteractor;
import com.ef.mediahub.ui.mappers.VideoInteractor;
import com.ef.mediahub.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewPhotoAdapter extends PagerAdapter {

    /**
     * One interactor per dataset entry, in the same order; instantiateItem reads both lists by the
     * same position.
     */
    private final ArrayList<MediaInteractor> mappers = new ArrayList<>();

    private List<MediaItem> dataset = new ArrayList<>();

    private final ImageLoader imageLoader;

    public NewPhotoAdapter(MediahubApplication application) {
        imageLoader = new ImageLoader(application);
    }

    @Override
    public int getCount() {
        return dataset.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity check is
        // enough to match them.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        MediaInteractor renderer = mappers.get(position);
        View view = renderer.createView(container.getContext(), container);
        // The page keeps the interactor that made it, as updateDatasource may replace the list.
        view.setTag(renderer);

        renderer.updateModel(dataset.get(position));

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d("Mediahub", "Remove view for position: " + position);
        ((MediaInteractor) ((View) object).getTag()).destroyView(container, object);
        // The interactor is read from the view's tag, not from mappers, so a page made before a
        // rebuild is torn down by the interactor that created it.
        container.removeView((View) object);
    }

    /* shuts down the image loader owned by this adapter
    * */
    public void onDispose() {
        imageLoader.shutdown();
    }

    /* Resets all page interactors when the pager leaves the screen
    * */
    public void uiGoesFromTheScreen() {
        pageHasBeenChanged();
    }

    public void pageHasBeenChanged() {
        for (MediaInteractor mapper : mappers) {
            if(mapper instanceof ViewPager.OnPageChangeListener) {
                ((ViewPager.OnPageChangeListener)mapper).onPageSelected(0);
            }
        }
    }

    public List<MediaItem> getDataset() {
        return dataset;
    }

    public void updateDatasource(Cursor cursor, Uri datasource) {
        // Both lists are emptied first; dataset is then replaced by a new list built from the
        // cursor, and notifyDataSetChanged makes the pager read getCount again.
        mappers.clear();
        dataset.clear();

        dataset = MediaItem.createListFromCursor(cursor, datasource);

        for (MediaItem model : dataset) {
            mappers.add(getMediaInteractor(model));
        }

        notifyDataSetChanged();
    }

    private MediaInteractor getMediaInteractor(MediaItem model) {
        return model.isVideo() ? new VideoInteractor(imageLoader) : new ImageInteractor(imageLoader);
    }
}
