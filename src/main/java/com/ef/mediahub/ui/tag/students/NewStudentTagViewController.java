/*
 * Wires the student tagging screen: a photo pager, a horizontal gallery strip, a vertical student
 * list, a select-all toggle and a continue panel. The constructor finds the views and builds the
 * adapters in the order pager, gallery, students. Later calls forward cursor updates or selection
 * changes to the matching adapter. moveToSelectedItem keeps pager and gallery on the same
 * position, and setViewPagerPageListener registers one listener on both, so a gallery tap reaches
 * it as a page selection. onDispose shuts down the pager's image loader and unhooks listeners, so
 * it belongs at the end of the screen's life.
 */
package com.ef.mediahub.ui.tag.students;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.components.ContinuePanelController;
import com.ef.mediahub.components.DividerItemDecoration;
import com.ef.mediahub.domain.StudentService;
import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.ui.mappers.StudentMapper;
import com.ef.mediahub.utils.image.ImageLoader;

import java.util.List;

public class NewStudentTagViewController {

    /**
     * Shared with the gallery adapter and the student mapper; the photo pager makes and owns a
     * separate loader inside NewPhotoAdapter.
     */
    private final ImageLoader imageLoader;

    private final ViewPager viewPager;

    private final RecyclerView recyclerViewStudents;

    private final RecyclerView recyclerViewGallery;

    private final View selectAllContainer;

    private final View selectAllImg;

    private StudentsAdapter studentsAdapter;

    private GalleryAdapter galleryAdapter;

    private NewPhotoAdapter photoAdapter;

    private final ContinuePanelController continuePanelController;

    public NewStudentTagViewController(MediahubApplication mediahubApplication,
                                       FragmentManager fragmentManager,
                                       View view,
                                       ImageLoader imageLoader,
                                       StudentService studentService) {

        /* Adapters are only being created and bound when view controller is initialized.
        * */

        this.imageLoader = imageLoader;
        viewPager = view.findViewById(R.id.viewpager);

        selectAllContainer = view.findViewById(R.id.select_all_panel);
        selectAllImg = view.findViewById(R.id.select_all);
        recyclerViewGallery = view.findViewById(R.id.recycler_view_gallery);
        recyclerViewStudents = view.findViewById(R.id.recycler_view);
        // The continue panel wraps the next button view, and its text and pressed state are set
        // through showContinuePanel.
        continuePanelController = new ContinuePanelController(view.findViewById(R.id.next_btn));

        initViewPager(mediahubApplication);

        initGallery();

        initStudent(mediahubApplication, studentService);
    }

    private void initViewPager(MediahubApplication mediahubApplication) {
        photoAdapter = new NewPhotoAdapter(mediahubApplication);
        viewPager.setAdapter(photoAdapter);

        /* Lets page-aware interactors synchronize with the current page on the first display
        * */
        photoAdapter.pageHasBeenChanged();
    }

    private void initGallery() {
        // The gallery adapter builds its GalleryService from the gallery view's context.
        galleryAdapter = new GalleryAdapter(imageLoader, recyclerViewGallery.getContext());

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(recyclerViewGallery.getContext());

        // A horizontal LinearLayoutManager makes the gallery one scrolling strip.
        // moveToSelectedItem casts to this type when it scrolls.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewGallery.setLayoutManager(layoutManager);

        recyclerViewGallery.setAdapter(galleryAdapter);
    }

    private void initStudent(MediahubApplication mediahubApplication, StudentService studentService) {
        studentsAdapter = new StudentsAdapter(new StudentMapper(imageLoader, studentService));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mediahubApplication);
        // The dividers use the vertical orientation, which matches the default vertical
        // LinearLayoutManager set on the next lines.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mediahubApplication, LinearLayoutManager.VERTICAL);
        recyclerViewStudents.addItemDecoration(itemDecoration);
        recyclerViewStudents.setLayoutManager(layoutManager);
        recyclerViewStudents.setAdapter(studentsAdapter);
    }

    public void onPause() {
        // Pausing resets the pager's interactors by reporting page 0 to them.
        photoAdapter.uiGoesFromTheScreen();
    }

    /* In order to avoid leaks, we need to make sure that all external dependencies to adapters
    * has been cleared
    * */
    public void onDispose() {
        // Pager listeners are removed here because setViewPagerPageListener added the fragment to
        // both the pager and the gallery.
        viewPager.clearOnPageChangeListeners();
        photoAdapter.onDispose();
        // Asks the gallery service to clear the selection for the gallery's current cursor and
        // datasource.
        galleryAdapter.unselectAll();
        // A weak reference to null makes the gallery click handler's get() check fail, so later
        // taps reach no listener.
        galleryAdapter.addOnPageChangeListener(null);
    }

    public void setViewPagerPageListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
        // The same listener goes in both places, so a pager swipe and a gallery tap both end in
        // onPageSelected.
        galleryAdapter.addOnPageChangeListener(listener);
    }

    public void setNextBtnListener(View.OnClickListener clickListener) {
        continuePanelController.setClickListener(clickListener);
    }

    public void setSelectAllListener(View.OnClickListener listener) {
        selectAllContainer.setOnClickListener(listener);
    }

    public void setSelectAll(boolean hasSelectedAll) {
        // Level 1 marks every student as selected and level 0 marks them as not selected; the view
        // needs a background for this call.
        selectAllImg.getBackground().setLevel(hasSelectedAll ? 1 : 0);
    }

    public boolean isAllImagesTagged() {
        return galleryAdapter.isAllImagesTagged();
    }

    /*  This method acts as an event when student list is updated. View needs to take an action
    * */
    public void updateStudentsModel(Cursor cursor) {
        // One student cursor feeds both the student list and the gallery's service model. A null
        // cursor from a loader reset is passed on to both.
        studentsAdapter.populate(cursor);
        galleryAdapter.updateGalleryServiceModel(cursor);
    }

    /* This method acts as an event when view needs to be updated with new data*/
    public void updateSubGalleryDatasource(Cursor cursor, Uri datasource) {
        galleryAdapter.update(cursor, datasource);
    }

    /* This method acts as an event when data model has been changed and view should react to this*/
    public void updatePhotoPagerDatasource(Cursor cursor, Uri datasource) {
        photoAdapter.updateDatasource(cursor, datasource);
    }

    public MediaItem[] getPhotos() {
        // Copies the pager's current dataset into a new array. It stays empty until the previews
        // loader delivers, and callers index it by page position.
        List<MediaItem> dataset = photoAdapter.getDataset();

        MediaItem[] mediaItems = new MediaItem[dataset.size()];

        dataset.toArray(mediaItems);

        return mediaItems;
    }

    public int getItemsInStudentList() {
        return studentsAdapter.getItemCount();
    }

    public List<TagItem> getStudents() {
        return studentsAdapter.getDatasource();
    }

    public void moveToSelectedItem(int selected) {
        // Interactors are told page 0 before the pager moves, the same reset that onPause uses.
        photoAdapter.pageHasBeenChanged();
        /* Update pager */
        viewPager.setCurrentItem(selected, true);

        /* Update gallery view */
        LinearLayoutManager manager = (LinearLayoutManager)recyclerViewGallery.getLayoutManager();
        // The cast relies on the LinearLayoutManager set in initGallery.
        manager.scrollToPosition(selected);
        // setSelected does not redraw the gallery; the new index shows on the next rebind or the
        // next onUpdate.
        galleryAdapter.setSelected(selected);

    }

    public void showContinuePanel(String text, boolean isPressed) {
        continuePanelController.setText(text);
        // The panel is shown on every call; text and pressed state come from the caller.
        continuePanelController.showContinuePanel(true);
        continuePanelController.onPressedState(isPressed);
    }

    /**
     * Reads the pager's dataset directly, so any position outside it throws; the fragment calls
     * with 0 only after a non-empty preview cursor.
     */
    public String getModelForPage(int position) {
        return photoAdapter
                .getDataset()
                .get(position)
                .getContentUri();
    }
}
